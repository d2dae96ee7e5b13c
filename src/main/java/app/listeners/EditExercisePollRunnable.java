/*
 * Polls the edit-exercise screen every 500 ms on its handler, recomputing the volume only while
 * the same-reps box is unchecked, and records itself as the screen's refresh runnable on each run.
 */
package app.listeners;

import com.ralsanix.profit.views.EditExerciseWorkout;

public class EditExercisePollRunnable implements Runnable {

    public final EditExerciseWorkout workout;

    public EditExercisePollRunnable(EditExerciseWorkout workout) {
        this.workout = workout;
    }

    @Override
    public void run() {
        workout.refreshRunnable = this;
        if (!workout.sameRepsCheck.isChecked()) {
            workout.updateVolume();
        }
        workout.handler.postDelayed(this, 500);
    }
}
