/*
 * Robolectric tests for the jobs that need a Google account: cloud backup and restore with the
 * pictures the data refers to, the daily auto backup at start, sharing workouts online, and the
 * analytics and crash settings made at start. signIn() signs a user in through Firebase Auth with
 * an id token built in the test. bucket() reads the files the storage calls wrote under the app's
 * files directory. Backup and restore work runs on AsyncTask's serial executor, so
 * waitBackground() must be called before checking results that depend on it.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.SettingsStore;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.storage.FirebaseStorage;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.OnlineSessList;
import com.ralsanix.profit.views.OnlineSessUpload;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Google sign-in jobs: cloud backup and restore, shared sessions online, analytics at start. */
public class CloudJobsTest extends AppTestBase {

    /** Signs in as the Google account would: the id token carries the uid ("sub") and the name. */
    static void signIn(String uid, String name) {
        // The uid given here becomes the user's storage folder (u1/... in bucket paths), and the
        // name is shown as the author of shared sessions.
        String claims = "{\"sub\":\"" + uid + "\",\"name\":\"" + name + "\"}";
        // Built like a JWT: three dot-separated parts, with the claims as URL-safe Base64 without
        // line breaks in the middle part.
        String token = "h." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + ".s";
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
    }

    static File bucket(String path) {
        // Storage objects show up as files under firebase_storage in the app's files directory,
        // keyed by their storage path.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase_storage/" + path);
    }

    static SettingsActivity settings(MainActivity main) {
        // Settings opens from the main activity's options menu, and next() then creates and
        // resumes that activity.
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        return next(main, SettingsActivity.class);
    }

    static void clickRow(SettingsActivity settings, String key) {
        // Rows are clicked through the preference itself, by its key.
        settings.preferenceFragment.findPreference(key).performClick();
        idle();
    }

    /** Waits for the work the app hands to AsyncTask (run in order on its serial executor). */
    static void waitBackground() throws Exception {
        // The serial executor runs tasks one after another, so once this empty marker has run,
        // every task queued before it has finished. idle() then runs what those tasks posted to
        // the main thread, such as a toast.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get();
        idle();
    }

