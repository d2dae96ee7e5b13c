/*
 * Handles the confirm button of two text-input dialogs built by WorkoutsMenuClickListener. Mode 0
 * saves a new workout group named from the input; any other mode imports workouts from the pasted
 * text. The group path reads every existing group name from workouts_group, makes the new name
 * unique, inserts it and calls the fragment's onResume. The import path hands the text to
 * importWorkouts, logs an "import_workout" event and shows a failure toast for certain result
 * codes.
 */
package app.workouts;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsanix.profit.R;

import app.workout2.DatabaseBackup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class NameDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WorkoutsFragment host;
    public final EditText input;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String str;
        switch (mode) {
            case 0: {
                String groupName;
                WorkoutsFragment fragment = host;
                EditText editText = input;
                int nvalue = WorkoutsFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                groupName = editText.getText().toString();
                ArrayList groupNames = new ArrayList();
                // Blank input is stored as a single space, so it still goes through the uniqueness
                // check below; with " " already taken, a blank entry becomes "  ".
                if (groupName.isEmpty()) {
                    groupName = " ";
                }
                Cursor cursor = fragment.database.rawQuery2("select * from workouts_group");
                while (cursor.moveToNext()) {
                    // Column 1 of each workouts_group row is taken as the group's name.
                    groupNames.add(cursor.getString(1));
                }
                cursor.close();
                // Append spaces until no existing group has the same name
                Iterator it = groupNames.iterator();
                // Each match adds one space and restarts the scan, so the final name differs from
                // every existing group regardless of stored order.
                while (it.hasNext()) {
                    if (((String) it.next()).equals(groupName)) {
                        // Example: with "Legs" and "Legs " stored, "Legs" matches and becomes
                        // "Legs ", then matches again and becomes "Legs  ".
                        groupName = groupName + " ";
                        it = groupNames.iterator();
                    }
                }
                fragment.database.insertWorkoutGroup(groupName);
                // onResume is called directly after the insert, the same refresh call the other
                // listeners in this package use.
                fragment.onResume();
                break;
            }
            default: {
                WorkoutsFragment fragment = host;
                EditText editText = input;
                int nvalue = WorkoutsFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                str = editText.getText().toString();
                int import1 = fragment.importWorkouts(str);
                DatabaseBackup.logEvent(fragment.context, "import_workout");
                // Zero, negative results and code 13 produce no toast; any other positive code is
                // shown, e.g. "(Code 7)".
                if (import1 > 0 && import1 != 13) {
                    Toast.makeText(fragment.context, fragment.context.getString(R.string.alert_data_import_fail) + " (Code " + import1 + ")", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    public NameDialogListener(WorkoutsFragment workoutsFragment, EditText editText, int i) {
        mode = i;
        host = workoutsFragment;
        input = editText;
    }
}
