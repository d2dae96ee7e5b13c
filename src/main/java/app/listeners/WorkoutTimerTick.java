/*
 * Drives the workout's top timer by re-posting itself every 1000 ms. The elapsed seconds, and the
 * text showing them, advance only while `started` is true.
 */
package app.listeners;

import app.format.DateTimeHelper;
import com.ralsanix.profit.views.WorkoutNextExercise;

public class WorkoutTimerTick implements Runnable {

    public final WorkoutNextExercise exercise;

    public WorkoutTimerTick(WorkoutNextExercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public void run() {
        // While `started` is false, the count is frozen but the loop keeps re-posting, so the
        // timer resumes on the next tick after `started` is set.
        if (exercise.started) {
            exercise.elapsedSeconds++;
            exercise.topTimerText.setText(DateTimeHelper.formatDuration(exercise.elapsedSeconds));
        }
        // Records the instance that is currently posted on the activity, before it is scheduled
        // again.
        exercise.updateRunnable = WorkoutTimerTick.this;
        exercise.handler.postDelayed(WorkoutTimerTick.this, 1000);
    }
}
