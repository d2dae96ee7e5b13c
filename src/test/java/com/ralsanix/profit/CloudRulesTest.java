/*
 * Robolectric tests of the cloud rules. A workout uploaded through OnlineSessUpload becomes a
 * session file, and OnlineSessList parses that file back into rows. ImportSessionHandler checks a
 * session file and then reuses or adds its exercises. DatabaseBackup reports failed uploads and
 * offers the backups that exist, and CloudDownloadListener points out a newer cloud copy. Storage
 * is seeded and read through the local files that CloudJobsTest.bucket maps storage paths to. Each
 * test calls start() and then signIn before any cloud call, and chains the shared helpers upload,
 * openList, myWorkout, importSession and reencrypt.
 */
package com.ralsanix.profit;

import static com.ralsanix.profit.CloudJobsTest.bucket;
import static com.ralsanix.profit.CloudJobsTest.count;
import static com.ralsanix.profit.CloudJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import app.ui.ExerciseRow;
import app.ui.InputUtils;
import app.workout2.CloudDownloadListener;
import app.workout2.DatabaseBackup;
import app.workout2.ImportSessionHandler;
import app.workout2.ProFitDbHelper;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.util.OnlineSessions;
import com.ralsanix.profit.views.OnlineSessList;
import com.ralsanix.profit.views.OnlineSessUpload;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the cloud jobs rest on: session file names, the session format, the restore choice. */
public class CloudRulesTest extends AppTestBase {

    /** Uploads my first workout under the given name through the upload screen; returns its file. */
    static File upload(String name) {
        OnlineSessUpload upload = Robolectric.buildActivity(OnlineSessUpload.class).setup().get();
        idle();
        // The workout picker is opened and accepted with its positive button; this chooses the
        // workout that the upload sends under the typed name.
        click(upload, R.id.btn_select_workout);
        press(DialogInterface.BUTTON_POSITIVE);
        upload.workoutNameInput.setText(name);
        click(upload, R.id.btn_upload_workout);
        // Scans every user folder and keeps the file whose name sorts last as a string, which is
        // taken as the upload just made. If the bucket holds no files, the result stays null.
        File newest = null;
        for (File folder : bucket("_uploaded_workouts").listFiles()) {
            for (File f : folder.listFiles()) {
                if (newest == null || f.getName().compareTo(newest.getName()) > 0) newest = f;
            }
        }
        return newest;
    }

    static OnlineSessList openList() {
        OnlineSessList list = Robolectric.buildActivity(OnlineSessList.class).setup().get();
        idle();
        return list;
    }

    /**
     * Adds a workout named Mine with one row per given exercise ID, at positions 1, 2, … in
     * argument order, each row with 2 sets. So 14 exercises give the 28 sets checked in the first
     * test. Returns the new workout's ID.
     */
    static long myWorkout(ProFitDbHelper db, int... exos) {
        long id = db.insertWorkout("Mine", 0, 1);
        for (int i = 0; i < exos.length; i++) {
            db.insertWorkoutExo(exos[i], (int) id, i + 1, "8;8", "10;10", 2, 60, 90, 0, 0, "", "");
        }
        return id;
    }

    @Test
    public void sessionFileNamesRoundTripAndBadNamesAreSkipped() throws Exception {
        MainActivity main = start();
        signIn("u1", "Ann");
        // Fourteen exercises (IDs 1 to 14) make a long exercise list, and the test checks that the
        // file name still fits in 200 UTF-8 bytes.
        int[] exos = new int[14];
        for (int i = 0; i < exos.length; i++) exos[i] = i + 1;
        myWorkout(ProFitDbHelper.getInstance(main), exos);

        // The slash and underscore in the name must not break the path or the name's fields; the
        // list shows this session as "Leg day Data".
        File file = upload("Leg_day/data");
        assertTrue(file.getName().getBytes(StandardCharsets.UTF_8).length <= 200);
        signIn("u1", "Annie");   // a new display name keeps the folder
        upload("Second");
        // Both uploads land in the single folder Ann_u1, which is named from the first display
        // name and the user ID.
        assertEquals("[Ann_u1]", java.util.Arrays.toString(bucket("_uploaded_workouts").list()));

        // Another user's folder is seeded directly with four names the list must skip and one
        // valid name whose session is called "b".
        StorageReference bob = FirebaseStorage.getInstance().getReference().child("_uploaded_workouts/Bob_u2");
        for (String bad : new String[]{"x.data", "1_a_2_3_4_5_6_0.data", "1_a_2_3_4_5_6_7_0.data", "1_a_2_3_4_5_6_0_x.data"}) {
            bob.child(bad).putBytes(new byte[]{1});
        }
        bob.child("1_b_zz_3_4_5_6_0_15.data").putBytes(new byte[]{1});
        OnlineSessList list = openList();
        // 3 = Ann's two uploads + Bob's one valid file; the four malformed names add nothing.
        assertEquals(3, list.allSessions.size());
        ExerciseRow row = null, bobs = null;
        for (ExerciseRow r : list.allSessions) {
            if (r.name.equals("Leg day Data")) row = r;
            if (r.name.equals("b")) bobs = r;
        }
        assertEquals("Ann", row.getAuthor());
        assertEquals(14, row.exerciseCount);
        assertEquals(28, row.setCount);
        // The exercise-names summary holds fewer than all 14 names, so it is shortened rather than
        // listing every exercise.
        assertTrue(row.exerciseNames.split(",").length < 14);
        assertEquals(OnlineSessions.Language.ENGLISH, row.language);
        assertEquals(OnlineSessions.Category.NONE, row.category);
        // Bob's file holds a single byte, so its date of 0 and its HOME_GYM category can only come
        // from its name.
        assertEquals(Long.valueOf(0), bobs.date);
        assertEquals(OnlineSessions.Category.HOME_GYM, bobs.category);
    }