    static int count(String sql) {
        // Reads the first column of the first row, so the query must return at least one row, as
        // count(*) does.
        android.database.Cursor c = ProFitDbHelper.getInstance(RuntimeEnvironment.getApplication()).rawQuery2(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void backsUpToTheCloudAndRestoresTheChosenBackupWithItsPictures() throws Exception {
        MainActivity main = start();
        signIn("u1", "Ann");
        File files = main.getFilesDir();
        // Three saved pictures: one used by an exercise (absolute path), one used by nothing, and
        // one used by the profile (bare file name).
        Files.write(new File(files, "JPEG_1.jpg").toPath(), new byte[]{1, 2});
        Files.write(new File(files, "JPEG_2.jpg").toPath(), new byte[]{3});
        Files.write(new File(files, "JPEG_3.jpg").toPath(), new byte[]{4});
        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        db.getWritableDatabase().execSQL("update exos set picture = ? where ID = 1", new Object[]{files + "/JPEG_1.jpg"});
        db.getWritableDatabase().execSQL("update user set other = 'JPEG_3.jpg'");

        SettingsActivity settings = settings(main);
        clickRow(settings, "key_backup_cloud");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.alert_data_export_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(bucket("u1/ProFit.db").isFile());
        assertTrue(bucket("u1/JPEG_1.jpg").isFile());
        // The backup removes picture files that no row refers to, and uploads only those still in
        // use.
        assertFalse("unused picture removed", new File(files, "JPEG_2.jpg").exists());
        assertTrue("profile picture kept", bucket("u1/JPEG_3.jpg").isFile());
        // The workout count at backup time is the number the restore must bring back.
        int workouts = count("select count(*) from workouts");

        // The next start, signed in, makes the daily auto backup, with one workout more; once a day.
        db.insertWorkout("Later", 0, 1);
        // A fresh start while signed in writes the auto backup, which includes the workout added
        // just before.
        start();
        File auto = bucket("u1/ProFit.db_AUTO.db");
        assertTrue(auto.isFile());
        // Moved an hour back; since the next start leaves the time unchanged, it made no second
        // auto backup the same day.
        auto.setLastModified(System.currentTimeMillis() - 3600_000L);
        long hourOld = auto.lastModified();
        start();
        assertEquals(hourOld, auto.lastModified());
        // Then the local data changes.
        db.getWritableDatabase().execSQL("delete from workouts");
        new File(files, "JPEG_1.jpg").delete();

        clickRow(settings, "key_restore_cloud");
        AlertDialog choice = (AlertDialog) dialog();
        assertTrue(text(choice.getListView()).contains("(Auto)"));
        // The list offers the auto backup and the manual one. Position 1 is the manual backup,
        // made before "Later" was added.
        choice.getListView().performItemClick(null, 1, 1);   // the manual backup
        press(DialogInterface.BUTTON_POSITIVE);
        waitBackground();
        assertEquals(main.getString(R.string.alert_data_import_ok), ShadowToast.getTextOfLatestToast());
        // The workout count matches the manual backup, without the later workout, and the deleted
        // picture is downloaded again.
        assertEquals(workouts, count("select count(*) from workouts"));
        assertTrue(new File(files, "JPEG_1.jpg").isFile());
    }

    @Test
    @Config(qualifiers = "h800dp")   // room for the filters and both rows
    public void sharesAWorkoutOnlineAndImportsAndDeletesSharedOnes() throws Exception {
        MainActivity main = start();
        signIn("u1", "Ann");
        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        long mine = db.insertWorkout("Legs day", 0, 1);
        db.insertWorkoutExo(1, (int) mine, 1, "10;10;10", "20;20;20", 3, 60, 90, 0, 0, "", "");
        // Premium is on, which the upload flow needs.
        SettingsStore.putBoolean("running", true);

        click(main, R.id.action_workouts);
        click(main, R.id.btn_sessions_download);
        OnlineSessList list = next(main, OnlineSessList.class);
        click(list, R.id.btn_upload_online_sess);
        OnlineSessUpload upload = next(list, OnlineSessUpload.class);
        click(upload, R.id.btn_select_workout);
        // Confirms the workout chosen in the dialog, here the only workout offered.
        press(DialogInterface.BUTTON_POSITIVE);
        click(upload, R.id.btn_upload_workout);
        assertEquals(main.getString(R.string.alert_data_export_ok), ShadowToast.getTextOfLatestToast());

        // Another user shares a copy, in French, category chest.
        File[] uploaded = bucket("_uploaded_workouts/Ann_u1").listFiles();
        assertEquals(1, uploaded.length);
        // Fields of the uploaded object's name are split on "_": field 1 is the workout name, and
        // field 2 is a number compared by age.
        String[] f = uploaded[0].getName().split("_");
        assertEquals("Legs day", f[1]);
        // A second upload under another user's folder reuses the same file contents, with field 2
        // set 60 lower so it sorts as older.
        FirebaseStorage.getInstance().getReference()
                .child("_uploaded_workouts/Bob_u2/7_Chest_" + (Long.parseLong(f[2]) - 60) + "_1_3_0_x_1_2.data")
                .putBytes(Files.readAllBytes(uploaded[0].toPath()));

        list = next(upload, OnlineSessList.class);
        String rows = text(list.recyclerView);
        // Rows are sorted by that field, newest first, and each row shows the author and the
        // language.
        assertTrue(rows, rows.indexOf("Legs day") < rows.indexOf("Chest"));   // newest first
        assertTrue(rows, rows.contains("By Ann · English") && rows.contains("By Bob · French"));
        ((Spinner) list.findViewById(R.id.spinner_online_language)).setSelection(2);
        idle();
        assertEquals(1, list.sessions.size());
        assertEquals("Bob", list.sessions.get(0).getAuthor());

        int before = count("select count(*) from workouts");
        // Opening a shared session imports it as a new local workout with its one exercise, then
        // shows it in the workout screen marked as online.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(DescWorkout.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("is_online", false));
        assertEquals(before + 1, count("select count(*) from workouts"));
        assertEquals(1, count("select count(*) from workout_exo where ID_Workout = " + preview.getStringExtra("workout_id")));

        // My uploads lists only the signed-in user's sessions.
        click(list, R.id.btn_my_uploads);
        assertEquals(1, list.sessions.size());
        RecyclerView.ViewHolder row = list.recyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.icon_delete_online_sess).performClick();
        // The neutral button confirms the delete: the storage object is removed and the row leaves
        // the list.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(uploaded[0].exists());
        assertEquals(0, list.sessions.size());
    }

    @Test
    public void signedOutTheCloudJobsAskToSignIn() throws Exception {
        MainActivity main = start();
        click(main, R.id.action_workouts);
        click(main, R.id.btn_sessions_download);
        // Signed out, the download button shows an error dialog and starts no screen.
        assertTrue(text(dialog().getWindow().getDecorView()).contains(main.getString(R.string.error_not_signed_in_sess)));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        SettingsActivity settings = settings(main);
        clickRow(settings, "key_backup_cloud");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.alert_google_1), ShadowToast.getTextOfLatestToast());
        // Clears the last toast so the next assertion must be met by a toast from the restore.
        ShadowToast.reset();
        clickRow(settings, "key_restore_cloud");
        assertEquals(main.getString(R.string.alert_google_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsAnalyticsUserPropertiesRemoteConfigDefaultsAndCrashReportingAtStart() throws Exception {
        MainActivity main = start();
        // A new install reports zero for Premium, the workout and measure counts, and beta
        // testing.
        Map<String, String> props = FirebaseAnalytics.getInstance(main).userProperties;
        assertEquals("0", props.get("Premium"));
        assertEquals("0", props.get("workouts_number"));
        assertEquals("0", props.get("measurement_count"));
        assertEquals("0", props.get("workouts_count"));
        assertEquals("0", props.get("beta_tester"));
        // The remote config default for the free chart point limit is 5, the same limit under
        // which the chart tests drop older points.
        assertEquals(5, DatabaseBackup.getRemoteInt("non_premium_max_points_charts"));
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }
}
