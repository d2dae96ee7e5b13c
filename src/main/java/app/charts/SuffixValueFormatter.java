/*
 * Formats a chart value with two decimals only when it is fractional and with spaces between
 * thousands, then appends the String at labelIndex of the list, which is kept by reference. For
 * example, 75.5 with " kg" at that index gives "75.50 kg".
 */
package app.charts;

import java.util.ArrayList;
import java.util.Locale;

public class SuffixValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public final ArrayList labels;
    public final int labelIndex;

    public SuffixValueFormatter(ChartsGeneralFragment chartsGeneralFragment, ArrayList arrayList, int i) {
        labels = arrayList;
        labelIndex = i;
    }


    @Override
    public String getFormattedValue(float value) {
        // Two decimals only when the value has a fractional part
        if (value % 1 != 0.0F) {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format(Locale.UK, "%,.2f", Float.valueOf(value)).replace(',', ' '));
            // A bad index or a non-String element fails only when a value is formatted.
            sb.append((String) labels.get(labelIndex));
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(String.format(Locale.UK, "%,.0f", Float.valueOf(value)).replace(',', ' '));
        sb2.append((String) labels.get(labelIndex));
        return sb2.toString();
    }

}
