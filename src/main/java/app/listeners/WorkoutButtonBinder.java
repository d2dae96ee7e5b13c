/*
 * Attaches an ExerciseWorkoutClickListener built from the screen and kind code to a button.
 */
package app.listeners;

import android.widget.ImageButton;

import com.ralsanix.profit.views.EditExerciseWorkout;

public final class WorkoutButtonBinder {

    public static void setExerciseClickListener(EditExerciseWorkout screen, int kind, ImageButton btn) {
        btn.setOnClickListener(new ExerciseWorkoutClickListener(screen, kind));
    }
}