    /** Imports the text as the session of row 0 of the list; returns the DescWorkout intent or null. */
    static Intent importSession(OnlineSessList list, String content) throws Exception {
        // Writes the text where the handler reads the downloaded file, then calls the success
        // callback as if the download for adapter row 0 had finished.
        File file = File.createTempFile("session", "txt");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // Toasts and activities already started are cleared first, so the returned intent and any
        // error toast come only from this import.
        ShadowToast.reset();
        while (shadowOf(list).getNextStartedActivity() != null) { }
        new ImportSessionHandler(file, list.adapter, 0).onSuccess(null);
        idle();
        // Null means the import opened no screen.
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Splits at the ***** markers into header, encoded body and tail. It swaps text inside the
     * decoded body, encodes the body again and rejoins the three parts. Content with fewer than
     * two marker runs makes parts[1] or parts[2] throw.
     */
    static String reencrypt(String content, String from, String to) {
        String[] parts = content.split("\\*\\*\\*\\*\\*");
        return parts[0] + "*****\n" + InputUtils.encrypt(InputUtils.decrypt(parts[1]).replace(from, to)) + "*****" + parts[2];
    }

    @Test
    public void importedSessionsAreCheckedAndTheirOwnExercisesReusedOrAdded() throws Exception {
        MainActivity main = start();
        signIn("u1", "Ann");
        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        // A user exercise placed in the workout next to built-in exercise 1; the imports below
        // turn on how this one is matched.
        long custom = db.insertExoGetId(2, "Cable fly", "slow", "RESERVED");
        myWorkout(db, 1, (int) custom);
        String content = new String(Files.readAllBytes(upload("Chest").toPath()), StandardCharsets.UTF_8);
        OnlineSessList list = openList();
        assertEquals(1, list.sessions.size());

        // While an exercise named Cable fly still exists locally, it is reused: no IDs are added,
        // and the imported workout points at the same exercise ID.
        Intent reused = importSession(list, content);
        assertTrue(reused.getBooleanExtra("is_online", false));
        assertEquals(new ArrayList<String>(), reused.getStringArrayListExtra("added_ids"));
        String id = reused.getStringExtra("workout_id");
        assertEquals(1, count("select count(*) from workout_exo where ID_Workout = " + id + " and ID_Exo = " + custom));

        // Once the local exercise is renamed, nothing matches, so the import adds a new Cable fly
        // row and reports its ID in added_ids.
        db.getWritableDatabase().execSQL("update exos set name = 'Renamed' where ID = " + custom);
        Intent added = importSession(list, content);
        String newExo = added.getStringArrayListExtra("added_ids").get(0);
        assertEquals(1, count("select count(*) from exos where name = 'Cable fly' and ID = " + newExo));

        // Taken before the rejected and stopped imports, so the final check shows that none of
        // them added a workout.
        int workouts = count("select count(*) from workouts");
        // Rebuilds the check line exactly as it appears in the decoded body, so appending a digit
        // to it below breaks only the check number.
        String countLine = "\n##########\n" + InputUtils.countDigits(InputUtils.decrypt(content.split("\\*\\*\\*\\*\\*")[1]).split("##########")[1]);
        // Each tampered copy must be rejected, opening no screen and showing the download-error
        // toast.
        for (String bad : new String[]{
                content.replace("*****", "**"),                                   // no encoded part
                reencrypt(content, countLine, countLine + "1"),                    // check number
                reencrypt(content, "Cable fly;;", "Cable fly"),                    // own exercise fields
                reencrypt(content, "{{", "{{NAN}}{{")}) {                          // no own exercises
            assertNull(importSession(list, bad));
            assertEquals(main.getString(R.string.error_download), ShadowToast.getTextOfLatestToast());
        }
        list.stopped = true;   // the screen was left while downloading
        // With stopped set, the import must open nothing and leave the workouts table as it was.
        assertNull(importSession(list, content));
        assertEquals(workouts, count("select count(*) from workouts"));
    }

    @Test
    public void aFailedUploadIsToldAndTheRestoreOffersTheBackupsThatExist() throws Exception {
        MainActivity main = start();
        signIn("u1", "Ann");
        // The bucket root exists, but a plain file stands where the user's folder u1 would go, so
        // the backup upload fails.
        bucket("").mkdirs();
        Files.write(bucket("u1").toPath(), new byte[]{0});   // the user's folder cannot be made
        DatabaseBackup.cleanupAndBackup(main, false);
        idle();
        // The failure is reported as the export-failed text followed by (Code:3).
        assertEquals(main.getString(R.string.alert_data_export_fail) + " (Code:3)", ShadowToast.getTextOfLatestToast());
        // The blocking file is removed so that the later backups can be written.
        bucket("u1").delete();
        ShadowToast.reset();
        DatabaseBackup.backupDatabase(main, false);   // after sign-in: nothing to say
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        DatabaseBackup.backupDatabase(main, true);    // asked from Settings
        idle();
        // No backup exists in the cloud yet, so the Settings request only toasts alert_google_3.
        assertEquals(main.getString(R.string.alert_google_3), ShadowToast.getTextOfLatestToast());

        // A successful automatic backup creates the file that the restore dialog then lists,
        // marked (Auto).
        DatabaseBackup.cleanupAndBackup(main, true);
        idle();
        DatabaseBackup.backupDatabase(main, true);
        idle();
        assertTrue(text(dialog().getWindow().getDecorView()).contains(" (Auto)"));

        // Renaming the automatic copy to ProFit.db turns it into the manual backup, which the
        // dialog lists with the valid-import text and without (Auto).
        bucket("u1/ProFit.db_AUTO.db").renameTo(bucket("u1/ProFit.db"));
        DatabaseBackup.backupDatabase(main, true);
        idle();
        String manual = text(dialog().getWindow().getDecorView());
        assertTrue(manual, manual.contains(main.getString(R.string.text_valid_import).trim() + " ") && !manual.contains("(Auto)"));

        // At start, a cloud copy newer than the local data is pointed out.
        File local = main.getDatabasePath("ProFit.db");
        StorageReference cloud = FirebaseStorage.getInstance().getReference().child("u1/ProFit.db");
        // A cloud copy one minute older than the local file must not give the newer-backup toast;
        // one minute newer must give it.
        bucket("u1/ProFit.db").setLastModified(local.lastModified() - 60000);
        // The listener is handed the cloud file's metadata directly, as when the metadata request
        // succeeds.
        new CloudDownloadListener(cloud, Uri.fromFile(local)).onSuccess(cloud.getMetadata().getResult());
        assertFalse(main.getString(R.string.alert_cloud_backup_newer).equals(ShadowToast.getTextOfLatestToast()));
        bucket("u1/ProFit.db").setLastModified(local.lastModified() + 60000);
        new CloudDownloadListener(cloud, Uri.fromFile(local)).onSuccess(cloud.getMetadata().getResult());
        assertEquals(main.getString(R.string.alert_cloud_backup_newer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBackupOfAnOlderVersionIsMigratedWhenRestored() throws Exception {
        MainActivity main = start();
        signIn("u1", "Ann");
        // The helper is closed so that the database is copied while nothing holds it open.
        ProFitDbHelper.getInstance(main).close();
        File old = File.createTempFile("old", ".db");
        Files.copy(main.getDatabasePath("ProFit.db").toPath(), old.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        android.database.sqlite.SQLiteDatabase sql = android.database.sqlite.SQLiteDatabase.openDatabase(old.getPath(), null, 0);
        // Rebuilds workouts without group_ID and drops workouts_group, the shape of an older
        // schema; the file is then uploaded as u1's only backup.
        sql.execSQL("create table w(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,avg_length INTEGER)");
        sql.execSQL("insert into w select ID, name, avg_length from workouts");
        sql.execSQL("drop table workouts");
        sql.execSQL("alter table w rename to workouts");
        sql.execSQL("drop table workouts_group");
        sql.close();
        FirebaseStorage.getInstance().getReference().child("u1/ProFit.db").putFile(Uri.fromFile(old));

        DatabaseBackup.backupDatabase(main, true);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);   // the only backup: yes
        // The restore runs in the background, so its result is awaited before the checks.
        CloudJobsTest.waitBackground();
        assertEquals(main.getString(R.string.alert_data_import_ok), ShadowToast.getTextOfLatestToast());
        // The restored data was migrated: the 10 predefined workouts are in group 1, and
        // workouts_group exists again with rows.
        assertEquals(10, count("select count(*) from workouts where group_ID = 1"));
        assertTrue(count("select count(*) from workouts_group") > 0);
    }
}
