package app.listeners;

import android.widget.EditText;
import android.widget.ImageButton;

import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Hold-to-repeat for the reps field, stepping it down by one. Each tick checks the button and
 * cancels the shared timer once it is released.
 */
public class ButtonHoldRepeatTask extends TimerTask {

    public final WorkoutNextExercise exercise;
    public final ImageButton button;
    public final EditText text;
    public final Timer timer;

    public ButtonHoldRepeatTask(final WorkoutNextExercise exercise, final ImageButton button, final EditText text, final Timer timer) {
        this.exercise = exercise;
        this.button = button;
        this.text = text;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Ticks run on the timer thread, so the view is changed only inside runOnUiThread.
        exercise.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (button.isPressed()) {
                    exercise.decrementInteger(text, true);
                } else {
                    timer.cancel();
                }
            }
        });
    }
}
