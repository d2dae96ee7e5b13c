/*
 * Backs up and restores the local ProFit.db SQLite file and its JPEG_ images through Firebase
 * Storage, and adds thin Analytics and Remote Config helpers. On upload, cleanupAndBackup deletes
 * unreferenced images, checkpoints the write-ahead log and uploads the database to
 * "<uid>/ProFit.db", adding "_AUTO.db" for automatic backups. On restore, confirmImport lets the
 * user pick a backup, and downloadFile closes the open database and downloads over the local file
 * behind a loading dialog. Results arrive in listener classes, and the ints returned only report
 * whether a user was signed in.
 */
package app.workout2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ralsanix.profit.R;

import app.ui.BadgeManager;
import app.workout.ChoiceListener;
import app.workout.WorkoutActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class DatabaseBackup {

    /**
     * The dialog, runnable and handler holders are passed to both result listeners, so they can
     * reach the dialog currently showing and the pending timer.
     */
    public static void downloadFile(StorageReference documentRef, File file, Context context, FirebaseUser profileData) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context,R.style.BasicMaterialDialog);
        dialogBuilder.setView(R.layout.loading_circle);
        dialogBuilder.setCancelable(false);

        // A one-element array, so the runnable below can swap in a new dialog while the listeners
        // keep the same reference.
        final AlertDialog[] dialog = {dialogBuilder.show()};
        final Handler handler = new Handler();
        final Runnable[] runnable = new Runnable[1];

        //  After 5 seconds, show the loading dialog again as cancelable with a cancel button
        final boolean[] initRunnable = {false};
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stores itself so that the holders given to the success and failure handlers
                // point at the posted runnable.
                runnable[0] = this;
                if (!initRunnable[0]) {
                    // The first run, posted at once, only schedules a second run 5000 ms later.
                    // The second run does the swap.
                    handler.postDelayed(this, 5000);
                    initRunnable[0] = true;
                } else {
                    // The non-cancelable dialog is dismissed first; otherwise both dialogs would
                    // stay on screen.
                    dialog[0].dismiss();
                    dialogBuilder.setCancelable(true);
                    AlertDialog[] dialogs = dialog;
                    // ClickHandler kind 1 dismisses whatever sits in dialog[0] at click time,
                    // which is the dialog shown on the next line.
                    dialogBuilder.setNegativeButton(R.string.btn_cancel, new ClickHandler(dialogs));
                    dialog[0] = dialogBuilder.show();
                }
            }
        });

        // Success and failure handlers share the same dialog, runnable and handler holders.
        // The open database is closed first (it reopens on next use), so the downloaded file is
        // not mixed with pages of the old one still in its write-ahead log.
        ProFitDbHelper.getInstance(context).close();
        // getFile writes the remote object into the given local file.
        FileDownloadTask task = documentRef.getFile(file);
        task.addOnSuccessListener(new ImportCallback(context, documentRef, profileData, dialog, runnable, handler));
        task.addOnFailureListener(new DownloadFailureHandler(context, dialog, runnable, handler));
    }

    /**
     * Returns 1 when no user is signed in and 0 otherwise, before any listener runs. The metadata
     * lookup on the manual backup decides the next step on the main thread:
     * SessionLoadChainHandler handles success with both references, and BackupCompleteHandler
     * handles failure, such as when no object exists at that path.
     */
    public static int backupDatabase(Context context, boolean isDaily) {
        FirebaseAuth instance = FirebaseAuth.getInstance();

        final int[] backupStatus = {0};
        final FirebaseUser user = instance.getCurrentUser();
        if (user != null) {
            File dbFile = context.getDatabasePath("ProFit.db");
            Uri fromFile = Uri.fromFile(dbFile);
            StorageReference rootRef = FirebaseStorage.getInstance().getReference();
            // For uid "abc" the paths are "abc/ProFit.db" and "abc/ProFit.db_AUTO.db", because the
            // last path segment of the file URI is "ProFit.db".
            StorageReference backupRef = rootRef.child(user.getUid() + "/" + fromFile.getLastPathSegment());
            StorageReference autoBackupRef = rootRef.child(user.getUid() + "/" + fromFile.getLastPathSegment() + "_AUTO.db");
            Task<StorageMetadata> metadataTask = backupRef.getMetadata();
            Executor executor = TaskExecutors.MAIN_THREAD;
            metadataTask.addOnSuccessListener(executor, new SessionLoadChainHandler(autoBackupRef, context, backupRef, dbFile, user));
            metadataTask.addOnFailureListener(executor, new BackupCompleteHandler(autoBackupRef, context, dbFile, user, isDaily));
        } else {
            backupStatus[0] = 1;
        }
        return backupStatus[0];
    }

    /**
     * Returns an empty string when no user is signed in.
     */
    public static String getUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null ? user.getUid() : "";
    }

    /**
     * Reads the active Remote Config value, then the default. If neither has the key, it logs a
     * warning and returns 0.
     */
    public static int getRemoteInt(String str) {
        long value = FirebaseRemoteConfig.getInstance().getLong(str);
        // The narrowing cast keeps only the low 32 bits of the long, so values outside the int
        // range change.
        return (int) value;
    }

    /**
     * Deletes orphaned images first and then uploads the database. Images are pruned even when no
     * user is signed in; only the upload needs a user.
     */
    public static int cleanupAndBackup(Context context, boolean isAuto) {
        String message;
        File file;
        String suffix;
        ProFitDbHelper workoutDb = ProFitDbHelper.getInstance(context);
        String userOther = BadgeManager.getUserOther(workoutDb);
        // The placeholder matches no image name, so with no stored value every image is checked
        // against the exos table.
        String keptNames = "---";
        if (userOther != null && !userOther.isEmpty()) {
            keptNames = userOther;
        }
        File[] listFiles = new File(context.getFilesDir().toString()).listFiles();
        ArrayList<File> images = new ArrayList<>();
        if (listFiles != null) {
            for (File candidate : listFiles) {
                // Only names containing both "JPEG_" and ".jpg" count, for example "JPEG_12.jpg".
                if (!candidate.getName().isEmpty() && candidate.getName().contains("JPEG_") && candidate.getName().contains(".jpg")) {
                    images.add(candidate);
                }
            }
            // Delete images referenced neither by the user data nor by any exercise
            for (File image : images) {
                String name = image.getName();
                boolean inUse = true;
                // A substring test: the image is kept if the stored text contains its file name
                // anywhere.
                if (!keptNames.contains(name)) {
                    // Single quotes are doubled to fit inside the SQL string literal. The LIKE
                    // counts exercises whose picture contains the name, so "JPEG_1.jpg" matches
                    // "/files/JPEG_1.jpg".
                    Cursor cursor = workoutDb.rawQuery2("select count(*) from exos where picture like '%" + name.replace("'", "''") + "%'");
                    // If the cursor returns no row, inUse stays true and the file is kept.
                    if (cursor.moveToFirst() && cursor.getInt(0) <= 0) {
                        inUse = false;
                    }
                    cursor.close();
                }
                if (!inUse) {
                    File target = new File(image.getPath());
                    if (target.exists()) {
                        if (target.delete()) {
                            message = "file Deleted :";
                        } else {
                            message = "file not Deleted :";
                        }
                        Log.d("Files", message + image.getPath());
                    }
                }
            }
        }

        // The upload listeners run later, so the returned value reflects only whether a user was
        // signed in.
        int[] backupStatus = {0};
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            file = context.getDatabasePath("ProFit.db");
            Uri fromFile = Uri.fromFile(file);
            // The write-ahead log is written into the file before the upload; the database stays
            // open for the work that may be running on it.
            Cursor checkpoint = workoutDb.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
            checkpoint.moveToFirst();
            checkpoint.close();
            StorageReference rootRef = FirebaseStorage.getInstance().getReference();
            // These paths match the ones backupDatabase reads: "<uid>/ProFit.db_AUTO.db" for
            // automatic backups and "<uid>/ProFit.db" for manual ones.
            if (isAuto) {
                suffix = "_AUTO.db";
            } else {
                suffix = "";
            }
            UploadTask uploadTask = rootRef.child(user.getUid() + "/" + fromFile.getLastPathSegment() + suffix).putFile(fromFile);
            uploadTask.addOnFailureListener(new ImportFailureHandler(backupStatus, context));
            uploadTask.addOnSuccessListener(new SyncCompleteHandler(rootRef, user, context));
        } else {
            backupStatus[0] = 1;
        }

        return backupStatus[0];
    }

    /**
     * Sets a Firebase Analytics user property named eventName to eventValue. No event is logged.
     */
    public static void logEventWithParams(Context context, String eventName, String eventValue) {
        FirebaseAnalytics.getInstance(context).setUserProperty(eventName, eventValue);
    }

    /**
     * With both backups present, the user picks one from a single-choice list whose index is
     * shared through selectedIndex with DialogClickHandler. With one backup, a yes/cancel prompt
     * shows its timestamp. With none, a toast is shown.
     */
    public static void confirmImport(Context context, StorageReference localDocRef, StorageReference remoteDocRef, String localTimeStamp, String remoteTimeStamp, File localFile, FirebaseUser profileData) {
        boolean localRef = localDocRef != null;
        boolean remoteRef = remoteDocRef != null;

        if (localRef && remoteRef) {
            String[] items = {localTimeStamp, remoteTimeStamp};
            final int[] selectedIndex = {0};
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog);
            builder.setTitle(R.string.text_valid_import);
            ChoiceListener choiceListener = new ChoiceListener(selectedIndex, 3);
            // Single choice list between both backups, first one checked
            // Preselects the first item, which is the local timestamp.
            builder.setSingleChoiceItems(items, 0, choiceListener);
            MaterialAlertDialogBuilder alertdialogbuilder = builder.setPositiveButton(R.string.btn_confirm,
                    new DialogClickHandler(selectedIndex, localDocRef, remoteDocRef, context, localFile, profileData)
            );
            alertdialogbuilder.setNegativeButton(R.string.btn_cancel, null);
            alertdialogbuilder.show();

        } else {
            StorageReference chosenRef = null;
            String chosenStamp = " ?";

            if (localRef) {
                chosenRef = localDocRef;
                chosenStamp = localTimeStamp;
            } else if (remoteRef) {
                chosenRef = remoteDocRef;
                chosenStamp = remoteTimeStamp;
            }

            // Reached only when both references are null.
            if (chosenRef == null) {
                Toast.makeText(context, R.string.alert_google_3, Toast.LENGTH_SHORT).show();
            } else {
                MaterialAlertDialogBuilder singleBuilder = new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog);
                String text = context.getString(R.string.text_valid_import) + chosenStamp;
                singleBuilder.setMessage(text);
                singleBuilder.setPositiveButton(context.getString(R.string.text_yes),
                        new WorkoutActionListener(chosenRef, localFile, context, profileData)
                );
                singleBuilder.setNegativeButton(context.getString(R.string.btn_cancel), null);
                singleBuilder.show();
            }
        }
    }

    /**
     * Logs an Analytics event with no parameters.
     */
    public static void logEvent(Context context, String eventName) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
    }

    public static void uploadJpegFiles(StorageReference documentRef, FirebaseUser profileData, Context context) {
        for (File file : new File(context.getFilesDir().toString()).listFiles()) {
            if (file.getName().contains("JPEG_") && file.getName().contains(".jpg")) {
                Uri fromFile = Uri.fromFile(file);
                documentRef.child(profileData.getUid() + "/" + fromFile.getLastPathSegment()).putFile(fromFile);
            }
        }
    }
}
