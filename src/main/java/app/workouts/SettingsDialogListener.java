/*
 * Confirms two unrelated dialogs that share one set of fields, whose meaning depends on which
 * constructor ran. Mode 0 imports one workout: it inserts the workout, awards 25 points, resolves
 * or creates each exercise from groups of 4 values, then inserts each workout row from groups of
 * 12 values. It then toasts the outcome and calls onResume. Mode 1 saves a list-preference choice
 * as its index, restarting the app for a changed theme and otherwise refreshing the preference
 * summary.
 */
package app.workouts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.daltano.materialpreference.Preference;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.ralsanix.profit.R;
import com.ralsanix.profit.SettingsActivity;

import app.ui.BadgeManager;
import app.ui.SettingsFragment;

import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 from the workout constructor and 1 from the settings one; onClick treats any non-zero
     * value as the settings case.
     */
    public final int mode;
    public final Object owner;
    public final String key;
    /**
     * Single-slot array read at click time: the import writes its failure code into slot 0, and
     * the settings case reads the chosen index from it.
     */
    public final int[] status;
    /**
     * Exercise count for the import, or the previously selected index for the preference.
     */
    public final int limit;
    public final ArrayList values;
    public final int rowCount;
    /**
     * Holds the workout row values for the import, or the Preference whose summary is refreshed.
     */
    public final Object holder;

    public SettingsDialogListener(WorkoutsFragment workoutsFragment, String workoutName, int[] codes, int exoCount, ArrayList exoValues, int exoRowCount, ArrayList exoRows) {
        mode = 0;
        owner = workoutsFragment;
        key = workoutName;
        status = codes;
        limit = exoCount;
        values = exoValues;
        rowCount = exoRowCount;
        holder = exoRows;
    }

    public SettingsDialogListener(SettingsFragment settingsFragment, int[] selected, ArrayList entries, String prefKey, int current, Preference preference, int summaryArg) {
        mode = 1;
        owner = settingsFragment;
        status = selected;
        values = entries;
        key = prefKey;
        limit = current;
        holder = preference;
        rowCount = summaryArg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                WorkoutsFragment fragment = (WorkoutsFragment) owner;
                String workoutName = key;
                int[] codes = status;
                int exoCount = limit;
                ArrayList exoValues = values;
                int exoRowCount = rowCount;
                ArrayList exoRows = (ArrayList) this.holder;
                long workoutId = fragment.database.insertWorkout(workoutName, 0, 2);
                BadgeManager.gainPoints(25, fragment.database);
                // An id below 10 is recorded as code 10, but the import still goes on using that
                // id.
                if (workoutId < 10) {
                    codes[0] = 10;
                }
                ArrayList exoIds = new ArrayList();
                for (int i = 0; i < exoCount; ++i) {
                    // The bound is the same on every pass and does not stop the loop; e.g.
                    // exoCount 3 sets code 11 when fewer than 11 values are present.
                    if ((exoCount - 1) * 4 + 3 > exoValues.size()) {
                        codes[0] = 11;
                    }
                    int base = i * 4;
                    int type;
                    String name;
                    String muscle;
                    try {
                        type = Integer.parseInt((String) exoValues.get(base));
                        name = (String) exoValues.get(base + 1);
                        muscle = (String) exoValues.get(base + 2);
                        // fails when the fourth value of the exercise is missing
                        exoValues.get(base + 3);
                    } catch (Exception ignored) {
                        // A missing or non-numeric value skips this exercise, so no id is added to
                        // exoIds for it.
                        codes[0] = 12;
                        continue;
                    }
                    try {
                        int exoId = WorkoutUtils.findExoId(type, name, muscle, fragment.database);
                        // A negative result from findExoId means no matching exercise exists, so a
                        // new one is inserted from all four values; otherwise the existing id is
                        // reused.
                        exoIds.add(exoId < 0
                                ? Long.valueOf(fragment.database.insertExoGetId(Integer.parseInt((String) exoValues.get(base)), (String) exoValues.get(base + 1), (String) exoValues.get(base + 2), (String) exoValues.get(base + 3)))
                                : Long.valueOf(exoId));
                    } catch (Exception ignored) {
                        codes[0] = 12;
                    }
                }
                int exoIndex = 0;
                for (int i = 0; i < exoRowCount; ++i) {
                    // Same bound check for the 12-value rows; e.g. 2 rows set code 13 when fewer
                    // than 23 values are present.
                    if ((exoRowCount - 1) * 12 + 11 > exoRows.size()) {
                        codes[0] = 13;
                    }
                    int base = i * 12;
                    try {
                        String exoRef = (String) exoRows.get(base);
                        // ids above 300 refer to the exercises imported above
                        if (Integer.parseInt(exoRef) > 300) {
                            // Imported ids are consumed in order: rows referencing 301, 5, 302 get
                            // exoIds[0], 5, exoIds[1].
                            exoRef = String.valueOf(exoIds.get(exoIndex));
                            ++exoIndex;
                        }
                        ProFitDbHelper database = fragment.database;
                        int exoId = Integer.parseInt(exoRef);
                        // Value base+1 is never read; values base+2 through base+11 are passed
                        // positionally to insertWorkoutExo.
                        int column2 = Integer.parseInt((String) exoRows.get(base + 2));
                        String column3 = (String) exoRows.get(base + 3);
                        String column4 = (String) exoRows.get(base + 4);
                        int column5 = Integer.parseInt((String) exoRows.get(base + 5));
                        int column6 = Integer.parseInt((String) exoRows.get(base + 6));
                        int column7 = Integer.parseInt((String) exoRows.get(base + 7));
                        int column8 = Integer.parseInt((String) exoRows.get(base + 8));
                        int column9 = Integer.parseInt((String) exoRows.get(base + 9));
                        String column10 = (String) exoRows.get(base + 10);
                        database.insertWorkoutExo(exoId, (int) workoutId, column2, column3, column4, column5, column6, column7, column8, column9, column10, (String) exoRows.get(base + 11));
                    } catch (Exception ignored) {
                        // Any parse, index or insert failure skips only this row; the remaining
                        // rows are still inserted.
                        codes[0] = 14;
                    }
                }
                // A recorded failure code is shown in place of the success toast.
                Toast.makeText(fragment.context, codes[0] == 0 ? fragment.context.getString(R.string.alert_data_import_ok) : fragment.context.getString(R.string.alert_data_import_fail) + " (Code " + codes[0] + ")", Toast.LENGTH_SHORT).show();
                fragment.onResume();
                return;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) owner;
                int[] selected = status;
                ArrayList entries = values;
                String prefKey = key;
                int current = limit;
                Preference preference = (Preference) holder;
                int summaryArg = rowCount;
                Objects.requireNonNull(fragment);
                // A negative or too-large index writes nothing and leaves the summary unchanged.
                if (selected[0] >= 0 && selected[0] < entries.size()) {
                    // commit() writes synchronously, so the value is saved before the process
                    // restart below can happen.
                    PreferenceManager.getDefaultSharedPreferences(fragment.context).edit().putString(prefKey, String.valueOf(selected[0])).commit();
                    // A restart happens only when the theme key's index actually changed; other
                    // keys, or re-picking the same theme, fall through to the summary update.
                    if (selected[0] != current && prefKey.equals(fragment.context.getString(R.string.key_theme))) {
                        // Restart the app so the new theme is applied
                        Intent restart = new Intent(fragment.context, SettingsActivity.class);
                        restart.putExtra("reset_activity", true);
                        Context context = fragment.context;
                        Intent[] intents = new Intent[]{restart};
                        ProcessPhoenix.triggerRebirth(context, intents);
                        return;
                    }
                    fragment.updateListSummary(preference, prefKey, summaryArg);
                }
                return;
            }
        }
    }
}
