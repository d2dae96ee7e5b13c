/*
 * Handles the two buttons of the edit-workout dialog: code 0 saves the exercise, and any other
 * code closes the screen without saving.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ralsanix.profit.views.EditExerciseWorkout;

public final class EditWorkoutDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final EditExerciseWorkout editWorkout;

    public EditWorkoutDialogListener(final EditExerciseWorkout editWorkout, final int action) {
        this.action = action;
        this.editWorkout = editWorkout;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        // Only 0 saves. Any other code, including an unexpected one, just finishes the activity.
        switch (action) {
            case 0:
                editWorkout.saveExercise();
                break;

            default:
                editWorkout.finish();
        }
    }
}
