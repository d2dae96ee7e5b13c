/*
 * Handles clicks on a workout shown by SimpleWorkoutHolder, whose workoutItem.subtitle carries the
 * workout ID used both in SQL and as an intent extra. Action 0 looks up the workout's group and
 * opens DescWorkout. Any other action tries to start the workout: it needs at least one exercise,
 * then passes a workout-count check unless BadgeManager.isRunning() is true, then checks that each
 * superset occupies consecutive positions before opening WorkoutStart; each failed step shows a
 * dialog instead.
 */
package app.workout;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.WorkoutStart;

import app.ui.BadgeManager;

public final class WorkoutClickListener implements View.OnClickListener {
    /**
     * 0 opens the workout description; any other value starts the workout.
     */
    public final int actionType;
    public final SimpleWorkoutHolder screen;
    public final ParcelableExo workoutItem;

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                SimpleWorkoutHolder simpleWorkoutHolder = this.screen;
                ParcelableExo itemData = this.workoutItem;
                Intent intent = new Intent(simpleWorkoutHolder.context, DescWorkout.class);
                intent.putExtra(simpleWorkoutHolder.context.getString(R.string.key_workoutName), simpleWorkoutHolder.nameText.getText());
                intent.putExtra("workout_id", itemData.subtitle);

                int workoutGroupId;
                // Reads group_id from the first matching row; if the workout has no row, 2 is sent
                // instead.
                String selectQuery = "select group_id from workouts where ID = " + itemData.subtitle;
                Cursor cursor = simpleWorkoutHolder.database.rawQuery2(selectQuery);
                if (cursor.moveToNext())
                    workoutGroupId = cursor.getInt(0);
                else
                    workoutGroupId = 2;
                cursor.close();

