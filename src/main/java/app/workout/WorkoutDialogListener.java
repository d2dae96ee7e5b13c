/*
 * Handles three dialog button actions chosen by constructor through kind: saving a renamed workout
 * group, acting on a workout's menu choice (copy, move to group or delete), and deleting a user
 * measurement. The owner and arg fields are untyped and cast back in onClick for the current kind.
 * Actions that change workouts or groups set the "reload_workouts" flag so the workout list
 * reloads.
 */
package app.workout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddMeasures;

import java.util.ArrayList;

public final class WorkoutDialogListener implements DialogInterface.OnClickListener {
    /**
     * Ranges from 0 to 2 by constructor. Any other value makes onClick do nothing.
     */
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    /**
     * Kind 0 is the save button of the rename dialog opened by WorkoutActionListener.
     */
    public WorkoutDialogListener(WorkoutGroupHolder owner, EditText arg1, String arg2) {
        this.kind = 0;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Kind 1 reads the chosen menu index from arg1[0] and the workout from arg2.
     */
    public WorkoutDialogListener(SimpleWorkoutHolder owner, int[] arg1, ParcelableExo arg2) {
        this.kind = 1;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Kind 2 takes a cursor whose first row and first column give the measurement ID. onClick
     * closes that cursor.
     */
    public WorkoutDialogListener(AddMeasures owner, Cursor cursor, ProFitDbHelper db) {
        this.kind = 2;
        this.owner = owner;
        this.arg1 = cursor;
        this.arg2 = db;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String groupID;
        switch (this.kind) {
            case 0:
                // Stays "0" if no group has the old name. The last match wins if names repeat.
                groupID = "0";
                WorkoutGroupHolder group = (WorkoutGroupHolder) this.owner;
                EditText txtGroupName = (EditText) arg1;
                final String oldName = (String) arg2;
                String newGroupName = txtGroupName.getText().toString();
                String query = "select ID from workouts_group where name == "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(oldName));
                Cursor cursor = group.db.rawQuery2(query);
                while (cursor.moveToNext()) {
                    groupID = cursor.getString(0);
                }
                cursor.close();
                ArrayList<String> groupNames = new ArrayList<>();
                // An empty entry is saved as a single space.
                if (newGroupName.isEmpty())
                    newGroupName = " ";
                cursor = group.db.rawQuery2("select * from workouts_group");
                while (cursor.moveToNext()) {
                    groupNames.add(cursor.getString(1));
                }
                // Pad the name with spaces so it does not clash with an existing group
                for (String groupName : groupNames) {
                    // Names are checked once, in table order: with rows "A" then "A ", the name
                    // "A" becomes "A  ". Saving an unchanged name matches the group's own row, so
                    // a space is appended.
                    if (groupName.equals(newGroupName))
                        newGroupName += " ";
                }
                cursor.close();

                // The update is keyed by the ID found from the old name, so the new name can be
                // anything.
                group.db.updateWorkoutGroup(groupID, newGroupName);
                SettingsStore.commitBoolean("reload_workouts", true);
                return;
            case 1:
                SimpleWorkoutHolder workout = (SimpleWorkoutHolder) this.owner;
                int[] selectedAction = (int[]) this.arg1;
                ParcelableExo parcelableExo = (ParcelableExo) this.arg2;
                switch (selectedAction[0]) {
                    case 0:
                        String exoID = parcelableExo.subtitle;
                        // Copying is only allowed when BadgeManager reports running. Otherwise the
                        // premium dialog is shown.
                        if (BadgeManager.isRunning()) {
                            if (!exoID.equals("new_workout")) {
                                String workoutName = parcelableExo.name;
                                String name = workoutName + " - " + workout.context.getString(R.string.text_copy);
                                // The copy is named with the original name plus " - " and the
                                // localized copy text.
                                workout.database.insertWorkout(name, 0, 2);
                                // The new workout's ID is taken as the largest ID in workouts.
                                Cursor maxId = workout.database.rawQuery2("select max(id) from workouts");
                                maxId.moveToFirst();
                                int workoutID = maxId.getInt(0);
                                boolean result = true;
                                // Copies every exercise row, keeping columns 1 and 3 to 12 and
                                // putting the new workout's ID in place of column 2.
                                Cursor exos = workout.database.rawQuery2("select * from workout_exo where ID_Workout = " + exoID);
                                while (exos.moveToNext()) {
                                    // The toast reflects only the last insert. result stays true
                                    // when the workout has no exercises.
                                    result = workout.database.insertWorkoutExo(exos.getInt(1), workoutID,
                                            exos.getInt(3),
                                            exos.getString(4),
                                            exos.getString(5),
                                            exos.getInt(6),
                                            exos.getInt(7),
                                            exos.getInt(8),
                                            exos.getInt(9),
                                            exos.getInt(10),
                                            exos.getString(11),
                                            exos.getString(12)
                                    );
                                }
                                exos.close();
                                Toast.makeText(workout.context
                                        , result ? R.string.text_session_copy_success : R.string.text_session_copy_failure, Toast.LENGTH_SHORT)
                                        .show();
                                SettingsStore.commitBoolean("reload_workouts", true);
                            }
                        } else {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                            builder.setMessage(R.string.alert_premium_add_exo);
                            MaterialAlertDialogBuilder premiumDialog = builder.setPositiveButton(R.string.btn_get_premium, new PremiumClickListener(workout, 1));
                            premiumDialog.setNegativeButton(R.string.btn_cancel, null);
                            premiumDialog.show();
                        }
                        break;
                    case 1:
                        // IDs and names come from the same cursor, so the list positions line up
                        // for the chosen index.
                        ArrayList<String> groups = new ArrayList<>();
                        ArrayList<Integer> groupIds = new ArrayList<>();
                        Cursor loopCurs = workout.database.rawQuery2("select * from workouts_group");
                        while (loopCurs.moveToNext()) {
                            groupIds.add(loopCurs.getInt(0));
                            groups.add(loopCurs.getString(1));
                        }
                        loopCurs.close();
                        // Shared between the choice listener and the confirm listener. It starts
                        // at 0 to match the first item being preselected.
                        int[] selectedElement = {0};
                        String[] groupsArray = groups.toArray(new String[0]);
                        MaterialAlertDialogBuilder groupDialog = new MaterialAlertDialogBuilder(workout.context, R.style.BasicMaterialDialog);
                        groupDialog.setTitle(R.string.text_choose_action);
                        groupDialog.setSingleChoiceItems(groupsArray, 0, new ChoiceListener(selectedElement, 2));
                        MaterialAlertDialogBuilder confirmGroupDialog = groupDialog.setPositiveButton(R.string.btn_confirm, new WorkoutActionListener(workout, groupIds, selectedElement, parcelableExo));
                        confirmGroupDialog.setNegativeButton(R.string.btn_cancel, null);
                        confirmGroupDialog.show();
                        break;
                    case 2:
                        MaterialAlertDialogBuilder deleteDialog;
                        // Predefined workouts (ids below 10) cannot be deleted
                        if (Integer.parseInt(parcelableExo.subtitle) < 10) {
                            // Theme 0 uses the default dialog theme.
                            MaterialAlertDialogBuilder predefDialog = new MaterialAlertDialogBuilder(workout.context, 0);
                            predefDialog.setMessage(R.string.alert_delete_workout_predef);
                            deleteDialog = predefDialog.setPositiveButton(R.string.text_ok, null);
                        } else {
                            MaterialAlertDialogBuilder confirmDialog = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                            confirmDialog.setMessage(R.string.alert_delete_workout);
                            // The delete itself is done by WorkoutDialogClickListener, set on the
                            // neutral button.
                            deleteDialog = confirmDialog.setNeutralButton(R.string.btn_delete, new WorkoutDialogClickListener(workout, parcelableExo, 1));
                            deleteDialog.setNegativeButton(R.string.btn_cancel, null);
                        }
                        deleteDialog.show();
                        break;
                }
                break;
            case 2:
                AddMeasures activity = (AddMeasures) this.owner;
                Cursor cursor2 = (Cursor) arg1;
                ProFitDbHelper database1 = (ProFitDbHelper) arg2;
                // Moves to the first row before reading, because the cursor may be at any position
                // when the button is pressed.
                cursor2.moveToFirst();
                String measureId = cursor2.getString(0);
                SQLiteDatabase db = database1.getWritableDatabase();
                db.delete("user_measurements", "ID=?", new String[]{measureId});
                activity.loadMeasures();
                Toast.makeText(activity.getBaseContext()
                        , R.string.text_measure_deleted, Toast.LENGTH_SHORT)
                        .show();
                // Called after the delete and the reload. The cursor is closed last, after its ID
                // has been read.
                BadgeManager.consumeHolidays(10, database1, activity.context);
                cursor2.close();
                break;
        }
    }
}
