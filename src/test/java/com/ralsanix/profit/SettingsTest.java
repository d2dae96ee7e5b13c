/*
 * Drives the settings screen under Robolectric. Each test starts the main activity, opens settings
 * through the toolbar menu item and clicks preference rows found by their visible text. It then
 * checks the default shared preferences, started intents, dialogs and toasts. After each row click
 * the helpers idle, so the dialog, sub-screen or intent exists before the next lookup. choose and
 * press act on the dialog that dialog() returns, so they only make sense after a row that opens
 * one. The tall-screen qualifier keeps every row laid out, because findRow only searches the
 * list's attached children.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.ralsanix.profit.views.License;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from MainActivity's toolbar menu (a tall screen shows every row). */
@Config(qualifiers = "h1200dp")
public class SettingsTest extends AppTestBase {

    /**
     * Reads the same default preferences the preference screens write to, so tests can seed values
     * before opening settings and read them back after a dialog is confirmed.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Clicks the menu item, checks that the recorded intent targets SettingsActivity, then builds
     * that activity from the same intent through setup(). The controller is returned rather than
     * the activity so a caller can recreate() it.
     */
    private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Shortcut for tests that need neither the main activity nor the controller.
     */
    private static SettingsActivity openSettings() throws Exception {
        return openSettings(start()).get();
    }

    /**
     * After a sub-screen row is clicked, the fragment found under this tag lists the sub-screen's
     * rows, which is how the tests read "Weight unit" and the like. The cast fails if the tag
     * holds another fragment type.
     */
    private static RecyclerView list(SettingsActivity a) {
        return ((PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentByTag("Settings")).getListView();
    }

    /** The row of the shown settings screen whose text contains title. */
    private static View findRow(SettingsActivity a, String title) {
        // Matching is by substring and the first attached child in list order wins, so a row
        // scrolled out of the list counts as missing.
        RecyclerView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        // Fails with the whole list's text so the report shows which rows were on screen.
        throw new AssertionError(title + " not in: " + text(list));
    }

    /**
     * Clicks then idles so the dialog, sub-screen or started intent the row produces exists before
     * the next assertion.
     */
    private static void row(SettingsActivity a, String title) {
        findRow(a, title).performClick();
        idle();
    }

    /** Picks an entry of the single-choice dialog shown last. */
    private static void choose(int position) {
        // Callers follow this with press(BUTTON_POSITIVE) to confirm the pick.
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(position);
        idle();
    }

    @Test
    public void settingsOpenFromTheMenuAndSubScreensKeepTheirTitle() throws Exception {
        // Goes from the root screen into Units, recreates the activity to check that the
        // sub-screen and its title survive, then goes back, and finally up.
        ActivityController<SettingsActivity> controller = openSettings(start());
        SettingsActivity settings = controller.get();
        assertEquals("Settings", settings.getTitle().toString());
        row(settings, "Units");
        assertEquals("Units", settings.getTitle().toString());

        // recreate() yields a new activity instance, so the variable must be reassigned before
        // reading the title again.
        settings = controller.recreate().get();
        idle();
        assertEquals("Units", settings.getTitle().toString());
        assertTrue(text(list(settings)).contains("Weight unit"));

        settings.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(text(list(settings)).contains("Backup and restore"));

        // Up must target MainActivity with both CLEAR_TOP and SINGLE_TOP set; the mask ignores any
        // other flags on the intent.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, up.getFlags() & flags);
    }

    @Test
    public void listRowShowsItsEntryAndChangesItThroughItsDialog() throws Exception {
        SettingsActivity settings = openSettings();
        row(settings, "Units");
        assertTrue(text(findRow(settings, "Weight unit")).contains("kg"));

        row(settings, "Weight unit");
        choose(1);
        press(DialogInterface.BUTTON_POSITIVE);
        // The list entry at position 1 is stored as the string "1" under the weight-unit key, and
        // the row summary switches from kg to lbs.
        assertEquals("1", prefs().getString(settings.getString(R.string.key_weight_unit), null));
        assertTrue(text(findRow(settings, "Weight unit")).contains("lbs"));

        // The dialog opens on the stored entry, so OK without a tap keeps it.
        row(settings, "Weight unit");
        // Reads the preselected entry straight from the dialog's list before any tap.
        assertEquals(1, ((AlertDialog) dialog()).getListView().getCheckedItemPosition());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", prefs().getString(settings.getString(R.string.key_weight_unit), null));
    }

    @Test
    public void premiumThemeChoiceRestartsTheAppIntoSettings() throws Exception {
        MainActivity main = start();
        // The "running" flag unlocks the theme choice. Without it the theme row shows the Premium
        // notice and opens no dialog, as the last test checks.
        SettingsStore.putBoolean("running", true);
        SettingsActivity settings = openSettings(main).get();
        row(settings, "Display");
        assertTrue(text(findRow(settings, "Theme")).contains("System (light/dark)"));

        row(settings, "Theme");
        choose(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", prefs().getString(settings.getString(R.string.key_theme), null));
        // Choosing a theme restarts the process through ProcessPhoenix. The started intent targets
        // its activity and carries the intents to relaunch under "phoenix_restart_intents".
        Intent phoenix = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), phoenix.getComponent().getClassName());
        ArrayList<Intent> restart = phoenix.getParcelableArrayListExtra("phoenix_restart_intents");
        // The first relaunch intent reopens settings with reset_activity set, instead of going
        // back to the main screen.
        assertEquals(SettingsActivity.class.getName(), restart.get(0).getComponent().getClassName());
        assertTrue(restart.get(0).getBooleanExtra("reset_activity", false));
    }

