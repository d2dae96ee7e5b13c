/*
 * Formats chart values with two decimals when there is a fractional part and none otherwise, with
 * spaces between thousands: 1234.5 gives "1 234.50" and 2000 gives "2 000".
 */
package app.charts;

import java.util.Locale;

public class NumberValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public NumberValueFormatter(ChartsGeneralFragment chartsGeneralFragment){
    }
    @Override
    public String getFormattedValue(float value) {
        if (value % 1 != 0.0F) {
            return String.format(Locale.UK, "%,.2f", Float.valueOf(value)).replace(',', ' ');
        }
        return String.format(Locale.UK, "%,.0f", Float.valueOf(value)).replace(',', ' ');
    }
}