                intent.putExtra("workout_group_id", workoutGroupId);
                simpleWorkoutHolder.context.startActivity(intent);
                return;
            default:
                SimpleWorkoutHolder simpleWorkoutHolder2 = this.screen;
                ParcelableExo itemData2 = this.workoutItem;
                // count(*) returns one row, so the loop reads it once; zero means the workout has
                // no exercises.
                String selectQuery2 = "select count(*) from workout_exo\n" +
                        "where ID_Workout == " + itemData2.subtitle;
                Cursor cursor2 = simpleWorkoutHolder2.database.rawQuery2(selectQuery2);
                int numberOfExos = 0;
                while (cursor2.moveToNext())
                    numberOfExos = cursor2.getInt(0);
                if (numberOfExos > 0) { // Falls noch Übungen vorhanden sind
                    boolean corruptedOrder = false;

                    /* Anzahl der Workouts holen */
                    String selectQuery4 = "select count(*) from workouts\n" +
                            "where ID>10 and avg_length < 987654321";
                    // The exercise count cursor is closed before the variable is reused; the
                    // cursor assigned next is closed at the end.
                    cursor2.close();
                    cursor2 = simpleWorkoutHolder2.database.rawQuery2(selectQuery4);
                    cursor2.moveToFirst();

                    /* Alert wegen Workout-Limit anzeigen */
                    if (cursor2.getInt(0) > 3 & !BadgeManager.isRunning() & Integer.parseInt(itemData2.subtitle) > 10) {
                        // Reached only when more than 3 workouts match the count query,
                        // BadgeManager.isRunning() is false and this ID is above 10. The
                        // non-short-circuit & evaluates every operand, so a non-numeric ID throws
                        // NumberFormatException even when the other tests fail.
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(simpleWorkoutHolder2.context, R.style.MyMaterialDialogTheme);
                        // The count is inserted into alert_pro_workouts as a string.
                        String message = String.format(simpleWorkoutHolder2.context.getString(R.string.alert_pro_workouts), cursor2.getString(0));
                        alertDialogBuilder.setMessage(message);

                        alertDialogBuilder
                                .setPositiveButton(R.string.btn_get_premium, new PremiumClickListener(simpleWorkoutHolder2, 0))
                                .setNegativeButton(R.string.btn_cancel, null).show();
                    } else {
                        String workoutId = itemData2.subtitle;

                        /* Holen, wie viele Supersätze es gibt */
                        String selectQuery3 = "select max(type_data) from workout_exo\n" +
                                "where ID_Workout == " + workoutId;
                        Cursor cursor4 = simpleWorkoutHolder2.database.rawQuery2(selectQuery3);
                        cursor4.moveToFirst();
                        // The highest type_data is taken as the number of supersets, which are
                        // then checked from 1 up to that value.
                        int supersetCount = cursor4.getInt(0);
                        if (supersetCount > 0) {
                            // Es gibt mindestens einen Superset, schleife loop
                            for (int i = 1; i < supersetCount + 1; i++) {
                                /* Höchste und niedrigste Position einer exo innerhalb eines Supersätzes herausfinden */
                                String positionQuery = "select position from workout_exo\n" +
                                        "where ID_Workout == " + workoutId + "\n" +
                                        "and type == 2\n" +
                                        "and type_data == " + i + "\n" +
                                        "order by position";
                                // Each pass closes the previous cursor before querying the
                                // positions of the type 2 exercises in superset i.
                                cursor4.close();
                                cursor4 = simpleWorkoutHolder2.database.rawQuery2(positionQuery);
                                cursor4.moveToFirst();

                                // A superset number without exercises is skipped.
                                if (cursor4.getCount() > 0) {
                                    /* Sehen, ob ein Supersatz nur zusammenhängend erstellt wurde */

                                    int lowestPosition = cursor4.getInt(0);
                                    // The query orders by position, so the first row is already
                                    // the lowest; the loop still tracks both bounds.
                                    int highestPosition = cursor4.getInt(0);
                                    while (cursor4.moveToNext()) {
                                        if (cursor4.getInt(0) < lowestPosition) // Falls der Lowest niedriger ist
                                            lowestPosition = cursor4.getInt(0);
                                        else if (cursor4.getInt(0) > highestPosition) { // Falls der Highest höher ist
                                            highestPosition = cursor4.getInt(0);
                                        }
                                    }

                                    //highestPosition und lowestPosition sind nun in den äußeren Grenzen des Supersatzes
                                    if ((highestPosition - lowestPosition) + 1 != cursor4.getCount()) { // Falls *nicht* jeder exo zw. den Grenzen vom gleichen type_data ist
                                        // The span of positions must equal the row count: 3,4,5
                                        // gives 5-3+1 = 3 and passes, while 3,4,6 gives 4 against
                                        // 3 rows and fails, as does a repeated position such as
                                        // 3,3,4. The flag is never cleared, so one failing
                                        // superset blocks the start.
                                        corruptedOrder = true;
                                    }
                                }
                            }
                        }
                        // Closes the last positions cursor, or the max query cursor when no
                        // superset exists.
                        cursor4.close();
                        if (!corruptedOrder) {
                            Intent intent2 = new Intent(simpleWorkoutHolder2.context, WorkoutStart.class);
                            intent2.putExtra(simpleWorkoutHolder2.context.getString(R.string.key_workoutName), simpleWorkoutHolder2.nameText.getText());
                            intent2.putExtra("workout_id", itemData2.subtitle);
                            simpleWorkoutHolder2.context.startActivity(intent2);
                        } else {
                            MaterialAlertDialogBuilder alertDialogBuilder3 = new MaterialAlertDialogBuilder(simpleWorkoutHolder2.context, R.style.BasicMaterialDialog);
                            // The dialog's OK button opens DescWorkout through
                            // WorkoutDialogClickListener action 0.
                            alertDialogBuilder3.setMessage(R.string.text_corrupted_order).setPositiveButton(R.string.text_ok, new WorkoutDialogClickListener(simpleWorkoutHolder2, itemData2, 0)).show();
                        }
                    }
                } else { // Keine Übungen gefunden, also auch kein Workout
                    MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(simpleWorkoutHolder2.context, 0);
                    alertDialogBuilder2.setMessage(simpleWorkoutHolder2.context.getString(R.string.alert_empty_workout));
                    alertDialogBuilder2
                            .setPositiveButton(simpleWorkoutHolder2.context.getString(R.string.text_ok), null)
                            .show();
                }
                // Closes the workout count cursor, or the exercise count cursor when no exercise
                // was found.
                cursor2.close();
        }
    }

    public WorkoutClickListener(SimpleWorkoutHolder screen, ParcelableExo workoutItem, int actionType) {
        this.actionType = actionType;
        this.screen = screen;
        this.workoutItem = workoutItem;
    }
}
