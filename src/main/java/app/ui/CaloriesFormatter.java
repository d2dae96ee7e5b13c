/*
 * Chart value formatter that rounds to a whole number and appends the localized calories label.
 */
package app.ui;

import android.content.Context;

import com.ralsanix.profit.R;

import com.ralsanix.profit.util.ChartsUtil;

import java.util.Locale;

public class CaloriesFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public final Context context;

    public CaloriesFormatter(ChartsUtil model, Context context) {

        this.context = context;
    }

    @Override
    public String getFormattedValue(float value) {
        // Locale.UK keeps a dot as separator on every device, and %.0f rounds half up, so 1234.5
        // shows as 1235 followed by the label.
        return String.format(Locale.UK,"%.0f",value)+context.getString(R.string.att_calories);
    }

}
