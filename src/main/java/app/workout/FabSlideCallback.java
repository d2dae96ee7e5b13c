/*
 * Snackbar callback that animates the bottom margin of the FloatingActionButton
 * fabAddExercise_Workouts_Tabs over 250 ms when the snackbar is shown or dismissed. It finds the
 * button in the Activity held by the parent adapter's context. Each event starts a new
 * FabMarginAnimation between 16 and 176 pixels.
 */
package app.workout;

import android.app.Activity;
import android.view.animation.Animation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ralsanix.profit.R;

/**
 * This callback animates the exercise add FAB while snackbar is sliding in and out.
 */
public class FabSlideCallback extends Snackbar.Callback {

    public final WorkoutExoAdapter parent;

    public FabSlideCallback(WorkoutExoAdapter parentAdapter) {
        parent = parentAdapter;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        // parent.context must be an Activity whose layout holds this button. Otherwise the cast
        // fails, or addView is null and startAnimation throws.
        FloatingActionButton addView= ((Activity) parent.context).findViewById(R.id.fabAddExercise_Workouts_Tabs);
        // Given FabMarginAnimation's formula, the margin here runs from 176 down to 16 pixels,
        // undoing onShown.
        Animation floatUp = new FabMarginAnimation(parent, addView, 16, 176);
        floatUp.setDuration(250);
        addView.startAnimation(floatUp);
    }

    @Override
    public void onShown(Snackbar transientBottomBar) {
        FloatingActionButton addView = ((Activity) parent.context).findViewById(R.id.fabAddExercise_Workouts_Tabs);
        // Reverse of onDismissed(): the margin runs from 16 to 176 pixels.
        Animation floatDown = new FabMarginAnimation(parent, addView, 176, 16);
        floatDown.setDuration(250);
        addView.startAnimation(floatDown);
    }

}
