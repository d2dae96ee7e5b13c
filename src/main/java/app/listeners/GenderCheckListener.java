package app.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;

import app.charts.ChartsGeneralFragment;

import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.HelpMeasures;

/**
 * Shared check listener; each constructor sets the kind: 0 AddMeasures sex button, 1 HelpMeasures
 * sex button, 2 ChartsGeneralFragment percent checkbox.
 */
public final class GenderCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public GenderCheckListener(AddMeasures addMeasures) {
        this.target = addMeasures;
        this.kind = 0;
    }

    public GenderCheckListener(HelpMeasures helpMeasures) {
        this.target = helpMeasures;
        this.kind = 1;
    }

    public GenderCheckListener(ChartsGeneralFragment chartsGeneralFragment) {
        this.target = chartsGeneralFragment;
        this.kind = 2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            // A changed sex counts as an unsaved change of the profile.
            case 0:
                ((AddMeasures) target).hasChanges = true;
                break;
            // The hips field only counts for women: male hides it and clears the waist field's
            // right margin, female shows it with an 8 dp gap. The result is then recomputed.
            case 1:
                HelpMeasures helpMeasures = (HelpMeasures) target;
                if (isChecked) {
                    helpMeasures.hipsLayout.setVisibility(View.GONE);
                    HelpMeasures.setEndMargin(helpMeasures.waistLayout, 0);
                } else {
                    helpMeasures.hipsLayout.setVisibility(View.VISIBLE);
                    HelpMeasures.setEndMargin(helpMeasures.waistLayout, (int) (8 * Resources.getSystem().getDisplayMetrics().density));
                }
                helpMeasures.resultView.setText(helpMeasures.computeBodyFat());
                break;
            // Switches the pie between percentages and raw values, then redraws it.
            default:
                ChartsGeneralFragment fragment = (ChartsGeneralFragment) target;
                fragment.pieChart.setUsePercentValues(isChecked);
                fragment.updatePieChart(fragment.chartDataCategorySpinner.getSelectedItemPosition());
                break;
        }
    }
}
