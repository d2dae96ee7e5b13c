/*
 * Handles a dialog button for a workout, chosen by actionType. Action 0 opens DescWorkout with the
 * workout name and ID, without the group ID that the row click adds. Any other action deletes the
 * workout row, then every perf of that workout one by one, and finally commits reload_workouts as
 * true through SettingsStore.
 */
package app.workout;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.DescWorkout;

import app.ui.SettingsStore;

public final class WorkoutDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final SimpleWorkoutHolder screen;
    public final ParcelableExo workoutItem;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0:
                SimpleWorkoutHolder simpleWorkoutHolder = this.screen;
                ParcelableExo itemData = this.workoutItem;
                Intent intent = new Intent(simpleWorkoutHolder.context, DescWorkout.class);
                intent.putExtra(simpleWorkoutHolder.context.getString(R.string.key_workoutName), simpleWorkoutHolder.nameText.getText());
                intent.putExtra("workout_id", itemData.subtitle);
                simpleWorkoutHolder.context.startActivity(intent);
                return;
            default:
                SimpleWorkoutHolder simpleWorkoutHolder2 = this.screen;
                ParcelableExo itemData2 = this.workoutItem;
                SQLiteOpenHelper databaseHelper = simpleWorkoutHolder2.database;
                // The ID is bound as a selection argument; the workout row goes first, so its
                // perfs are removed only after it.
                databaseHelper.getWritableDatabase().delete("workouts", "ID=?", new String[]{itemData2.subtitle});

                /* Perfs des Workouts löschen */
                String selectQuery2 = "select id from perfs\n" +
                        "where ID_Workout == " + itemData2.subtitle;
                Cursor cursor2 = simpleWorkoutHolder2.database.rawQuery2(selectQuery2);
                while (cursor2.moveToNext())
                    simpleWorkoutHolder2.database.deletePerf(cursor2.getString(0));
                cursor2.close();
                SettingsStore.commitBoolean("reload_workouts", true);
        }
    }

    public WorkoutDialogClickListener(SimpleWorkoutHolder screen, ParcelableExo workoutItem, int actionType) {
        this.actionType = actionType;
        this.screen = screen;
        this.workoutItem = workoutItem;
    }
}
