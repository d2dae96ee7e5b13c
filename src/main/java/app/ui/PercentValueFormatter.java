/*
 * Chart formatter that prints a number followed by a percent sign; %% in the pattern writes the
 * literal sign.
 */
package app.ui;

import java.util.Locale;

import com.ralsanix.profit.util.ChartsUtil;

public class PercentValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public PercentValueFormatter(ChartsUtil model) {}

    @Override
    public String getFormattedValue(float value) {
        int i = (int) value;
        // 12.5 gives "12.5%" and 40.0 gives "40%".
        if (value - i > 0){
            return String.format(Locale.UK,"%.1f%%",value);
        }else {
            return String.format(Locale.UK,"%.0f%%",value);
        }
    }
}
