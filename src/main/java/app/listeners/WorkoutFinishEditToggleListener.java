/*
 * Toggles the add-exercise button on the workout finish edit screen and, for one action code, goes
 * on to the exercise chooser. Both branches flip the owner's shared fabShown flag and animate
 * addExoButton in or out to match, so the flag and the button stay in step whichever control was
 * tapped. Code 0 rotates the tapped view itself. Any other code rotates addExoFab, shows or hides
 * the button, and then opens ChooseExercise with the workout's name, id and date.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.ViewAnimations;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.WorkoutFinishEdit;

public final class WorkoutFinishEditToggleListener implements View.OnClickListener {
    public final WorkoutFinishEdit owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                WorkoutFinishEdit workoutFinishEdit = owner;
                {
                    workoutFinishEdit.fabShown = !workoutFinishEdit.fabShown;
                    // Here the tapped view is the one rotated; the other branch rotates addExoFab
                    // instead.
                    ViewAnimations.rotateArrow(view, workoutFinishEdit.fabShown);
                    if (workoutFinishEdit.fabShown) {
                        ViewAnimations.slideInFromBottom(workoutFinishEdit.addExoButton);
                    } else {
                        ViewAnimations.slideOutToBottom(workoutFinishEdit.addExoButton);
                    }
                }
                break;

            default:
                WorkoutFinishEdit workoutFinishEdit1 = owner;
                {
                    // Toggling here too keeps fabShown matching the button's visibility before the
                    // chooser opens.
                    workoutFinishEdit1.fabShown = !workoutFinishEdit1.fabShown;
                    ViewAnimations.rotateArrow(workoutFinishEdit1.addExoFab, workoutFinishEdit1.fabShown);
                    if (workoutFinishEdit1.fabShown) {
                        ViewAnimations.slideInFromBottom(workoutFinishEdit1.addExoButton);
                    } else {
                        ViewAnimations.slideOutToBottom(workoutFinishEdit1.addExoButton);
                    }

                    Intent intent = new Intent(view.getContext(), ChooseExercise.class);
                    intent.putExtra("sender", "add_from_history");
                    // The name and workout id are copied from the extras this screen was started
                    // with ("title_view" and "workout_id"), and the date comes from workoutDate.
                    intent.putExtra(workoutFinishEdit1.getString(R.string.key_workoutName), workoutFinishEdit1.getIntent().getStringExtra("title_view"));
                    intent.putExtra("workout_id", workoutFinishEdit1.getIntent().getStringExtra("workout_id"));
                    intent.putExtra("date", workoutFinishEdit1.workoutDate);
                    workoutFinishEdit1.startActivity(intent);
                }
        }
    }

    public WorkoutFinishEditToggleListener(WorkoutFinishEdit workoutFinishEdit, int i) {
        action = i;
        owner = workoutFinishEdit;
    }

    /**
     * Fixed at construction; 0 only toggles the button, and any other value also opens the
     * chooser.
     */
    public final int action;
}
