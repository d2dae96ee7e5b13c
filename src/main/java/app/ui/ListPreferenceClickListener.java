/*
 * Opens a single-choice dialog for a list setting when its row is clicked. apply2 loads the
 * entries from the string-array resource and reads the saved choice, stored as a numeric string,
 * from the default SharedPreferences. It then clamps that choice into range and preselects it. One
 * int[] slot is handed to both the ChoiceListener and the positive SettingsDialogListener, which
 * also gets the key, the entries, the starting index and the preference row. Cancel uses the
 * shared DISMISS_SETTINGS listener.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltano.materialpreference.Preference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;

import app.util.Transformer;
import app.workout.ChoiceListener;
import app.workouts.SettingsDialogListener;
import app.format.ResourceArrays;

import java.util.ArrayList;

    public final class ListPreferenceClickListener implements Transformer {
        public final Preference preference;
        public final String key;
        public final int entriesId ;
        public final SettingsFragment fr;

        public ListPreferenceClickListener(SettingsFragment fr, Preference preference, String key,int entriesId) {
        this.fr=fr;
        this.preference=preference;
        this.key=key;
        this.entriesId=entriesId;
        }
        @Override
        public final Object apply2(Object argument) {
            Preference p1 = (Preference) argument;
            ArrayList entries = new ArrayList(ResourceArrays.getStringList(fr.context, entriesId));

            SharedPreferences sharedPreferences;
            int index;
            // The theme falls back to "3" and every other key to "0"; a saved value that is not an
            // integer makes parseInt throw. This lookup matches updateListSummary in
            // SettingsFragment and the two must stay the same.
            if (key.equals(fr.getString(R.string.key_theme))) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fr.context);
                index = Integer.parseInt(sharedPreferences.getString(key, "3"));
            } else {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fr.context);
                index = Integer.parseInt(sharedPreferences.getString(key, "0"));
            }
            // Clamp example: three entries with a saved "5" give index 2, and an empty list gives
            // -1, which then becomes 0.
            if (index >= entries.size()) { index = entries.size() - 1; }
            if (index < 0) { index = 0; }
            ArrayList objects = entries;
            CharSequence[] charSequences2 = (CharSequence[]) objects.toArray(new CharSequence[0]);
            int[] id = new int[]{index};
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fr.context, R.style.BasicMaterialDialog);
            builder.setSingleChoiceItems(charSequences2, index, new ChoiceListener(id, 5));
            builder.setNegativeButton((CharSequence) (fr.getString(R.string.btn_cancel)), (DialogInterface.OnClickListener) (DismissClickListener.DISMISS_SETTINGS));
            builder.setPositiveButton((CharSequence) (fr.getString(R.string.text_ok)), new SettingsDialogListener(fr,id,entries,key,index,preference,entriesId));
            builder.show();
                    // Always returns null once the dialog is shown.
                    return null;

        }
    }
