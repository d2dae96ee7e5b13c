/*
 * Every change to a switch or radio marks the screen as changed before acting. The reps/timer
 * choice toggles which input layouts are shown. The same-values switch moves reps and loads
 * between one shared row and a per-set list: tempPrefs carries the per-set strings back, and
 * repsList, loadsList and repsLoadAdapter carry them forward.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.CompoundButton;

import app.workout2.WorkoutUtils;
import app.ui.ViewAnimations;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.EditExerciseWorkout;

/**
 * Kind 0 reacts to the reps/timer choice and kind 1 to the same-values switch. Any other kind
 * marks a change and forwards the state to setSupersetMode.
 */
public final class ExerciseWorkoutCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final int kind;
	public final EditExerciseWorkout owner;

	public ExerciseWorkoutCheckListener(EditExerciseWorkout owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (kind) {
			case 0: 
                owner.hasChanges = true;
                ((TextInputLayout) owner.findViewById(R.id.RestSets_txt_input_layout)).setHintEnabled(true);

                // The reps radio alone decides the mode, so the same branch runs whether this
                // callback came from checking or unchecking a radio.
                if (owner.repsRadio.isChecked()) {
                    ViewAnimations.slideInFromBottom(owner.repsLayout);
                    ViewAnimations.slideOutToBottom(owner.timerLayout);
                    ViewAnimations.slideOutToBottom(owner.timerGoalLayout);
                    ViewAnimations.slideInFromBottom(owner.volumeLayout);
                    owner.sameRepsCheck.setEnabled(true);
                    owner.sameRepsCheck.setAlpha(1f);
                } else {
                    ViewAnimations.slideInFromBottom(owner.timerLayout);
                    ViewAnimations.slideInFromBottom(owner.timerGoalLayout);
                    ViewAnimations.slideOutToBottom(owner.repsLayout);
                    ViewAnimations.slideOutToBottom(owner.volumeLayout);
                    owner.sameRepsCheck.setChecked(true);
                    owner.sameRepsCheck.setEnabled(false);
                    owner.sameRepsCheck.setAlpha(0.5f);
                }
																				   
				break;
			case 1: 
                owner.hasChanges = true; 

                // Inputs are normalised before the empty checks, so text that normalises to
                // nothing also gets the defaults below.
                owner.setsInput.setText(WorkoutUtils.toIntegerString(owner.setsInput.getText().toString()));
                owner.repsInput.setText(WorkoutUtils.toIntegerString(owner.repsInput.getText().toString()));
                owner.loadsInput.setText(WorkoutUtils.toDecimalString(owner.loadsInput.getText().toString()));

                // Defaults of 1 set, 1 rep and load 0 ensure the set count parsed later and each
                // copied per-set entry have a value.
                if (TextUtils.isEmpty(owner.setsInput.getText().toString())) {
                    owner.setsInput.setText("1");
                }

                if (TextUtils.isEmpty(owner.repsInput.getText().toString())) {
                    owner.repsInput.setText("1");
                }

                if (TextUtils.isEmpty(owner.loadsInput.getText().toString())) {
                    owner.loadsInput.setText("0");
                }

                // On: collapse per-set values back into the single row; off: expand the single row
                // into one entry per set.
                if (isChecked) {
                    // The set count typed in the per-set card becomes the main set count.
                    owner.setsInput.setText(owner.setsInputRv.getText());

                    // Per-set values come back as dash-joined strings, defaulting to "1" for reps
                    // and "0" for loads when none were stored.
                    final String tempReps = owner.tempPrefs.getString("reps", "1");
                    final String tempLoads = owner.tempPrefs.getString("loads", "0");

                    // Only the first set's value is kept, so "8-10-12" puts 8 in the reps field;
                    // the fallback covers a string made only of dashes, where split returns no
                    // entries.
                    if (tempReps.split("-").length > 0) {
                        owner.repsInput.setText(tempReps.split("-")[0]);
                    } else {
                        owner.repsInput.setText("1");
                    }

                    if (tempLoads.split("-").length > 0) {
                        owner.loadsInput.setText(tempLoads.split("-")[0]);
                    } else {
                        owner.loadsInput.setText("0");
                    }

                    ViewAnimations.slideInFromBottom(owner.mainCard);
                    ViewAnimations.slideOutToBottom(owner.repsCard);
                } else {
                    // The main set count is copied to the per-set field and normalised there
                    // before parsing, because parseInt throws on text that is not a plain integer.
                    owner.setsInputRv.setText(owner.setsInput.getText().toString());
                    owner.setsInputRv.setText(WorkoutUtils.toIntegerString(owner.setsInputRv.getText().toString()));
                    final int setsNum = Integer.parseInt(owner.setsInputRv.getText().toString());

                    // Stored per-set strings are wiped so the lists below are rebuilt only from
                    // the current single values.
                    owner.tempPrefs.edit().clear().apply();
                    owner.repsList.clear();
                    owner.loadsList.clear();
                    // one reps/loads entry per set
                    for (int i = 0; i < setsNum; i++) {
                        // With sets 3, reps 10 and load 20, repsList becomes three "10" entries
                        // and loadsList three "20" entries.
                        owner.repsList.add(owner.repsInput.getText().toString());
                        owner.loadsList.add(owner.loadsInput.getText().toString());
                    }
                    // The adapter only redraws its rows after this notification.
                    owner.repsLoadAdapter.notifyDataSetChanged();

                    ViewAnimations.slideInFromBottom(owner.repsCard);
                    ViewAnimations.slideOutToBottom(owner.mainCard);
                }
			
				break;
			// Any kind other than 0 or 1 is the superset switch; the checked state is passed
			// through unchanged.
			default:
				owner.hasChanges = true;
				owner.setSupersetMode(isChecked);
			
				break;
		}
	}
}