    @Test
    public void switchRowsReadAndWriteTheirPreference() throws Exception {
        // commit() writes synchronously, so the switch already reads true when the Workout screen
        // first binds.
        prefs().edit().putBoolean("key_holidays", true).commit();
        SettingsActivity settings = openSettings();
        row(settings, "Workout");
        assertTrue(((SwitchCompat) findRow(settings, "Holidays").findViewById(R.id.switchWidget)).isChecked());

        // Clicking the row toggles it. The default of true given to getBoolean means an unwritten
        // key would fail the check, so false must really have been stored.
        row(settings, "Vibration");
        assertFalse(prefs().getBoolean(settings.getString(R.string.key_vibrate), true));
        assertFalse(((SwitchCompat) findRow(settings, "Vibration").findViewById(R.id.switchWidget)).isChecked());
    }

    @Test
    public void aboutRowsOpenThePageLicenceStoreAndMail() throws Exception {
        SettingsActivity settings = openSettings();
        // Each row below starts an activity, and the following getNextStartedActivity consumes it,
        // so every check must come right after its click.
        row(settings, "About ProFit");

        row(settings, "Our page");
        assertEquals("http://m.me/example.page", shadowOf(settings).getNextStartedActivity().getDataString());
        row(settings, "Licence");
        License license = next(settings, License.class);
        assertTrue(text(license.getWindow().getDecorView()).contains("Apache License"));
        row(settings, "Become a tester");
        assertEquals("market://details?id=com.ralsanix.profit", shadowOf(settings).getNextStartedActivity().getDataString());

        row(settings, "Help translate the app");
        // The translate row wraps its mail intent under EXTRA_INTENT; only the inner subject is
        // checked. For the feedback row, the outer intent is checked to be a chooser.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ProFit - Become a Translator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        row(settings, "Send feedback");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ProFit Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // In this test setup the feedback body shows the user id as N/A.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("User ID : N/A"));
    }

    @Test
    public void dataRowsRestoreTutorialsAndPredefinedWorkoutsAndNeedSignInForTheCloud() throws Exception {
        MainActivity main = start();
        SharedPreferences tutorials = main.getSharedPreferences("material_showcaseview_prefs", 0);
        // One entry is seeded so the tutorial reset can be seen to empty the whole file.
        tutorials.edit().putInt("status_profile", -1).commit();
        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        // Workout 1 is renamed so restoring the predefined workouts can be seen to rewrite its
        // name back.
        db.updateWorkout("1", "Mine", 0, 1);
        SettingsActivity settings = openSettings(main).get();
        row(settings, "Backup and restore");

        row(settings, "Show the tutorials again");
        assertTrue(tutorials.getAll().isEmpty());

        row(settings, "Restore predefined workouts");
        String example = settings.getString(R.string.title_example_workout_1);
        // The restore completes asynchronously, so the name is polled every 50 ms, up to 100 times
        // (about five seconds), before the final assertion.
        for (int i = 0; i < 100 && !example.equals(workoutName(db)); i++) Thread.sleep(50);
        assertEquals(example, workoutName(db));

        // Both cloud rows show the same alert toast here. The toast record is reset between them
        // so the second check cannot pass on the first toast. The backup row asks for confirmation
        // first.
        row(settings, "Restore from the cloud");
        assertEquals(settings.getString(R.string.alert_google_1), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        row(settings, "Back up to the cloud");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(settings.getString(R.string.alert_google_1), ShadowToast.getTextOfLatestToast());
    }

    private static String workoutName(ProFitDbHelper db) {
        // Returns null when workout 1 is absent; the cursor is closed before returning.
        android.database.Cursor c = db.rawQuery2("select name from workouts where ID = 1");
        String name = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return name;
    }

    @Test
    public void listSummariesFollowTheStoredValueAndThemeNeedsPremium() throws Exception {
        // Stored values are entry indexes as strings. Height "1" shows ft, date format "2" shows
        // yyyy-MM-dd, volume "7" shows High and sound alert "1" shows 10 seconds, as the rows
        // below assert.
        prefs().edit().putString("key_height_unit", "1").putString("key_date_format", "2")
                .putString("key_volume", "7").putString("key_sound_alert", "1").commit();
        SettingsActivity settings = openSettings();
        row(settings, "Units");
        assertTrue(text(findRow(settings, "Height unit")).contains("ft"));
        // Back returns to the root screen, so the next category row can be found there.
        settings.getOnBackPressedDispatcher().onBackPressed();
        idle();
        row(settings, "Workout");
        assertTrue(text(findRow(settings, "Sound volume")).contains("High"));
        assertTrue(text(findRow(settings, "Sound alert")).contains("10 seconds"));
        settings.getOnBackPressedDispatcher().onBackPressed();
        idle();
        row(settings, "Display");
        assertTrue(text(findRow(settings, "Date format")).contains("yyyy-MM-dd"));
        assertTrue(text(findRow(settings, "Theme")).contains("Available with Premium"));
        // Without the running flag, clicking the theme row must open no dialog: the latest dialog
        // stays the very same object.
        android.app.Dialog before = dialog();
        row(settings, "Theme");
        assertSame(before, dialog());
    }
}
