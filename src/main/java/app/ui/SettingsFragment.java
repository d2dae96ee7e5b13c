/*
 * Builds the settings screen from pref_main and wires every row. onCreatePreferences first stores
 * the context, the helper from ProFitDbHelper.getInstance and the user id in fields, because the
 * listeners created here read them later through the fragment. It then gives each action row a
 * PreferenceClickListener with its own code. Each list row gets a ListPreferenceClickListener and
 * a summary showing the saved choice. The theme row is only made a list when
 * BadgeManager.isRunning is true.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.daltano.materialpreference.Preference;
import com.daltano.materialpreference.PreferenceFragmentMaterial;
import com.ralsanix.profit.R;

import app.format.ResourceArrays;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;

public class SettingsFragment extends PreferenceFragmentMaterial {
    public static final int UNSET=0;
    /**
     * Read once when the screen is created; the feedback mail shows "N/A" when it is empty.
     */
    public String userId;
    public Context context;
    public ProFitDbHelper repository;


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        context = requireContext();
        repository = ProFitDbHelper.getInstance(context);
        userId = DatabaseBackup.getUserId();
        // inflate the settings screen from XML
        addPreferencesFromResource(R.xml.pref_main);
        // rows click listeners

        this.<Preference>findPreference((CharSequence)(this.getString(R.string.key_facebook))).clickListener=new PreferenceClickListener(this,0);

        this.<Preference>findPreference((CharSequence)(this.getString(R.string.key_license))).clickListener=new PreferenceClickListener(this,1);

        this.<Preference>findPreference((CharSequence)(this.getString(R.string.key_become_tester))).clickListener=new PreferenceClickListener(this,2);

        this.<Preference>findPreference((CharSequence)(this.getString(R.string.key_translate))).clickListener=new PreferenceClickListener(this,3);

        this.<Preference>findPreference((CharSequence)(this.getString(R.string.key_send_feedback))).clickListener=new PreferenceClickListener(this,4);

        this.<Preference>findPreference((CharSequence)(this.getString(R.string.key_restore_tutorials))).clickListener=new PreferenceClickListener(this,5);

        this.<Preference>findPreference((CharSequence)(this.getString(R.string.key_restore_predef))).clickListener=new PreferenceClickListener(this,6);

        // These two rows are looked up by literal keys, not string resources. findPreference results
        // here are not null-checked, so every key must exist in pref_main.
        this.<Preference>findPreference((CharSequence)("key_restore_cloud")).clickListener=new PreferenceClickListener(this,7);

        // Code 8 has no case of its own in PreferenceClickListener, so it runs the default branch,
        // the cloud-save confirmation dialog.
        this.<Preference>findPreference((CharSequence)("key_backup_cloud")).clickListener=new PreferenceClickListener(this,8);

        // When BadgeManager.isRunning is false, the theme row is disabled and its summary replaced
        // by the premium text. It then gets no list listener and no summary of the saved theme.
        if(!BadgeManager.isRunning()){
            findPreference((CharSequence)(this.getString(R.string.key_theme))).setEnabled(false);
            Preference themePreference = this.findPreference(getString(R.string.key_theme));
            themePreference.setSummary(themePreference.getContext().getString(R.string.text_available_premium));
        }else{
            findPreference((CharSequence)(this.getString(R.string.key_theme))).setEnabled(true);
            this.addListPreference((getString(R.string.key_theme)), R.array.pref_theme_entries);

        }
        this.addListPreference((getString(R.string.key_weight_unit)), R.array.pref_weight_entries);

        this.addListPreference((getString(R.string.key_height_unit)), R.array.pref_height_entries);

        this.addListPreference((getString(R.string.key_date_format)), R.array.pref_date_entries);

        this.addListPreference((getString(R.string.key_volume)), R.array.pref_sound_volume_entries);

        this.addListPreference((getString(R.string.key_sound_alert)), R.array.pref_sound_timer_entries);
    }

    public final void addListPreference(String key, int entriesId) {
        Preference preference = findPreference(key);
       // Unlike the action rows, a key absent from pref_main is skipped here instead of failing.
       if((preference)==null) return;

            preference.clickListener=new ListPreferenceClickListener(this,preference,key,entriesId);


        // The summary is set right away so the row shows the saved choice before any click.
        this.updateListSummary((preference), key, entriesId);
        }


    public final void updateListSummary(Preference preference, String key, int entriesId) {

            // Uses the same default, parse and clamp as ListPreferenceClickListener.apply2, so the
            // summary names the entry the dialog preselects: three entries with a saved "7" give
            // index 2.
            ArrayList entries = new ArrayList(ResourceArrays.getStringList(this.context, entriesId));
            SharedPreferences sharedPreferences;
            int index;
            if (key.equals(getString(R.string.key_theme))) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
                index = Integer.parseInt(sharedPreferences.getString(key, "3"));
            } else {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
                index = Integer.parseInt(sharedPreferences.getString(key, "0"));
            }

            if (index >= entries.size()) {
                index = entries.size() - 1;
            }

            if (index < 0) {
                index = 0;
            }

            // Only the sound-alert row appends the seconds label, so an entry "10" becomes "10 "
            // followed by att_seconds. The index < size test yields an empty summary when the
            // entry list is empty.
            CharSequence summary = key.equals(this.getString(R.string.key_sound_alert)) ? (CharSequence)(new StringBuilder()).append(index < entries.size() ? (String)entries.get(index) : "").append(" ").append(this.getString(R.string.att_seconds)).toString() : (CharSequence)(index < entries.size() ? (String)entries.get(index) : "");
            preference.setSummary(summary);

    }

}
