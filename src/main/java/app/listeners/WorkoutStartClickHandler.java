/*
 * Click listener for the workout-start screen, with a kind code chosen at construction: 0 opens
 * exercise selection for an empty workout, 1 offers the remaining exercises to skip, 2 shows the
 * current exercise's description, 3 starts the workout, 4 asks to confirm a superspeed workout,
 * and any other value offers the remaining exercises to switch to. Kind 1 and the default build
 * the same list from the database: exercise names from the current position onward, with superset
 * rows labelled and tracked in parallel flag and id lists. The dialog handlers read these lists by
 * the selected index.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import app.ui.BadgeManager;
import app.workout.ChoiceListener;
import app.workout.WorkoutActionListener;
import app.workout2.DialogClickAction;
import app.workout2.DialogClickHandler;
import app.workout2.ProFitDbHelper;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.WorkoutStart;

import java.util.ArrayList;
import java.util.Objects;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class WorkoutStartClickHandler implements View.OnClickListener{

    public final int kind;
    public final WorkoutStart workout;

    public WorkoutStartClickHandler(WorkoutStart workout, int kind) {
        this.kind = kind;
        this.workout = workout;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                int index = WorkoutStart.DEFAULT_POSITION;
                Objects.requireNonNull(workout);
                Intent iWChooseExercise = new Intent(workout.context, ChooseExercise.class);
                // Extras passed along: a sender tag, the workout id, and the screen's typeData as
                // force_superset.
                iWChooseExercise.putExtra("sender", "chooseFromEmpty");
                iWChooseExercise.putExtra("workout_id", workout.workoutId);
                iWChooseExercise.putExtra("force_superset", workout.typeData);
                workout.startActivity(iWChooseExercise);
            }
            case 1 -> {
                int position = WorkoutStart.DEFAULT_POSITION;
                Objects.requireNonNull(workout);
                ArrayList<Object> nameItems = new ArrayList<>();
                ArrayList<Boolean> supersetFlags = new ArrayList<>();
                ArrayList<Integer> supersetTypes = new ArrayList<>();

                ProFitDbHelper instance = ProFitDbHelper.getInstance(workout.context);
                // Keeps rows whose position is at least currentExo: the bound is position >
                // currentExo - 1, so currentExo "3" keeps positions 3, 4 and on, in ascending
                // order. currentExo must parse as an integer, or parseInt throws
                // NumberFormatException.
                String sql = "select exos.name,workout_exo.type,workout_exo.type_data\nfrom workout_exo\ninner join exos\non workout_exo.ID_Exo = exos.ID\nwhere ID_Workout == " + workout.workoutId + "\nand position > " + (Integer.parseInt(workout.currentExo) - 1) + " order by position asc";
                Cursor cursor = instance.rawQuery2(sql);

                while (cursor.moveToNext()) {
                    // Non-superset rows record 0 here, so the three lists keep the same length and
                    // share indices with the dialog items.
                    Integer supersetId = 0;
                    // Type 2 marks a superset row, and its type_data column becomes the superset
                    // number; for example, type_data 4 with the name Squat gives "Superset 4 :
                    // Squat".
                    if (cursor.getInt(1) == 2) {
                        nameItems.add("Superset " + cursor.getInt(2) + " : " + cursor.getString(0));
                        supersetFlags.add(true);
                        supersetId = cursor.getInt(2);
                    } else {
                        nameItems.add(cursor.getString(0));
                        supersetFlags.add(false);
                    }
                    supersetTypes.add(supersetId);
                }
                cursor.close();

                // When BadgeManager reports running, an extra skip entry is added to the items
                // only, so that last index has no matching flag or superset entry.
                if (BadgeManager.isRunning()) {
                    nameItems.add(workout.context.getString(R.string.add_extra_exo_skip));
                }
                CharSequence[] items = nameItems.toArray(new CharSequence[]{});
                // A one-element array lets ChoiceListener store the chosen index and the positive
                // handler read it later; it starts at 0 to match the preselected first item.
                final int[] selectedIndex = {0};

                MaterialAlertDialogBuilder skipDialog = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                skipDialog.setTitle(R.string.btn_skip_exo_text_choose);
                // ChoiceListener gets kind 10 here and kind 9 in the switch list below.
                skipDialog.setSingleChoiceItems(items, 0, new ChoiceListener(selectedIndex, 10));
                skipDialog.setNegativeButton(workout.getString(R.string.btn_cancel), DismissDialogClickListener.instance);
                // DialogClickHandler receives the items, both parallel lists and the database
                // helper, so it can act on the chosen row.
                skipDialog.setPositiveButton(workout.getString(R.string.btn_skip_exo), new DialogClickHandler(workout, selectedIndex, items, supersetFlags, supersetTypes, instance));
                skipDialog.show();
            }
            case 2 -> {
                String desc = "";
                // The same description lookup as on the do-exercise screen: an id with no match
                // leaves the message empty, and if several rows match, the last one wins.
                Cursor c = ProFitDbHelper.getInstance(workout.context).rawQuery2("select description from exos \nwhere id == " + workout.exoId);
                while (c.moveToNext()) {
                    desc = c.getString(0);
                }
                c.close();

                MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(workout.context, R.style.BasicMaterialDialog);
                dlg.setTitle(R.string.txtDesc);
                dlg.setMessage(desc);
                // OK sits on the negative button with a null listener, so tapping it just closes
                // the dialog.
                dlg.setNegativeButton(workout.getString(R.string.text_ok), null);
                dlg.show();
            }
            case 3 -> {
                int position = WorkoutStart.DEFAULT_POSITION;
                workout.startWorkout();
            }
            case 4 -> {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.BasicMaterialDialog);
                builder.setMessage(R.string.text_superspeed_workout);
                // Confirming runs WorkoutStartDialogClickHandler kind 0, which puts the screen
                // into superspeed mode and starts the workout.
                builder.setPositiveButton(workout.getString(R.string.text_ok), new WorkoutStartDialogClickHandler(workout, 0));
                builder.setNegativeButton(workout.getString(R.string.btn_cancel), null);
                builder.show();
            }
            default -> {
                int index = WorkoutStart.DEFAULT_POSITION;
                Objects.requireNonNull(workout);
                ArrayList<Object> nameItems = new ArrayList<>();
                ArrayList<Boolean> supersetFlags = new ArrayList<>();
                ArrayList<Integer> supersetTypes = new ArrayList<>();
                ProFitDbHelper instance = ProFitDbHelper.getInstance(workout.context);
                // The same query and list building as the skip case, but without the extra
                // BadgeManager entry, so the items and the parallel lists line up index for index.
                String sql = "select exos.name,workout_exo.type,workout_exo.type_data\nfrom workout_exo\ninner join exos\non workout_exo.ID_Exo = exos.ID\nwhere ID_Workout == " + workout.workoutId + "\nand position > " + (Integer.parseInt(workout.currentExo) - 1) + " order by position asc";
                Cursor cursor = instance.rawQuery2(sql);
                while (cursor.moveToNext()) {
                    Integer supersetId = 0;
                    if (cursor.getInt(1) == 2) {
                        nameItems.add("Superset " + cursor.getInt(2) + " : " + cursor.getString(0));
                        supersetFlags.add(true);
                        supersetId = cursor.getInt(2);
                    } else {
                        nameItems.add(cursor.getString(0));
                        supersetFlags.add(false);
                    }
                    supersetTypes.add(supersetId);
                }
                cursor.close();
                CharSequence[] items = nameItems.toArray(new CharSequence[]{});
                final int[] selectedIndex = {0};

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                builder.setSingleChoiceItems(items, 0, new ChoiceListener(selectedIndex, 9));
                // Cancel uses DialogClickAction.DISMISS; switch passes the flags, the selected
                // index and the superset ids to WorkoutActionListener.
                builder.setNegativeButton(workout.getString(R.string.btn_cancel), DialogClickAction.DISMISS);
                builder.setPositiveButton(workout.getString(R.string.btn_switch), new WorkoutActionListener(workout, supersetFlags, selectedIndex, supersetTypes));
                builder.show();
            }
        }
    }
}
