/*
 * Hold-to-repeat timer task for the next-exercise screen's add-time button: each firing switches
 * to the UI thread and, while the button is still pressed, raises the timer field by 5 through
 * InputUtils.adjustTime; once the button is released it cancels the timer.
 */
package app.listeners;

import app.ui.InputUtils;

import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Запускает UI-задачу, пока удерживается кнопка добавления времени.
 */
public class NextExerciseHoldTask extends TimerTask {

    public final WorkoutNextExercise exercise;
    public final Timer timer;

    public NextExerciseHoldTask(WorkoutNextExercise exercise, Timer timer) {
        this.exercise = exercise;
        this.timer = timer;
    }

    @Override
    public void run() {
        exercise.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (exercise.timerAddButton.isPressed()) {
                    exercise.timerEdit.setText(InputUtils.adjustTime(true, exercise.timerEdit, 5));
                } else {
                    // Cancelling ends every run scheduled on this Timer, so a new press needs a
                    // new Timer.
                    timer.cancel();
                }
            }
        });
    }
}
