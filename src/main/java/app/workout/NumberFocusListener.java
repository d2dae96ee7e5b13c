/*
 * Normalises numeric and name fields when they lose focus, for eight kinds of targets. Each
 * constructor records a kind with its target, and onFocusChange switches on kind to cast the
 * target back and apply that field's rule. Load fields become a number of at most 999 shown with
 * zero or two decimals, the integer field falls back to 0 when empty, name fields get an error
 * when empty, and the online list hides its search bar. Gaining focus changes nothing in any case.
 */
package app.workout;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddExerciseExoList;
import com.ralsanix.profit.views.EditExerciseExoList;
import com.ralsanix.profit.views.EditExerciseWorkout;
import com.ralsanix.profit.views.OnlineSessList;
import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Locale;

import app.workout2.WorkoutUtils;

public final class NumberFocusListener implements View.OnFocusChangeListener {
    /**
     * Selects the switch case in onFocusChange; it is fixed by the constructor, so it always
     * matches the runtime type of target.
     */
    public final int kind;
    public final Object target;

    /**
     * Load field of a set-edit row; it is the only load case that skips toDecimalString.
     */
    public NumberFocusListener(SetEditAdapter.SetViewHolder target) {
        this.kind = 0;
        this.target = target;
    }

    public NumberFocusListener(RepsLoadsAdapter.RepsLoadsHolder target) {
        this.kind = 1;
        this.target = target;
    }

    public NumberFocusListener(AddExerciseExoList target) {
        this.kind = 2;
        this.target = target;
    }

    public NumberFocusListener(EditText target) {
        this.kind = 3;
        this.target = target;
    }

    public NumberFocusListener(EditExerciseExoList target) {
        this.kind = 4;
        this.target = target;
    }

    public NumberFocusListener(EditExerciseWorkout target) {
        this.kind = 5;
        this.target = target;
    }

    public NumberFocusListener(OnlineSessList target) {
        this.kind = 6;
        this.target = target;
    }

