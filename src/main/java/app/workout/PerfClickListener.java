/*
 * Handles the delete and add-set buttons of an ExercisePerfsAdapter row. Mode 0 asks for
 * confirmation and passes the adapter and position to ConfirmActionListener; any other mode adds a
 * set. Adding a set reads the exercise's goal row for the workout date and appends a copy of the
 * last reps and load to both the goal and valid lists. It writes them back and reloads the valid
 * lists into the activity's arrays. The adapter's context must be the WorkoutFinishEdit activity,
 * whose database, date and perf arrays are used and updated.
 */
package app.workout;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutFinishEdit;

import java.util.Objects;

public final class PerfClickListener implements View.OnClickListener {
    public final ExercisePerfsAdapter adapter;
    public final int mode;
    public final int position;

    public PerfClickListener(ExercisePerfsAdapter exercisePerfsAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = exercisePerfsAdapter;
        this.position = position;
    }

    @Override
    
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final ExercisePerfsAdapter exercisePerfsAdapter = adapter;
                final int position = this.position;
                // Ask for confirmation before deleting the exercise
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(exercisePerfsAdapter.context, R.style.MyMaterialDialogTheme);
                builder.setMessage(R.string.text_delete_exo);
                MaterialAlertDialogBuilder builder1 = builder.setNeutralButton(R.string.text_delete, new ConfirmActionListener(exercisePerfsAdapter, position));
                builder1.setNegativeButton(R.string.btn_cancel, null);
                builder1.show();



                break;
            default:
                final ExercisePerfsAdapter exercisePerfsAdapter1 = this.adapter;
                final int position1 = this.position;
                WorkoutFinishEdit workoutFinishEdit = (WorkoutFinishEdit) exercisePerfsAdapter1.context;
                Objects.requireNonNull(workoutFinishEdit);

                // Append a copy of the last set to both the goal and the valid perfs
                String query = "select id,reps_goal,loads_goal from perfs where date == " + workoutFinishEdit.workoutDate + " limit 1 offset "+position1;
                Cursor cursor = workoutFinishEdit.database.rawQuery2(query);
                if (cursor.moveToNext()) {
                    int intValue = cursor.getInt(0);
                    // Joining the goals with ';' lets them be split the same way as the in-memory
                    // perfs string.
                    String pair = cursor.getString(1) + ";" + cursor.getString(2);
                    cursor.close();

                    final String perfs = workoutFinishEdit.exoPerfs.get(position1);
                    String currentReps = perfs.split(";")[0];
                    String currentLoads = perfs.split(";")[1];
                    String storedRepsGoal = pair.split(";")[0];
                    String storedLoadsGoal = pair.split(";")[1];

                    // Appends the last '-' piece again: reps "10-8" become "10-8-8" and loads
                    // "40-45" become "40-45-45". The valid lists start from memory, while the goal
                    // lists start from the database.
                    String validReps = currentReps + "-" + currentReps.split("-")[currentReps.split("-").length - 1];
                    String validLoads = currentLoads + "-" + currentLoads.split("-")[currentLoads.split("-").length - 1];

                    String repsGoal = storedRepsGoal + "-" + storedRepsGoal.split("-")[storedRepsGoal.split("-").length - 1];
                    String loadsGoal = storedLoadsGoal + "-" + storedLoadsGoal.split("-")[storedLoadsGoal.split("-").length - 1];


                    SQLiteOpenHelper dbh = workoutFinishEdit.database;
                    String value = String.valueOf(intValue);
                    SQLiteDatabase writableDatabase = dbh.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("reps_goal", repsGoal);
                    values.put("reps_valid", validReps);
                    values.put("loads_goal", loadsGoal);
                    values.put("loads_valid", validLoads);
                    // Updates only the row whose id was read above.
                    writableDatabase.update("perfs", values, "ID=?", new String[]{value});

                    // Load updated perfs from the database, and update the arrays.
                    query = "select id, reps_valid, loads_valid from perfs"
                            + "\nwhere id == " + intValue
                            + " and date == " + workoutFinishEdit.workoutDate;
                    cursor = workoutFinishEdit.database.rawQuery2(query);
                    while (cursor.moveToNext()) {
                        // The row's set count becomes the number of '-' pieces in the stored valid
                        // reps, for example 3 for "10-8-8".
                        workoutFinishEdit.exoSetCounts.set(position1, Integer.toString(cursor.getString(1).split("-").length));
                        workoutFinishEdit.exoPerfs.set(position1, cursor.getString(1) + ";" + cursor.getString(2));
                    }
                    cursor.close();

                    // Tell the adapter that this row changed.
                    workoutFinishEdit.adapter.notifyItemRangeChanged(position1, 1);
                } else {
                    // When there is no row at that offset, the cursor is closed and nothing
                    // changes.
                    cursor.close();
                }



        }
    }
}
