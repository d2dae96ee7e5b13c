/*
 * Hold-to-repeat timer task for the rest-time minus button on the edit-exercise screen: each
 * firing moves to the UI thread and, while that button stays pressed, marks the screen as changed,
 * normalises the time field and steps it down by 5 through InputUtils.adjustTime. Releasing the
 * button cancels the timer.
 */
package app.listeners;

import app.ui.InputUtils;

import com.ralsanix.profit.views.EditExerciseWorkout;

import java.util.Timer;
import java.util.TimerTask;

public class EditExerciseDecrementTask extends TimerTask {

    public final EditExerciseWorkout workout;
    public final Timer timer;

    public EditExerciseDecrementTask(EditExerciseWorkout workout, Timer timer) {
        this.workout = workout;
        this.timer = timer;
    }

    @Override
    public void run() {
        workout.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (workout.btnTimerSub.isPressed()) {
                    // Set before the value changes, even when the 00:05 check below then skips the
                    // step.
                    workout.hasChanges = true;
                    workout.normalizeTimeField(workout.timerInput);
                    // When the field already reads 00:05 no step is taken, so this path never
                    // steps down from that value; the text comparison depends on
                    // normalizeTimeField having run first.
                    if (!workout.timerInput.getText().toString().equals("00:05")) {
                        workout.timerInput.setText(InputUtils.adjustTime(false, workout.timerInput, 5));
                    }
                } else {
                    timer.cancel();
                }
            }
        });
    }
}
