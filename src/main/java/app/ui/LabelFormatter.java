/*
 * Chart formatter that shows positive values as durations, truncated to whole units, and leaves
 * zero or negative values without a label.
 */
package app.ui;

import app.format.DateTimeHelper;

import com.ralsanix.profit.util.ChartsUtil;

public class LabelFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public LabelFormatter(ChartsUtil model) {}
    @Override
    public String getFormattedValue(float value) {
        if(value>0)return DateTimeHelper.formatDuration((int)value);
        else return "";
    }
}
