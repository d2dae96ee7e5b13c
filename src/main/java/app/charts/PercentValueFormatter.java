/*
 * Formats chart values as percentages, with two decimals only for fractional values and spaces
 * between thousands: 12.5 gives "12.50 %" and 1500 gives "1 500 %".
 */
package app.charts;

import java.util.Locale;

public class PercentValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public PercentValueFormatter(ChartsGeneralFragment chartsGeneralFragment){
    }

    @Override
    public String getFormattedValue(float value) {
        if (value % 1 != 0.0F) {
            return String.format(Locale.UK, "%,.2f", Float.valueOf(value)).replace(',', ' ') + " %";
        }
        return String.format(Locale.UK, "%,.0f", Float.valueOf(value)).replace(',', ' ') + " %";
    }
}
