// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): keeps
// what the app hands to the chart so it can be read back; it renders nothing but a plain View.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    float getCubicIntensity();

    boolean isDrawCirclesEnabled();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    int getFillColor();
}
