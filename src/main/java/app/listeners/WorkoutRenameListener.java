/*
 * Saves a new workout name typed in the rename dialog of the workout finish screen, with the
 * action code fixed at construction choosing what follows the save. Each code first rejects an
 * empty name with a toast. It then loads the workout row by workoutId and calls updateWorkout with
 * the row's column 0 value, the new name and two further values. Codes 0 and 1 copy columns 2 and
 * 3 from the row, while code 2 and the default pass 0 in place of column 2. Code 0 and the default
 * also restart the screen, and code 2 and the default show a saved toast.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutFinish;

public final class WorkoutRenameListener implements DialogInterface.OnClickListener {
    public final WorkoutFinish owner;
    /**
     * The dialog's text field, read only when one of that dialog's buttons is pressed.
     */
    public final EditText nameInput;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                WorkoutFinish workoutFinish0 = owner;
                {
                    // Only a zero-length name is refused; a name made only of spaces passes this
                    // check.
                    if (!nameInput.getText().toString().isEmpty()) {
                        // "select *" is read by position: column 0 is passed as updateWorkout's
                        // first argument, and columns 2 and 3 as its last two. A change in the
                        // table's column order therefore changes what is saved.
                        Cursor workoutCursor = workoutFinish0.database.rawQuery2("select * from workouts where ID = " + workoutFinish0.workoutId);
                        workoutCursor.moveToNext();
                        workoutFinish0.database.updateWorkout(workoutCursor.getString(0), nameInput.getText().toString(), workoutCursor.getInt(2), workoutCursor.getInt(3));
                        workoutFinish0.setTitle(nameInput.getText().toString());
                        workoutCursor.close();
                        // Finishing and then starting the same intent recreates the screen after
                        // the save.
                        workoutFinish0.finish();
                        workoutFinish0.startActivity(workoutFinish0.getIntent());
                    } else {
                        Toast.makeText(workoutFinish0.context, R.string.alert_empty_name, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 1:
                WorkoutFinish workoutFinish = owner;
                {
                    if (!nameInput.getText().toString().isEmpty()) {
                        Cursor workoutCursor = workoutFinish.database.rawQuery2("select * from workouts where ID = " + workoutFinish.workoutId);
                        workoutCursor.moveToNext();
                        workoutFinish.database.updateWorkout(workoutCursor.getString(0), nameInput.getText().toString(), workoutCursor.getInt(2), workoutCursor.getInt(3));
                        workoutCursor.close();
                    } else {
                        Toast.makeText(workoutFinish.context, R.string.alert_empty_name, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 2:
                WorkoutFinish workoutFinish1 = owner;
                {
                    if (!nameInput.getText().toString().isEmpty()) {
                        Cursor workoutCursor = workoutFinish1.database.rawQuery2("select * from workouts where ID = " + workoutFinish1.workoutId);
                        workoutCursor.moveToNext();
                        // 0 replaces the column 2 value that codes 0 and 1 copy from the row.
                        workoutFinish1.database.updateWorkout(workoutCursor.getString(0), nameInput.getText().toString(), 0, workoutCursor.getInt(3));
                        workoutCursor.close();
                        Toast.makeText(workoutFinish1.context, R.string.text_workout_saved, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(workoutFinish1.context, R.string.alert_empty_name, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                WorkoutFinish workoutFinish2 = owner;
                {
                    if (!nameInput.getText().toString().isEmpty()) {
                        Cursor workoutCursor = workoutFinish2.database.rawQuery2("select * from workouts where ID = " + workoutFinish2.workoutId);
                        workoutCursor.moveToNext();
                        workoutFinish2.database.updateWorkout(workoutCursor.getString(0), nameInput.getText().toString(), 0, workoutCursor.getInt(3));
                        workoutCursor.close();
                        workoutFinish2.finish();
                        workoutFinish2.startActivity(workoutFinish2.getIntent());
                        // Here the title is set after the restart is requested, on the instance
                        // that is finishing.
                        workoutFinish2.setTitle(nameInput.getText().toString());
                        Toast.makeText(workoutFinish2.context, R.string.text_workout_saved, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(workoutFinish2.context, R.string.alert_empty_name, Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    public WorkoutRenameListener(WorkoutFinish caller, EditText input, int dialogId) {
        this.action = dialogId;
        owner = caller;
        nameInput = input;
    }

    /**
     * Fixed at construction; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int action;
}
