package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.daltano.materialpreference.Preference;
import com.daltano.materialpreference.PreferenceScreen;
import com.ralsanix.profit.R;

import app.format.ResourceArrays;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;

public class SettingsFragment extends t1.h_2 {
    public static final int UNSET=0;
    public String userId;
    public Context context;
    public ProFitDbHelper repository;


    @Override
    public void D0(Bundle savedInstanceState, String rootKey) {
        // Set before any row listener exists, because those listeners read context, repository and
        // userId.
        context = p();
        repository = ProFitDbHelper.getInstance(context);
        userId = DatabaseBackup.getUserId();
        t1.o_2 preference = this.b0;
        if (preference == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            // inflate the settings screen from XML
            Context context = this.c0;
            PreferenceScreen preferenceScreen = this.C0();
            preference.j = true;
            t1.n_2 preferenceInflater = new t1.n_2(context, preference);
            XmlResourceParser parser = preferenceInflater.a.getResources().getXml(R.xml.pref_main);

            Preference inflated;
            try {
                inflated = preferenceInflater.c(parser, preferenceScreen);
            } finally {
                // Closed in finally so the parser is released even if inflating throws.
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;

            screen.F(preference);
            SharedPreferences.Editor editor = preference.i;
            // Pending edits from inflation are applied only when an editor exists.
            if (editor != null) {
                editor.apply();
            }

            preference.j = false;

            this.E0(screen);
        }
        // rows click listeners

        A0((CharSequence)(this.H(R.string.key_facebook))).j=new PreferenceClickListener(this,0);

        A0((CharSequence)(this.H(R.string.key_license))).j=new PreferenceClickListener(this,1);

        A0((CharSequence)(this.H(R.string.key_become_tester))).j=new PreferenceClickListener(this,2);

        A0((CharSequence)(this.H(R.string.key_translate))).j=new PreferenceClickListener(this,3);

        A0((CharSequence)(this.H(R.string.key_send_feedback))).j=new PreferenceClickListener(this,4);

        A0((CharSequence)(this.H(R.string.key_restore_tutorials))).j=new PreferenceClickListener(this,5);

        A0((CharSequence)(this.H(R.string.key_restore_predef))).j=new PreferenceClickListener(this,6);

        // These two rows are looked up by literal keys, not string resources. A0 results here are
        // not null-checked, so every key must exist in pref_main.
        A0((CharSequence)("key_restore_cloud")).j=new PreferenceClickListener(this,7);

        A0((CharSequence)("key_backup_cloud")).j=new PreferenceClickListener(this,8);

        // When BadgeManager.isRunning() is false the theme row gets the premium text as its
        // summary and no list listener.
        if(!BadgeManager.isRunning()){
            A0((CharSequence)(this.H(R.string.key_theme))).S(false);
            Preference themePreference = this.A0(H(R.string.key_theme));
            themePreference.U(themePreference.g.getString(R.string.text_available_premium));
        }else{
            A0((CharSequence)(this.H(R.string.key_theme))).S(true);
            this.addListPreference((H(R.string.key_theme)), R.array.pref_theme_entries);

        }
        this.addListPreference((H(R.string.key_weight_unit)), R.array.pref_weight_entries);

        this.addListPreference((H(R.string.key_height_unit)), R.array.pref_height_entries);

        this.addListPreference((H(R.string.key_date_format)), R.array.pref_date_entries);

        this.addListPreference((H(R.string.key_volume)), R.array.pref_sound_volume_entries);

        this.addListPreference((H(R.string.key_sound_alert)), R.array.pref_sound_timer_entries);
    }

    /**
     * A key missing from the screen gets neither a listener nor a summary.
     */
    public final void addListPreference(String key, int entriesId) {
        Preference preference = A0(key);
       if((preference)==null) return;

            preference.j=new ListPreferenceClickListener(this,preference,key,entriesId);


        this.updateListSummary((preference), key, entriesId);
        }


    /**
     * Uses the same defaults and clamping as ListPreferenceClickListener so the summary names the
     * entry the dialog selects.
     */
    public final void updateListSummary(Preference preference, String key, int entriesId) {

            ArrayList entries = new ArrayList(ResourceArrays.getStringList(this.context, entriesId));
            SharedPreferences sharedPreferences;
            int index;
            if (key.equals(H(R.string.key_theme))) {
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

            // An empty list gives an empty summary. For the sound alert the seconds text is
            // appended, so entry "10" shows "10 " plus att_seconds.
            CharSequence summary = key.equals(this.H(R.string.key_sound_alert)) ? (CharSequence)(new StringBuilder()).append(index < entries.size() ? (String)entries.get(index) : "").append(" ").append(this.H(R.string.att_seconds)).toString() : (CharSequence)(index < entries.size() ? (String)entries.get(index) : "");
            preference.U(summary);

    }

}
