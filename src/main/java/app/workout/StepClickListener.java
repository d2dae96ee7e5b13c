/*
 * Handles the plus and minus buttons of one reps/loads row. The mode selects reps up, reps down,
 * loads up or loads down. Each branch first normalises the field's text with WorkoutUtils helpers,
 * replaces an empty or lone "." value with a default, then steps the number. Every setText fires
 * the row's text watchers, so each change is saved to preferences through the adapter.
 */
package app.workout;

import android.view.View;
import android.widget.EditText;

import com.ralsanix.profit.R;

import app.workout2.WorkoutUtils;

import java.util.Objects;

public final class StepClickListener implements View.OnClickListener {
    public final int mode;
    public final RepsLoadsAdapter adapter;
    public final RepsLoadsAdapter.RepsLoadsHolder holder;

    public StepClickListener(RepsLoadsAdapter adapter, RepsLoadsAdapter.RepsLoadsHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                RepsLoadsAdapter owner = adapter;
                RepsLoadsAdapter.RepsLoadsHolder holder = this.holder;
                Objects.requireNonNull(owner);
                EditText repsTxt = holder.repsInput;

                repsTxt.requestFocus();
                // Before stepping, the text is normalised with WorkoutUtils.toIntegerString and
                // written back.
                repsTxt.setText(WorkoutUtils.toIntegerString(repsTxt.getText().toString()));

                if (repsTxt.getText().toString().equals(""))
                    repsTxt.setText("1");
                if (repsTxt.getText().toString().equals("."))
                    repsTxt.setText("1");

                // Reps below 999 grow by one, so 998 becomes 999 and 999 stays 999.
                if (Integer.parseInt(repsTxt.getText().toString()) < 999) {
                    repsTxt.setText(Integer.toString((Integer.parseInt(repsTxt.getText().toString()) + 1)));
                }
                break;

            case 1:
                RepsLoadsAdapter owner2 = adapter;
                RepsLoadsAdapter.RepsLoadsHolder holder2 = this.holder;
                Objects.requireNonNull(owner2);
                EditText repsTxt2 = holder2.repsInput;

                repsTxt2.requestFocus();
                repsTxt2.setText(WorkoutUtils.toIntegerString(repsTxt2.getText().toString()));

                if (repsTxt2.getText().toString().equals(""))
                    repsTxt2.setText("1");
                if (repsTxt2.getText().toString().equals("."))
                    repsTxt2.setText("1");

                // A reps value above 1 drops by one, e.g. 5 becomes 4.
                if (Integer.parseInt(repsTxt2.getText().toString()) > 1 || Integer.parseInt(repsTxt2.getText().toString()) > 0 && repsTxt2.getId() == R.id.Loads_txt_input) {
                    repsTxt2.setText(Integer.toString((Integer.parseInt(repsTxt2.getText().toString()) - 1)));
                }
                break;

            case 2:
                RepsLoadsAdapter owner3 = adapter;
                RepsLoadsAdapter.RepsLoadsHolder holder_ = this.holder;
                Objects.requireNonNull(owner3);
                EditText loadsTxt = holder_.loadsInput;

                loadsTxt.requestFocus();
                loadsTxt.setText(WorkoutUtils.toDecimalString(loadsTxt.getText().toString()));

                if (loadsTxt.getText().toString().equals(""))
                    loadsTxt.setText("0");
                if (loadsTxt.getText().toString().equals("."))
                    loadsTxt.setText("0");
                // Loads below 999 grow by 0.5. Double.toString keeps a decimal part, so 20.0
                // becomes "20.5" and 20.5 becomes "21.0".
                if (Double.parseDouble(loadsTxt.getText().toString()) < 999) {
                    loadsTxt.setText(Double.toString(Double.parseDouble(loadsTxt.getText().toString()) + 0.5));
                }
                break;


            default:
                RepsLoadsAdapter owner4 = adapter;
                RepsLoadsAdapter.RepsLoadsHolder holder3 = this.holder;
                Objects.requireNonNull(owner4);
                EditText loadsTxt2 = holder3.loadsInput;

                // Focus is requested before the text changes, as in every other branch.
                loadsTxt2.requestFocus();
                loadsTxt2.setText(WorkoutUtils.toDecimalString(loadsTxt2.getText().toString()));

                if (loadsTxt2.getText().toString().equals(""))
                    loadsTxt2.setText("0");
                if (loadsTxt2.getText().toString().equals("."))
                    loadsTxt2.setText("0");

                // Any load of 0.5 or more is lowered by 0.5, e.g. 2.0 becomes 1.5. Each setText here also
                // fires the row's text watchers, which save the list.
                if (Double.parseDouble(loadsTxt2.getText().toString()) >= 0.5) {
                    loadsTxt2.setText(Double.toString(Double.parseDouble(loadsTxt2.getText().toString()) - 0.5));
                }

                break;
        }
    }
}
