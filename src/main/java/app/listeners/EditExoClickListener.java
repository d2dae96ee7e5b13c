/*
 * Handles the buttons of the edit-exercise dialogs: code 0 saves, code 1 closes, and any other
 * code deletes the exercise. The delete removes the exercise row, then every perfs and workout_exo
 * row that refers to it, and then renumbers the remaining exercises of each workout. The
 * renumbering gives them positions starting at 0 with no gaps, in their existing order. It also
 * sets the "reload_ex" flag in settings before touching the database.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;

import app.ui.SettingsStore;
import com.ralsanix.profit.views.EditExerciseExoList;

import java.util.ArrayList;
import java.util.List;

public final class EditExoClickListener implements DialogInterface.OnClickListener {
    /**
     * Decides the branch: 0 saves, 1 finishes, and any other value deletes the exercise.
     */
    public final int action;
    public final EditExerciseExoList activity;

    public EditExoClickListener(final EditExerciseExoList activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int btnId) {
        switch (action) {
            case 0:
                activity.save();
                break;
            case 1:
                activity.finish();
                break;
            default:
                // The reload flag is set first, so it is already true before the deletions start,
                // whatever happens after.
                SettingsStore.commitBoolean("reload_ex", true);

                // delete from exos table
                activity.exoDatabase.getWritableDatabase().delete(
                        "exos",
                        "ID=?",
                        new String[]{Integer.toString(activity.exoId)}
                );

                // delete this exercise's records from perfs
                final Cursor cur1 = activity.exoDatabase.rawQuery2(
                        "select ID from perfs where ID_Exo == " + activity.exoId
                );
                while (cur1.moveToNext()) activity.exoDatabase.deletePerf(cur1.getString(0));
                // Each cursor is closed before the next query opens, so at most one of these
                // cursors is open at a time.
                cur1.close();

                // delete this exercise's records from workout_exo
                final Cursor cur2 = activity.exoDatabase.rawQuery2(
                        "select ID from workout_exo where ID_Exo == " + activity.exoId
                );
                while (cur2.moveToNext()) activity.exoDatabase.deleteWorkoutExo(cur2.getString(0));
                cur2.close();

                // update positions in all workouts
                // get list of ID_Workouts from workout_exo
                final List<String> workoutIds = new ArrayList<>();
                // `group by` gives each workout id once, and only for workouts that still have
                // exercise rows after the deletions above.
                final Cursor cur5 = activity.exoDatabase.rawQuery2(
                        "select ID_Workout from workout_exo group by ID_Workout"
                );
                while (cur5.moveToNext()) workoutIds.add(cur5.getString(0));
                cur5.close();

                int workoutPos;
                for (int vk = 0; vk < workoutIds.size(); vk++) {
                    // The counter is reset for each workout, so the positions start at 0 in every
                    // workout.
                    workoutPos = 0;
                    final Cursor cur6 = activity.exoDatabase.rawQuery2(
                            "select * from workout_exo\nwhere ID_Workout = " + workoutIds.get(vk) + "\norder by position"
                    );
                    while (cur6.moveToNext()) {
                        // Each row is written back with its own columns, except that the fourth
                        // argument, which stands in place of column 3, is the new running
                        // position. The columns passed to `parseInt` must hold integer text or a
                        // `NumberFormatException` is thrown.
                        activity.exoDatabase.updateWorkoutExo(
                                cur6.getString(0),
                                Integer.parseInt(cur6.getString(1)),
                                Integer.parseInt(cur6.getString(2)),
                                workoutPos,
                                cur6.getString(4),
                                cur6.getString(5),
                                Integer.parseInt(cur6.getString(6)),
                                Integer.parseInt(cur6.getString(7)),
                                Integer.parseInt(cur6.getString(8)),
                                Integer.parseInt(cur6.getString(9)),
                                Integer.parseInt(cur6.getString(10)),
                                cur6.getString(11),
                                cur6.getString(12)
                        );
                        // Example: if the remaining rows had positions 0, 2 and 5, they are
                        // rewritten as 0, 1 and 2.
                        workoutPos = workoutPos + 1;
                    }
                    cur6.close();
                }

                // done, go back
                activity.finish();
        }
    }
}
