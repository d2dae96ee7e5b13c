package app.listeners;

import android.widget.EditText;
import android.widget.ImageButton;

import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeating task for a held step button. Each tick calls incrementDecimal on the given field, and it
 * cancels its own timer once the button is released.
 */
public class EditTextHoldTask extends TimerTask {
    public final WorkoutNextExercise exercise;
    public final ImageButton button;
    public final EditText text;
    public final Timer timer;

    public EditTextHoldTask(WorkoutNextExercise exercise, ImageButton button, EditText text, Timer timer) {
        this.exercise = exercise;
        this.button = button;
        this.text = text;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Timer tasks run off the UI thread, so the view reads and writes are posted to the UI
        // thread.
        exercise.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (button.isPressed()){
                    exercise.incrementDecimal(
                            text,
                            false
                    );
                } else {
                    timer.cancel();
                }
            }
        });
    }
}
