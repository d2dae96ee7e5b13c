/*
 * Hold-to-repeat timer task for the rest-time plus button on the edit-exercise screen: each firing
 * switches to the UI thread and, while that button stays pressed, marks the screen as changed,
 * normalises the time field and raises it by 5 through InputUtils.adjustTime. Releasing the button
 * cancels the timer.
 */
package app.listeners;

import app.ui.InputUtils;

import com.ralsanix.profit.views.EditExerciseWorkout;

import java.util.Timer;
import java.util.TimerTask;

public class EditExerciseIncrementTask extends TimerTask {

    public final EditExerciseWorkout workout;
    public final Timer timer;

    public EditExerciseIncrementTask(EditExerciseWorkout workout, Timer timer) {
        this.workout = workout;
        this.timer = timer;
    }

    @Override
    public void run() {
        workout.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (workout.btnTimerAdd.isPressed()) {
                    workout.hasChanges = true;
                    // Runs before adjustTime so the step applies to the normalised text; no upper
                    // limit is checked here, unlike the minus task's 00:05 floor.
                    workout.normalizeTimeField(workout.timerInput);
                    workout.timerInput.setText(InputUtils.adjustTime(true, workout.timerInput, 5));
                } else {
                    timer.cancel();
                }
            }
        });
    }
}
