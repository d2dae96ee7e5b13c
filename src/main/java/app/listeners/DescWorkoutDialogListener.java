/*
 * Serves as the button handler for dialogs on the DescWorkout screen, with the action chosen at
 * construction. Action 0 deletes the workout's data and closes the screen. Action 1 copies the
 * workout and its exercise rows, but when BadgeManager.isRunning() is false it shows a dialog
 * whose positive button is another instance with action 2. Any other action opens the Premium
 * screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.Premium;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.BadgeManager;

public final class DescWorkoutDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DescWorkout screen;

    public DescWorkoutDialogListener(DescWorkout screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                DescWorkout descWorkout = screen;
                descWorkout.deleteWorkoutData();
                screen.finish();
                return;
            case 1:
            {
                // For the "new_workout" id the copy is skipped silently: nothing is inserted and
                // no toast shows.
                String workoutId = screen.workoutId;
                if (BadgeManager.isRunning()) {
                    if (!workoutId.equals("new_workout")) {
                        String copyName = screen.nameInput.getText().toString() + " - " + screen.getString(R.string.text_copy);
                        screen.database.insertWorkout(copyName, 0, 0);
                        // The new workout's id is read back as the largest id in workouts, so this
                        // query has to follow the insert directly.
                        Cursor c = screen.database.rawQuery2("select max(id) from workouts");
                        c.moveToFirst();
                        int newWorkoutId = c.getInt(0);
                        c.close();
                        // From each row, columns 1 and 3 to 12 are passed on as they are. Column 2
                        // is replaced by the new workout id, and column 0 is not passed.
                        Cursor exos = screen.database.rawQuery2("select * from workout_exo where ID_Workout = " + workoutId);
                        boolean success = true;
                        // Copy every exercise row of the workout onto the new copy
                        while (exos.moveToNext()) {
                            // success turns false if any insert fails. With no exercise rows
                            // it stays true, and the success toast shows.
                            success &= screen.database.insertWorkoutExo(exos.getInt(1), newWorkoutId, exos.getInt(3), exos.getString(4),
                                    exos.getString(5), exos.getInt(6), exos.getInt(7), exos.getInt(8),
                                    exos.getInt(9), exos.getInt(10), exos.getString(11),
                                    exos.getString(12));
                        }
                        exos.close();
                        // The toast reports failure if any single exercise insert returned false.
                        Toast.makeText(screen.context,
                                !success ? R.string.text_session_copy_failure : R.string.text_session_copy_success, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(screen.context, R.style.MyMaterialDialogTheme);
                    builder.setMessage(screen.getString(R.string.alert_premium_add_exo));
                    // Action 2 reaches the default branch, which opens the Premium screen.
                    builder.setPositiveButton(screen.getString(R.string.btn_get_premium), new DescWorkoutDialogListener(screen, 2));
                    builder.setNegativeButton(screen.getString(R.string.btn_cancel), null);
                    builder.show();
                }
                return;
            }
            default:
                screen.startActivity(new Intent(screen.getBaseContext(), Premium.class));
                return;
        }
    }

}
