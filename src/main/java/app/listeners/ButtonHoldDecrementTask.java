/*
 * Repeats a minus step while a button is held: each timer tick hops to the UI thread, lowers the
 * field's decimal value through the activity while the button stays pressed, and cancels the timer
 * on the first tick after release.
 */
package app.listeners;

import android.widget.EditText;
import android.widget.ImageButton;

import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Timer;
import java.util.TimerTask;

public class ButtonHoldDecrementTask extends TimerTask {

    public final WorkoutNextExercise exercise;
    public final ImageButton button;
    public final EditText text;
    public final Timer timer;

    public ButtonHoldDecrementTask(WorkoutNextExercise exercise, ImageButton button, EditText text, Timer timer) {
        this.exercise = exercise;
        this.button = button;
        this.text = text;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Timer ticks run on the timer's own background thread, so reading the button and editing
        // the text are posted to the UI thread.
        exercise.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (button.isPressed()) {
                    exercise.decrementDecimal(text, false);
                } else {
                    timer.cancel();
                }
            }
        });
    }
}
