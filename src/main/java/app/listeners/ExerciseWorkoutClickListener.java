/*
 * Handles the taps on the exercise editing screen, choosing the action by the kind fixed at
 * construction. Most kinds step a field through the owner's increase/decrease helpers or move a
 * time field by a fixed number of seconds after normalising it. Others show the exercise
 * description or help dialogs, save the exercise, or close the screen. Any kind above 17 falls to
 * the default and raises reps by one.
 */
package app.listeners;

import android.database.Cursor;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.InputUtils;
import app.ui.SettingsStore;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.EditExerciseWorkout;

public final class ExerciseWorkoutClickListener implements View.OnClickListener {
	public final int kind;
	public final EditExerciseWorkout owner;

	public ExerciseWorkoutClickListener(EditExerciseWorkout owner, int kind) {
		this.kind = kind;
		switch (kind) {
			default:
				this.owner = owner;
				break;
		}
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				
                EditExerciseWorkout v = owner;
                final int ZERO_VALUE = v.ZERO_VALUE;

                // 999 stays as the id when the position lookup finds no row.
                int id_exo_for_desc = 999;
                // From the workout description screen only a position and workout id arrive, so
                // the exercise id is looked up in workout_exo; if several rows match, the last one
                // read wins.
                if (v.getIntent().getStringExtra("sender").equals("desc_workout")) {
                    int fake_position = v.getIntent().getIntExtra("position", 999);

                    String select_query = "select id_exo from workout_exo\n" +
                            "where position ==" + fake_position + " and id_workout ==" + Integer.parseInt(v.getIntent().getStringExtra("workout_id"));
                    Cursor cursor = v.db.rawQuery2(select_query);
                    while (cursor.moveToNext()) {
                        id_exo_for_desc = cursor.getInt(0);
                    }
                    cursor.close();
                } else {
                    // Other senders pass the exercise id directly, with -1 when the extra is
                    // absent.
                    id_exo_for_desc = v.getIntent().getIntExtra("id_exo", -1);
                }


                // An empty message is shown when no exos row has this id.
                String desc = "";
                String query2 = "select description from exos \n" +
                        "where id == " + id_exo_for_desc;
                Cursor cursor2 = v.db.rawQuery2(query2);
                while (cursor2.moveToNext()) {
                    desc = cursor2.getString(0);
                }
                cursor2.close();

                MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(v.context,R.style.MyMaterialDialogTheme);
                alertDialog.setTitle(R.string.txtDesc);
                alertDialog.setMessage(desc);
                alertDialog.setPositiveButton(v.getString(R.string.text_ok), null);
                alertDialog.show();
				
			}
				break;
			case 1: 
				// The boolean passed to every step helper comes straight from the switch; its
				// meaning is set by the owner's methods.
				owner.decreaseValue(owner.repsInput, true);
				break;
			case 2: 
				owner.increaseDecimal(owner.loadsInput, false);
				break;
			case 3: 
				owner.decreaseDecimal(owner.loadsInput, false);
				break;
			case 4: 
				owner.hasChanges = true;
				owner.normalizeTimeField(owner.timerInput);
				// Timer duration moves in 5-second steps, so "00:30" goes to 00:35 on plus.
				owner.timerInput.setText(InputUtils.adjustTime(true, owner.timerInput, 5));
				break;
			case 5: 
				owner.hasChanges = true;
				owner.normalizeTimeField(owner.timerInput);
				// At "00:05" the minus tap is ignored, keeping the timer at 5 seconds or more;
				// text must match exactly, which is why normalisation runs first.
				if (owner.timerInput.getText().toString().equals("00:05")) { }
				else owner.timerInput.setText(InputUtils.adjustTime(false, owner.timerInput, 5));
				break;
			case 6: {
                final int ZERO_VALUE = owner.ZERO_VALUE;
                
                owner.saveExercise();
			}
				break;
			case 7: 
				owner.hasChanges = true;
				owner.normalizeTimeField(owner.restSetsInput);
				// Rest between sets and final rest both move in 15-second steps.
				owner.restSetsInput.setText(InputUtils.adjustTime(true, owner.restSetsInput, 15));
				break;
			case 8: 
				owner.hasChanges = true;
				owner.normalizeTimeField(owner.restSetsInput);
				owner.restSetsInput.setText(InputUtils.adjustTime(false, owner.restSetsInput, 15));
				break;
			case 9: 
				owner.hasChanges = true;
				owner.normalizeTimeField(owner.restFinalInput);
				owner.restFinalInput.setText(InputUtils.adjustTime(true, owner.restFinalInput, 15));
				break;
			case 10: 
				owner.hasChanges = true;
				owner.normalizeTimeField(owner.restFinalInput);
				owner.restFinalInput.setText(InputUtils.adjustTime(false, owner.restFinalInput, 15));
				break;
			case 11: 
				MaterialAlertDialogBuilder ad2 = new MaterialAlertDialogBuilder(owner.context,R.style.BasicMaterialDialog);
				ad2.setMessage(R.string.help_superset);
				ad2.setPositiveButton(owner.getString(R.string.text_welcome_ok), null);
				ad2.show();
				break;
			case 12: 
				MaterialAlertDialogBuilder ad = new MaterialAlertDialogBuilder(owner.context,R.style.BasicMaterialDialog);
				ad.setMessage(R.string.help_timer);
				ad.setPositiveButton(owner.getString(R.string.text_welcome_ok), null);
				ad.show();
				break;
			case 13: {
                EditExerciseWorkout v = owner;
                final int ZERO_VALUE = v.ZERO_VALUE;
                
                // The just-added flag is cleared before the screen closes so it does not leak into
                // later screens.
                SettingsStore.putBoolean("just_added_exo", false);
                v.finish();
			}
				break;
			case 14: 
				owner.increaseValue(owner.setsInput, true);
				break;
			case 15: 
				owner.decreaseValue(owner.setsInput, true);
				break;
			case 16: 
				owner.increaseValue(owner.setsInputRv, true);
				// The set count is re-read after the step so updateSetCount receives the new
				// value, e.g. 3 becomes 4.
				owner.updateSetCount(Integer.parseInt(owner.setsInputRv.getText().toString()));
				break;
			case 17:
				int currentSets = Integer.parseInt(owner.setsInputRv.getText().toString());
				// The per-set count never drops below 1: at 1 the tap does nothing and
				// updateSetCount is not called.
				if (currentSets > 1) {
					owner.decreaseValue(owner.setsInputRv, true);
					owner.updateSetCount(Integer.parseInt(owner.setsInputRv.getText().toString()));
				}
				break;

			default:
				owner.increaseValue(owner.repsInput, true);
		}
	}
}
