/*
 * Handles the clicks on the workout description screen, choosing its behaviour from an action code
 * fixed at construction. Codes 0, 1 and 2 all toggle the pair of add buttons and use the shared
 * `workout.fabHidden` flag to decide which way to slide them. Code 1 then saves the workout and
 * opens the exercise chooser, and code 2 opens the exercise list instead. Any other code finishes
 * an online import. Each case reads and writes fields on the `DescWorkout` activity directly, so
 * the listener only works while that activity's views exist.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.ui.ViewAnimations;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddExerciseExoList;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.DescWorkout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DescWorkoutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in `onClick`: 0 toggles the menu only, 1 toggles it and then saves and
     * chooses an exercise, 2 toggles it and then creates an exercise, and any other value finishes
     * the online import.
     */
    public final int action;
    public final DescWorkout workout;

    public DescWorkoutClickListener(final DescWorkout workout, final int action) {
        this.action = action;
        this.workout = workout;
    }

    @Override
    public final void onClick(final View item) {
        switch (action) {
            // This branch rotates the clicked view itself, while codes 1 and 2 rotate
            // `addExerciseFab`.
            case 0:
                //-------------------------------------------------------------- OPEN ADD BUTTONS
                workout.hasBrokenOrder(workout.workoutId);
                // The flag flips on every click. When it was false, the buttons slide in and it
                // becomes true; the next click slides them out and sets it back to false.
                final boolean open = !workout.fabHidden;
                ViewAnimations.rotateArrow(item, open);
                workout.fabHidden = open;
                if (open) {
                    ViewAnimations.slideInFromBottom(workout.addExoButton);
                    ViewAnimations.slideInFromBottom(workout.createExoButton);
                } else {
                    ViewAnimations.slideOutToBottom(workout.addExoButton);
                    ViewAnimations.slideOutToBottom(workout.createExoButton);
                }
                break;
            case 1:
                // -------------------------------------------------------------- OPEN ADD BUTTONS
                final FloatingActionButton fab = workout.addExerciseFab;
                // This is the same toggle as code 0, driven by the same `fabHidden` flag, so a
                // click here and a click on code 0 stay in step.
                boolean open3 = !workout.fabHidden;
                ViewAnimations.rotateArrow(fab, open3);
                workout.fabHidden = open3;
                if (open3) {
                    ViewAnimations.slideInFromBottom(workout.addExoButton);
                    ViewAnimations.slideInFromBottom(workout.createExoButton);
                } else {
                    ViewAnimations.slideOutToBottom(workout.addExoButton);
                    ViewAnimations.slideOutToBottom(workout.createExoButton);
                }

                // -------------------------------------------------------------- SAVE WORKOUT AND CHOOSE EXERCISE
                if (!workout.nameInput.getText().toString().equals(workout.workoutName))
                    workout.workoutName = workout.nameInput.getText().toString();

                // `isEmpty` is true for both null and "", so an empty name field shows the alert
                // and leaves the workout unsaved without starting any activity.
                if (TextUtils.isEmpty(workout.workoutName)) {
                    final MaterialAlertDialogBuilder no_name_alert = new MaterialAlertDialogBuilder(workout.context, R.style.BasicMaterialDialog);
                    no_name_alert.setMessage(workout.getString(R.string.alert_no_name_workout));
                    no_name_alert.setNegativeButton(workout.getString(R.string.text_ok), null);
                    no_name_alert.show();
                } else {
                    // The workout is saved before the chooser starts, so the id and name put into
                    // the intent belong to a stored workout.
                    workout.saveWorkout();
                    // The chooser gets "sender" set to "choose", the workout name under the key
                    // taken from string resources, and the workout id under "workout_id".
                    final Intent newExoIntent = new Intent(item.getContext(), ChooseExercise.class);
                    newExoIntent.putExtra("sender", "choose");
                    newExoIntent.putExtra(workout.getString(R.string.key_workoutName), workout.workoutName);
                    newExoIntent.putExtra("workout_id", workout.workoutId);
                    workout.startActivity(newExoIntent);
                }
                break;
            case 2:
                // -------------------------------------------------------------- OPEN ADD BUTTONS
                final FloatingActionButton fab2 = workout.addExerciseFab;
                boolean open2 = !workout.fabHidden;
                ViewAnimations.rotateArrow(fab2, open2);
                workout.fabHidden = open2;
                if (open2) {
                    ViewAnimations.slideInFromBottom(workout.addExoButton);
                    ViewAnimations.slideInFromBottom(workout.createExoButton);
                } else {
                    ViewAnimations.slideOutToBottom(workout.addExoButton);
                    ViewAnimations.slideOutToBottom(workout.createExoButton);
                }
                // Unlike code 1, this path neither checks the name nor saves; it only passes
                // "createFromSessionMenu" and the workout id.
                final Intent addExerciseIntent = new Intent(item.getContext(), AddExerciseExoList.class);
                addExerciseIntent.putExtra("sender", "createFromSessionMenu");
                addExerciseIntent.putExtra("workout_id", workout.workoutId);
                workout.startActivity(addExerciseIntent);
                break;
            // Every code other than 0, 1 and 2 ends up here, including negative codes.
            default:
                workout.finishOnlineImport();
        }
    }
}
