/*
 * Repeats a step on the rest-time field while its minus button is held. Each timer tick moves onto
 * the UI thread. If the button is still pressed, it replaces the field's text with the value from
 * `InputUtils.adjustTime(false, field, 5)`. Once the button is released, the tick cancels the
 * timer so that no more ticks run.
 */
package app.listeners;

import android.widget.EditText;

import app.ui.InputUtils;
import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Timer;
import java.util.TimerTask;

public class PressHoldTask extends TimerTask {
    public final WorkoutNextExercise exercise;
    public final Timer timer;

    public PressHoldTask(WorkoutNextExercise exercise, Timer timer) {
        this.exercise = exercise;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The views are only touched inside `runOnUiThread`, because timer ticks run on the
        // timer's own background thread.
        exercise.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (exercise.timerSubButton.isPressed()){
                    EditText timerEdit = exercise.timerEdit;
                    timerEdit.setText(InputUtils.adjustTime(
                            false,
                            timerEdit,
                            5
                    ));
                } else {
                    // Cancelling the whole timer stops this task. No other tasks scheduled on that
                    // timer will run either.
                    timer.cancel();
                }
            }
        });
    }
}
