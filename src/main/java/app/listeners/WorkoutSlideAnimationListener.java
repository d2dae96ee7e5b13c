/*
 * Animation listener for the do-exercise screen's exercise change. When the animation starts, it
 * slides four text views out sideways over 250 ms by the exercise icon's width. When it ends, it
 * refreshes the exercise UI with the same 250 duration and a true flag.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

import app.ui.ViewAnimations;

import com.ralsanix.profit.views.WorkoutDoExercise;

public class WorkoutSlideAnimationListener implements Animation.AnimationListener {

    public final WorkoutDoExercise exercise;

    public WorkoutSlideAnimationListener(WorkoutDoExercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The icon width is read when the animation starts, so it reflects the current laid-out
        // size.
        ViewAnimations.slideOutHorizontal(exercise.supersetText, 250, exercise.exoIcon.getWidth());
        ViewAnimations.slideOutHorizontal(exercise.exoNumberText, 250, exercise.exoIcon.getWidth());
        ViewAnimations.slideOutHorizontal(exercise.previousRepsText, 250, exercise.exoIcon.getWidth());
        ViewAnimations.slideOutHorizontal(exercise.previousLoadText, 250, exercise.exoIcon.getWidth());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAnimationEnd(Animation animation) {
        exercise.updateExerciseUi(250, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
