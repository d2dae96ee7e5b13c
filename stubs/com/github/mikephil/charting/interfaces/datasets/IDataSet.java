// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): keeps
// what the app hands to the chart so it can be read back; it renders nothing but a plain View.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    List<Integer> getColors();

    int getColor();

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();

    void setValueTypeface(Typeface tf);

    Typeface getValueTypeface();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setAxisDependency(YAxis.AxisDependency dependency);

    YAxis.AxisDependency getAxisDependency();
}
