/*
 * Self-rescheduling one-second tick for the exercise screen's elapsed-time clock: while the
 * session is started it adds a second and shows the formatted total, and it reposts itself on the
 * screen's handler every 1000 ms either way.
 */
package app.listeners;

import app.format.DateTimeHelper;

import com.ralsanix.profit.views.WorkoutDoExercise;

public class DoExerciseTimerTick implements Runnable {

    public final WorkoutDoExercise exercise;

    public DoExerciseTimerTick(WorkoutDoExercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public void run() {
        // While paused the count stays put but the loop keeps running, so resuming needs no new
        // post.
        if (exercise.sessionStarted) {
            exercise.elapsedSeconds++;
            String elapsedTimeString = DateTimeHelper.formatDuration(exercise.elapsedSeconds);
            exercise.topTimerText.setText(elapsedTimeString);
        }
        exercise.timerRunnable = this;
        exercise.handler.postDelayed(this, 1000);
    }
}
