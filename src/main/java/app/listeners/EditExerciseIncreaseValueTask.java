/*
 * Timer-driven repeat for holding an increase button on the edit-exercise screen: each firing
 * moves onto the UI thread, and while the given button stays pressed it raises the given field's
 * whole value once more through the screen. The first firing after release cancels the Timer.
 */
package app.listeners;

import android.widget.EditText;
import android.widget.ImageButton;

import com.ralsanix.profit.views.EditExerciseWorkout;

import java.util.Timer;
import java.util.TimerTask;

public class EditExerciseIncreaseValueTask extends TimerTask {

    public final EditExerciseWorkout workout;
    public final EditText text;
    public final ImageButton button;
    public final Timer timer;

    public EditExerciseIncreaseValueTask(EditExerciseWorkout workout, ImageButton button, EditText text, Timer timer) {
        this.workout = workout;
        this.button = button;
        this.text = text;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The check and the change run on the UI thread because both touch views.
        workout.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (button.isPressed()) {
                    workout.increaseValue(text, false);
                } else {
                    // A cancelled Timer runs no further tasks and accepts no new ones.
                    timer.cancel();
                }
            }
        });
    }
}
