/*
 * Copies the rest field into the current superset exercise's stored performance after every edit.
 * It calls `setSupersetPerf` with 2 as the slot argument and `currentIndex` as the exercise
 * position. An empty field is stored as "0" rather than as an empty string.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralsanix.profit.views.WorkoutNextExercise;

public class WorkoutRestWatcher implements TextWatcher {
    public final WorkoutNextExercise exercise;

    public WorkoutRestWatcher(WorkoutNextExercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // `currentIndex` is read when the edit happens, so the value is saved to whichever
        // exercise is current at that moment.
        if (s.toString().length() > 0) {
            WorkoutNextExercise.setSupersetPerf(
                    exercise,
                    2,
                    exercise.currentIndex,
                    s.toString()
            );
        } else {
            // Saving "0" means a cleared field and an explicit "0" are stored the same way.
            WorkoutNextExercise.setSupersetPerf(
                    exercise,
                    2,
                    exercise.currentIndex,
                    "0"
            );
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
