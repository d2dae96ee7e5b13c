/*
 * Chart formatter that turns an axis value into a label from a list, treating values as 1-based
 * positions.
 */
package app.ui;

import java.util.ArrayList;

import com.ralsanix.profit.util.ChartsUtil;

public class LabelListFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public final ArrayList labels;

    public LabelListFormatter(ChartsUtil model, ArrayList labels) {
        super();
        this.labels = labels;
    }
    @Override
    public String getFormattedValue(float value) {
        // Rounding makes 3.4 pick labels.get(2); a value of 0, or any value past the end of the
        // list, gives an empty label.
        int index=Math.round(value)-1;
        if (index< labels.size() && index>=0){
            return (String) labels.get(index);
        }else {
            return "";
        }

    }
}
