/*
 * Starts auto-repeat for buttons on the WorkoutNextExercise screen while they are held. Each long
 * press creates a new java.util.Timer and schedules a task that first runs after 100 ms. It then
 * repeats every 50 ms for the two load buttons and every 100 ms for the others. The task receives
 * the screen and the Timer itself, plus the button and field it works on where there is one. Timer
 * tasks run on the Timer's background thread, not on the UI thread.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Timer;

public final class WorkoutLongPressListener implements View.OnLongClickListener {
    /**
     * Picks the task: 0 is load minus, 3 is reps plus, 4 is reps minus, and any unlisted value is
     * load plus. Actions 1 and 2 pass only the screen.
     */
    public final int action;
    public final WorkoutNextExercise workout;

    public WorkoutLongPressListener(WorkoutNextExercise workout, int action) {
        this.action = action;
        this.workout = workout;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (action) {
            case 0:
            {
                EditText loadEdit = workout.loadEdit;
                ImageButton loadSubButton = workout.loadSubButton;

                // A fresh Timer on each press, so a second long press starts a second schedule
                // next to any that is still running.
                Timer t = new Timer();
                t.schedule(new ButtonHoldDecrementTask(workout, loadSubButton, loadEdit, t),
                        100,
                        50);
                // Returning true consumes the long press, so the normal click does not also fire
                // when the press ends.
                return true;
            }
            case 1:
            {
                Timer t = new Timer();
                t.schedule(new NextExerciseHoldTask(workout, t),
                        100,
                        100);
                return true;
            }
            case 2:
            {
                Timer t = new Timer();
                t.schedule(new PressHoldTask(workout, t),
                        100,
                        100);
                return true;
            }
            case 3:
            {
                EditText repsEdit = workout.repsEdit;
                ImageButton repsAddButton = workout.repsAddButton;

                Timer t = new Timer();
                t.schedule(new ButtonHoldIncrementTask(workout, repsAddButton, repsEdit, t),
                        100,
                        100);
                return true;
            }
            case 4:
            {
                EditText repsEdit = workout.repsEdit;
                ImageButton repsSubButton = workout.repsSubButton;

                Timer t = new Timer();
                t.schedule(new ButtonHoldRepeatTask(workout, repsSubButton, repsEdit, t),
                        100,
                        100);
                return true;
            }
            default:
            {
                EditText loadEdit = workout.loadEdit;
                ImageButton loadAddButton = workout.loadAddButton;

                Timer t = new Timer();
                t.schedule(new EditTextHoldTask(workout, loadAddButton, loadEdit, t),
                        100,
                        50);
                return true;
            }
        }
    }
}
