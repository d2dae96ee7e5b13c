/*
 * Runs the action behind each clickable settings row. SettingsFragment creates one instance per
 * row with a code from 0 to 8, and apply2 switches on that code, receiving the clicked Preference
 * as its argument. Depending on the code, a branch opens a web page or the license screen, opens
 * the store listing, composes one of two mails, clears tutorial state, or reseeds workouts. The
 * remaining branches run DatabaseBackup.backupDatabase or ask for confirmation before a cloud
 * save. Every branch returns true.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.daltano.materialpreference.Preference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.License;

import app.util.Transformer;
import app.workout2.DatabaseBackup;
import app.workout2.WorkoutSeeder;

/*
    Click listeners for the rows of the settings screen, selected by what.
 */
public final class PreferenceClickListener implements Transformer {
    public final SettingsFragment fragment;
    public final int what;

    public PreferenceClickListener(SettingsFragment fragment,int what) {
        // The switch has only a default branch, so fragment is assigned for every code and the
        // final field is always set.
        this.what = what;
        switch(this.what) {
            default:{
                this.fragment=fragment;
            }
        }
    }


    @Override
    public final Object apply2(Object argument) {
        switch (what) {
            case 0: {
                Preference p1 = (Preference) argument;
                fragment.startActivity( new Intent("android.intent.action.VIEW", Uri.parse("http://m.me/example.page")));
                return true;
            }
            case 1: {
                Preference p1 = (Preference) argument;
                fragment.startActivity(new Intent(fragment.getActivity(), License.class));
                return true;
            }
            case 2: {
                Preference p1 = (Preference) argument;
                final String appPackageName = fragment.context.getPackageName();
                // The market: URI opens the store app; when no activity handles it, the same
                // listing is opened as a web page instead. The become_tester event is logged after
                // either path.
                try {
                    fragment.context.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)));
                }catch (ActivityNotFoundException e){
                    fragment.context.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                DatabaseBackup.logEvent(fragment.context,"become_tester");
                return true;
            }
            case 3: {
                Preference p1 = (Preference) argument;
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The message/rfc822 type makes the chooser offer mail apps.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ProFit - Become a Translator");
                fragment.context.startActivity(Intent.createChooser(emailIntent, fragment.context.getString(R.string.text_choose_email_client)));
                return true;
            }
            case 4: {
                Preference p1 = (Preference) argument;
                String version=null;
                try {
                    // versionName is read first and then replaced by the full diagnostic block: OS
                    // release, app version, brand, model, manufacturer and the user id, or "N/A"
                    // when the id is empty. If the package lookup fails, version stays null and
                    // the mail opens with no body text.
                    version = fragment.context.getPackageManager().getPackageInfo(fragment.context.getPackageName(), 0).versionName;
                    version = "\n\n-----------------------------\n" + fragment.context.getString(R.string.alert_no_remove_mail)
                            + "\n Device OS: Android \n Device OS version: " +
                            Build.VERSION.RELEASE + "\n App Version: " + version + "\n Device Brand: " +
                            Build.BRAND + "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " +
                            Build.MANUFACTURER + "\n User ID : "+(fragment.userId.equals("") ? "N/A" : fragment.userId);

                } catch (PackageManager.NameNotFoundException e) {
                }

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ProFit Support");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, version);
                fragment.context.startActivity(Intent.createChooser(emailIntent, fragment.context.getString(R.string.text_choose_email_client)));
                return true;
            }
            case 5: {
                Preference p1 = (Preference) argument;
                Context c = fragment.getActivity();
                // clear the stored "already shown" state of the tutorials
                c.getSharedPreferences("material_showcaseview_prefs", 0).edit().clear().apply();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.alert_restored_tutorials), Toast.LENGTH_SHORT).show();
                return true;
            }
            case 6: {
                Preference p1 = (Preference) argument;
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // WorkoutSeeder runs on AsyncTask's shared background executor, so the toast below
                // appears right away, before seeding has finished.
                AsyncTask.execute(new WorkoutSeeder(fragment.repository, activity, 1));
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.alert_restored_workouts), Toast.LENGTH_SHORT).show();

                return true;
            }
            case 7: {
                Preference p1 = (Preference) argument;
                // Only result 1 gets a toast (alert_google_1); any other result shows nothing
                // here.
                int result = DatabaseBackup.backupDatabase(fragment.getActivity(), true);
                if (result == 1) Toast.makeText(fragment.getActivity(), fragment.getString(R.string.alert_google_1), Toast.LENGTH_SHORT).show();
                return true;
            }
            default: {
                Preference p1 = (Preference) argument;
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // Code 8 reaches this default branch. Yes uses ActionClickListener branch 0, which
                // runs cleanupAndBackup and toasts its result. No has a null listener, so the
                // dialog only closes.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setMessage(R.string.save_cloud_confirmation);
                builder.setPositiveButton(R.string.text_yes, new ActionClickListener(fragment,activity))
                        .setNeutralButton(R.string.text_no, null)
                        .show();
                return true;
            }
        }
    }
}
