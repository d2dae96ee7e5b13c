/*
 * Chart value formatter that appends the unit at unitIndex from a list of unit strings. The list
 * entry is fetched on every call, so it must be a String and the index must stay in range.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Locale;

import com.ralsanix.profit.util.ChartsUtil;

public class IndexedSuffixFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public final ArrayList units;
    public final int unitIndex;

    public IndexedSuffixFormatter(ChartsUtil model, ArrayList units, int unitIndex) {
        this.units = units;
        this.unitIndex = unitIndex;
    }

    @Override
    public String getFormattedValue(float value) {
        int i = (int) value;
        // A positive fraction keeps one decimal: 72.5 with "kg" gives "72.5kg" and 80.0 gives
        // "80kg". For -2.5 the difference is -0.5, so it prints "-3kg".
        if (value - i > 0){
            return String.format(Locale.UK,"%.1f",value)+(String) units.get(unitIndex);
        }else {
            return String.format(Locale.UK,"%.0f",value)+(String) units.get(unitIndex);
        }
    }
}
