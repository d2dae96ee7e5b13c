/*
 * Runs one of five dialog button actions, chosen by the constructor through kind. The actions are
 * renaming or deleting a workout group, moving a workout to another group, downloading a backup
 * file, normalizing an edited workout duration, and reordering exercises in a running workout. The
 * owner and the arg fields are untyped slots that onClick casts back for the branch of that kind.
 * The int[] arguments are one-element holders shared with a single-choice list, so element 0 holds
 * the user's pick when the positive button fires.
 */
package app.workout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageReference;

import app.format.DateTimeHelper;
import app.ui.BadgeManager;
import app.ui.InputUtils;
import app.ui.SettingsStore;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutFinishEdit;
import com.ralsanix.profit.views.WorkoutStart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WorkoutActionListener implements DialogInterface.OnClickListener {
    /**
     * Ranges from 0 to 4 by constructor. Any other value makes onClick do nothing.
     */
    public final int kind;
    /**
     * Their runtime types depend on kind. Pairing a kind with other types would make the casts in
     * onClick throw ClassCastException.
     */
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Kind 0 acts on a group holder: the selected menu index, a Context for dialogs and
     * preferences, and the group item whose title identifies the row.
     */
    public WorkoutActionListener(WorkoutGroupHolder owner, int[] arg1, Context arg2, WorkoutGroup arg3) {
        this.kind = 0;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Kind 1 stores the list of group IDs in arg2 and the choice holder in arg1, the reverse of
     * the parameter order.
     */
    public WorkoutActionListener(SimpleWorkoutHolder owner, ArrayList<Integer> arg2, int[] arg1, ParcelableExo arg3) {
        this.kind = 1;
        this.owner = owner;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    /**
     * Kind 2 passes all four values unchanged to DatabaseBackup.downloadFile.
     */
    public WorkoutActionListener(StorageReference owner, File arg1, Context arg2, FirebaseUser arg3) {
        this.kind = 2;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Kind 3 takes the duration input field, the TextView that shows the result, and the label
     * shown when the input is "0".
     */
    public WorkoutActionListener(WorkoutFinishEdit owner, EditText arg1, TextView arg2, String arg3) {
        this.kind = 3;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Kind 4 takes two lists parallel to the choice list: whether each target is part of a
     * superset, and that target's superset number.
     */
    public WorkoutActionListener(WorkoutStart owner, List<?> arg2, int[] arg1, List<?> arg3) {
        this.kind = 4;
        this.owner = owner;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                WorkoutGroupHolder group = (WorkoutGroupHolder) this.owner;
                int[] selectedElement = (int[]) this.arg1;
                final Context baseContext = (Context) this.arg2;
                final WorkoutGroup groupItem = (WorkoutGroup) this.arg3;

                // Choice 0 renames the group and choice 1 deletes it. Other values do nothing.
                switch (selectedElement[0]) {
                    case 0:
                        final String oldName = groupItem.getTitle();
                        final EditText txtGroupName = new EditText(baseContext);
                        txtGroupName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        txtGroupName.setLayoutParams(new LinearLayout.LayoutParams(
                                -1, -1));
                        txtGroupName.setText(oldName);
                        txtGroupName.setTextColor(BadgeManager.resolveThemeValue(baseContext, R.attr.textColor));
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(baseContext, R.style.BasicMaterialDialog);
                        builder.setMessage(R.string.text_enter_group_name);
                        builder.setView(txtGroupName);
                        // The save listener gets the old name, since the group row is found by
                        // name and not by ID.
                        MaterialAlertDialogBuilder renameDialog = builder.setPositiveButton(R.string.btn_save, new WorkoutDialogListener(group, txtGroupName, oldName));
                        renameDialog.setNegativeButton(R.string.btn_cancel, null);
                        renameDialog.show();
                        InputUtils.showKeyboard(txtGroupName, baseContext);
                        break;
                    case 1:
                        // Stays "0" if no group has this name. If names repeat, the loop keeps the
                        // ID of the last match.
                        String group_id = "0";
                        String groupName = groupItem.getTitle();
                        String SQL_SELECT = "select ID from workouts_group where name == "
                                + DatabaseUtils.sqlEscapeString(String.valueOf(groupName));
                        Cursor cursor = group.db.rawQuery2(SQL_SELECT);
                        while (cursor.moveToNext()) {
                            group_id = cursor.getString(0);
                        }
                        cursor.close();

                        SettingsStore.commitBoolean("reload_workouts", true);
                        SQLiteDatabase database = group.db.getWritableDatabase();
                        // The group row is removed first. Its workouts are then looked up by the
                        // ID read earlier, which is still valid.
                        database.delete("workouts_group", "ID=?", new String[]{group_id});
                        // Move the workouts of the deleted group to group 2
                        Cursor moveCursor = group.db.rawQuery2("select * from workouts where group_id = " + group_id);
                        while (moveCursor.moveToNext()) {
                            // Each workout keeps its first three columns as read and gets group 2.
                            group.db.updateWorkout(moveCursor.getString(0), moveCursor.getString(1), moveCursor.getInt(2), 2);
                        }
                        moveCursor.close();
                        SharedPreferences prefs = baseContext.getSharedPreferences("expanded_group_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Removes the expanded state saved under this group name. commit writes it
                        // at once.
                        editor.remove(groupName);
                        editor.commit();
                        break;
                }
                return;
            case 1:
                SimpleWorkoutHolder workout = (SimpleWorkoutHolder) this.owner;
                ArrayList<Integer> groupIds1 = (ArrayList<Integer>) this.arg2;
                int[] selectedElement1 = (int[]) this.arg1;
                ParcelableExo exo = (ParcelableExo) this.arg3;
                // groupIds was built in the same order as the names shown in the choice dialog, so
                // the chosen index maps to that group's ID.
                int newId = groupIds1.get(selectedElement1[0]);
                // For this action, subtitle holds the workout's ID.
                String workoutId = exo.subtitle;
                String workoutName = exo.name;
                String query = "select *\n" +
                        "from workouts\n" +
                        "where workouts.ID == " + workoutId;
                Cursor cursor2 = workout.database.rawQuery2(query);
                int currentId = 0;
                while (cursor2.moveToNext()) {
                    // Keeps the third column of the last matching row, or 0 if the workout is not
                    // found, and passes it through unchanged below.
                    currentId = Integer.parseInt(cursor2.getString(2));
                }
                cursor2.close();
                workout.database.updateWorkout(workoutId, workoutName, currentId, newId);
                SettingsStore.commitBoolean("reload_workouts", true);
                return;
            case 2:
                DatabaseBackup.downloadFile((StorageReference) this.owner, (File) this.arg1, (Context) this.arg2, (FirebaseUser) this.arg3);
                return;
            case 3:
                WorkoutFinishEdit workoutFinishEdit = (WorkoutFinishEdit) this.owner;
                EditText durationInput = (EditText) this.arg1;
                TextView txtDuration = (TextView) this.arg2;
                String workoutDurLabel = (String) this.arg3;

                int hours;
                int minutes;
                int seconds;
                String hourText;
                String updatedString;
                String[] timeArray;
                // Accepts "h:m:s", "m:s" or plain seconds. A negative or non-numeric part becomes
                // 0, and any other number of colons leaves all three parts at 0.
                String inputString = durationInput.getText().toString();
                if (inputString.contains(":")) {
                    timeArray = (durationInput.getText().toString()).split(":");
                    hours = 0;
                    minutes = 0;
                    seconds = 0;
                    if (timeArray.length == 3) {
                        try {
                            if (Integer.parseInt(timeArray[0]) >= 0) {
                                hours = Integer.parseInt(timeArray[0]);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        try {
                            if (Integer.parseInt(timeArray[1]) >= 0) {
                                minutes = Integer.parseInt(timeArray[1]);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        try {
                            if (Integer.parseInt(timeArray[2]) >= 0) {
                                seconds = Integer.parseInt(timeArray[2]);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    } else if (timeArray.length == 2) {
                        try {
                            if (Integer.parseInt(timeArray[0]) >= 0) {
                                minutes = Integer.parseInt(timeArray[0]);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        try {
                            if (Integer.parseInt(timeArray[1]) >= 0) {
                                seconds = Integer.parseInt(timeArray[1]);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } else {
                    try {
                        if (Integer.parseInt(inputString) >= 0) {
                            seconds = Integer.parseInt(inputString);
                        } else {
                            seconds = 0;
                        }
                        minutes = 0;
                        hours = 0;
                    } catch (NumberFormatException ignored) {
                        seconds = 0;
                        minutes = 0;
                        hours = 0;
                    }
                }
                // Carry overflowing seconds into minutes and minutes into hours
                while (seconds > 59) {
                    seconds -= 60;
                    ++minutes;
                }
                while (minutes > 59) {
                    minutes -= 60;
                    ++hours;
                }
                String hourStr = Integer.toString(hours);
                String minuteStr = Integer.toString(minutes);
                String secondStr = Integer.toString(seconds);
                if (hourStr.length() == 1) {
                    hourText = "0" + hourStr;
                } else {
                    hourText = hourStr;
                }
                if (minuteStr.length() == 1) {
                    minuteStr = "0" + minuteStr;
                }
                if (secondStr.length() == 1) {
                    secondStr = "0" + secondStr;
                }

                // Hours appear only when greater than zero, so "75" displays as "01:15" and
                // "1:90:00" as "02:30:00".
                if (hours > 0) {
                    updatedString = hourText + ":";
                } else {
                    updatedString = "";
                }
                updatedString = updatedString + minuteStr + ":" + secondStr;
                // Input that is already normalized, such as "01:15", leaves the field untouched.
                if (!updatedString.equals(inputString))
                    durationInput.setText(updatedString);

                String workoutDuration = durationInput.getText().toString();
                // Only the exact raw text "0" shows the fallback label and skips the update. "00"
                // or "0:00" go on and are saved as a zero duration.
                if (inputString.equals("0")) {
                    txtDuration.setText(workoutDurLabel);
                    return;
                }
                txtDuration.setText(workoutDuration);
                String format;
                // The part count shows which form was produced, since hours are written only when
                // present.
                if (workoutDuration.split(":").length == 3) {
                    format = "h:m:s";
                } else {
                    format = "m:s";
                }
                workoutFinishEdit.updatePerfsForDate(DateTimeHelper.parseDuration(format, workoutDuration));
                break;
            case 4:
                WorkoutStart workoutStart = (WorkoutStart) this.owner;
                List<?> dayExoTypes = (List<?>) this.arg2;
                int[] selectedAction = (int[]) this.arg1;
                List<?> subsets = (List<?>) this.arg3;

                // Four cases depend on whether the current exercise type is below 2 or equal to 2,
                // and whether the chosen target is in a superset. currentExo is 1-based: with
                // currentExo "3" and choice 0, swapExos gets 2 and 3.
                if (workoutStart.exoType < 2 && !(Boolean) dayExoTypes.get(selectedAction[0])) {
                    WorkoutUtils.swapExos(
                            Integer.parseInt(workoutStart.currentExo) - 1,
                            Integer.parseInt(workoutStart.currentExo) + selectedAction[0],
                            ProFitDbHelper.getInstance(workoutStart.context),
                            workoutStart.workoutId
                    );
                } else if (workoutStart.exoType < 2 && (Boolean) dayExoTypes.get(selectedAction[0])) {
                    WorkoutUtils.reorderCaseB(
                            Integer.parseInt(workoutStart.currentExo) - 1,
                            (Integer) subsets.get(selectedAction[0]),
                            ProFitDbHelper.getInstance(workoutStart.context),
                            workoutStart.workoutId
                    );
                } else if (workoutStart.exoType == 2 && !(Boolean) dayExoTypes.get(selectedAction[0])) {
                    WorkoutUtils.shiftExosDown(
                            workoutStart.typeData,
                            Integer.parseInt(workoutStart.currentExo) + selectedAction[0],
                            ProFitDbHelper.getInstance(workoutStart.context),
                            workoutStart.workoutId
                    );
                } else {
                    // An exoType above 2 falls through every case and returns without reloading.
                    if (workoutStart.exoType != 2 || !(Boolean) dayExoTypes.get(selectedAction[0]))
                        return;
                    // Moving into the superset the exercise already belongs to only shows a notice
                    // and changes nothing.
                    if (workoutStart.typeData == (Integer) subsets.get(selectedAction[0])) {
                        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(workoutStart.context, R.style.BasicMaterialDialog);
                        alert.setMessage(R.string.text_already_superset);
                        alert.setPositiveButton(R.string.text_ok, null).show();
                        return;
                    }
                    WorkoutUtils.swapExoRanges(
                            workoutStart.typeData,
                            (Integer) subsets.get(selectedAction[0]),
                            ProFitDbHelper.getInstance(workoutStart.context),
                            workoutStart.workoutId
                    );
                }
                // Reloads the current exercise after any of the four reorderings, so the screen
                // reflects the new order.
                workoutStart.loadCurrentExo(true);
                return;
            default:
                return;
        }
    }
}