    public NumberFocusListener(WorkoutNextExercise target) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // On focus loss the value is clamped to 999 and shown with two decimals
        // when it has a fractional part, else without decimals
        double fraction;
        // Holds the inverse of hasFocus. The & below is non-short-circuit, so both operands are
        // evaluated, which changes nothing because neither has side effects.
        boolean lostFocus;
        switch(this.kind) {
            case 0: {
                SetEditAdapter.SetViewHolder holder = (SetEditAdapter.SetViewHolder)this.target;
                lostFocus = !hasFocus;
                // Empty text becomes 0 first, so the parse steps below always have something to
                // read.
                if (holder.loadsEdit.length() < 1 & lostFocus) {
                    holder.loadsEdit.setText("0");
                }

                if (lostFocus & holder.loadsEdit.length() > 0) {
                    // A lone decimal point is replaced because Double.parseDouble rejects it; any
                    // other text must already parse as a double at this point.
                    if (holder.loadsEdit.getText().toString().equals(".")) {
                        holder.loadsEdit.setText("0");
                    }

                    // Values above 999 are capped; for example, 1250 becomes 999, which then
                    // formats as 999.
                    if (Double.parseDouble(holder.loadsEdit.getText().toString()) > (double)999) {
                        holder.loadsEdit.setText(String.valueOf(999));
                    }

                    // fraction is the value modulo 1. 12.5 % 1 = 0.5 shows
                    // "12.50", while 20 % 1 = 0 shows "20".
                    fraction = Double.parseDouble(holder.loadsEdit.getText().toString()) % 1;
                    // Locale.UK makes the decimal separator a dot, so the formatted text parses
                    // again with Double.parseDouble on the next focus loss.
                    holder.loadsEdit.setText(fraction > 0.0D ? String.format(Locale.UK, "%.2f", Double.parseDouble(holder.loadsEdit.getText().toString())) : String.format(Locale.UK, "%.0f", Double.parseDouble(holder.loadsEdit.getText().toString())));
                }
                break;
            }
            case 1: {
                RepsLoadsAdapter.RepsLoadsHolder holder = (RepsLoadsAdapter.RepsLoadsHolder)this.target;
                if (!hasFocus) {
                    // Unlike case 0, the text first passes through WorkoutUtils.toDecimalString,
                    // then goes through the same empty, point, cap and format steps.
                    holder.loadsInput.setText(WorkoutUtils.toDecimalString(holder.loadsInput.getText().toString()));
                }

                lostFocus = !hasFocus;
                if (holder.loadsInput.length() < 1 & lostFocus) {
                    holder.loadsInput.setText("0");
                }

                if (lostFocus & holder.loadsInput.length() > 0) {
                    if (holder.loadsInput.getText().toString().equals(".") || holder.loadsInput.getText().toString().equals(".")) {
                        holder.loadsInput.setText("0");
                    }

                    if (Double.parseDouble(holder.loadsInput.getText().toString()) > (double)999) {
                        holder.loadsInput.setText(String.valueOf(999));
                    }

                    fraction = Double.parseDouble(holder.loadsInput.getText().toString()) % 1;
                    holder.loadsInput.setText(fraction > 0.0D ? String.format(Locale.UK, "%.2f", Double.parseDouble(holder.loadsInput.getText().toString())) : String.format(Locale.UK, "%.0f", Double.parseDouble(holder.loadsInput.getText().toString())));
                }
                break;
            }
            case 2: {
                AddExerciseExoList activity = (AddExerciseExoList)this.target;
                // Only shows the no-name error; the text itself is not changed.
                if (!hasFocus && activity.exoNameInput.getText().toString().equals("")) {
                    activity.exoNameInput.setError(activity.getString(R.string.alert_no_name));
                }
                break;
            }
            case 3: {
                EditText field = (EditText)this.target;
                if (!hasFocus) {
                    // Integer field: the text passes through WorkoutUtils.toIntegerString and is
                    // set to 0 if that leaves it empty; no 999 cap applies.
                    field.setText(WorkoutUtils.toIntegerString(field.getText().toString()));
                }

                if (!hasFocus & (field.length() < 1)) {
                    field.setText("0");
                }
                break;
            }
            case 4: {
                EditExerciseExoList activity = (EditExerciseExoList)this.target;
                // Same empty-name check as case 2, applied to the edit screen's name input.
                if (!hasFocus && activity.nameInput.getText().toString().equals("")) {
                    activity.nameInput.setError(activity.getString(R.string.alert_no_name));
                }
                break;
            }
            case 5: {
                EditExerciseWorkout activity = (EditExerciseWorkout)this.target;
                lostFocus = !hasFocus;
                if (lostFocus) {
                    // Same steps as case 1, applied to the edit screen's loads input.
                    activity.loadsInput.setText(WorkoutUtils.toDecimalString(activity.loadsInput.getText().toString()));
                }

                if (activity.loadsInput.length() < 1 & lostFocus) {
                    activity.loadsInput.setText("0");
                }

                if (lostFocus & activity.loadsInput.length() > 0) {
                    if (activity.loadsInput.getText().toString().equals(".")) {
                        activity.loadsInput.setText("0");
                    }

                    if (Double.parseDouble(activity.loadsInput.getText().toString()) > (double)999) {
                        activity.loadsInput.setText(String.valueOf(999));
                    }

                    fraction = Double.parseDouble(activity.loadsInput.getText().toString()) % 1;
                    TextInputEditText input = activity.loadsInput;
                    input.setText(fraction > 0.0D ? String.format(Locale.UK, "%.2f", Double.parseDouble(input.getText().toString())) : String.format(Locale.UK, "%.0f", Double.parseDouble(input.getText().toString())));
                }
                break;
            }
            case 6: {
                OnlineSessList activity = (OnlineSessList)this.target;
                if (!hasFocus) {
                    // Leaving the search field collapses its layout; regaining focus does not show
                    // it again here.
                    activity.searchLayout.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // Kind 7: the same load steps as case 1, applied to the next-exercise screen's
                // load field.
                WorkoutNextExercise activity = (WorkoutNextExercise)this.target;
                lostFocus = !hasFocus;
                if (lostFocus) {
                    activity.loadEdit.setText(WorkoutUtils.toDecimalString(activity.loadEdit.getText().toString()));
                }

                if (activity.loadEdit.length() < 1 & lostFocus) {
                    activity.loadEdit.setText("0");
                }

                if (lostFocus & activity.loadEdit.length() > 0) {
                    if (activity.loadEdit.getText().toString().equals(".")) {
                        activity.loadEdit.setText("0");
                    }

                    if (Double.parseDouble(activity.loadEdit.getText().toString()) > (double)999) {
                        activity.loadEdit.setText(String.valueOf(999));
                    }

                    fraction = Double.parseDouble(activity.loadEdit.getText().toString()) % 1;
                    activity.loadEdit.setText(fraction > 0.0D ? String.format(Locale.UK, "%.2f", Double.parseDouble(activity.loadEdit.getText().toString())) : String.format(Locale.UK, "%.0f", Double.parseDouble(activity.loadEdit.getText().toString())));
                }
            }
        }
    }
}
