package app.workout2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.ralsanix.profit.R;

import app.ui.BadgeManager;
import app.workout.ChoiceListener;
import app.workout.WorkoutActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class DatabaseBackup {

    /**
     * The dialog and runnable live in one-element arrays so the delayed runnable can swap the
     * dialog and the import callbacks can reach the current one.
     */
    public static void downloadFile(z7.k_2 documentRef, File file, Context context, j6.n_2 profileData) {
        x4.b_2 dialogBuilder = new x4.b_2(context,R.style.BasicMaterialDialog);
        dialogBuilder.a.u = null;
        dialogBuilder.a.t = R.layout.loading_circle;
        // The first dialog cannot be cancelled.
        dialogBuilder.a.n = false;

        final androidx.appcompat.app.b_2[] dialog = {dialogBuilder.e()};
        final Handler handler = new Handler();
        final Runnable[] runnable = new Runnable[1];

        //  After 5 seconds, show the loading dialog again as cancelable with a cancel button
        final boolean[] initRunnable = {false};
        // The first run only reschedules itself for 5000 ms later. The second run replaces the
        // dialog with a cancelable copy that has a cancel button.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stored so the completion handlers can remove this callback from handler.
                runnable[0] = this;
                if (!initRunnable[0]) {
                    handler.postDelayed(this, 5000);
                    initRunnable[0] = true;
                } else {
                    dialog[0].dismiss();
                    dialogBuilder.a.n = true;
                    androidx.appcompat.app.b_2[] dialogs = dialog;
                    dialogBuilder.h(R.string.btn_cancel, new ClickHandler(dialogs));
                    dialog[0] = dialogBuilder.e();
                }
            }
        });

        // Success and failure handlers share the same dialog, runnable and handler holders.
        z7.v_2 task = documentRef.h(file);
        task.u(new ImportCallback(context, documentRef, profileData, dialog, runnable, handler));
        task.t(new DownloadFailureHandler(context, dialog, runnable, handler));
    }

    /**
     * Returns 1 only when no user is signed in. Otherwise it returns 0 at once, before the
     * metadata request completes.
     */
    public static int backupDatabase(Context context, boolean isDaily) {
        FirebaseAuth instance = FirebaseAuth.getInstance();

        final int[] backupStatus = {0};
        final j6.n_2 user = instance.f;
        if (user != null) {
            File dbFile = context.getDatabasePath("ProFit.db");
            Uri fromFile = Uri.fromFile(dbFile);
            z7.k_2 rootRef = z7.c_2.b().d();
            // The manual backup is stored at "<uid>/ProFit.db". The auto backup is stored at
            // "<uid>/ProFit.db_AUTO.db", for example "u1/ProFit.db_AUTO.db".
            z7.k_2 backupRef = rootRef.g(user.O() + "/" + fromFile.getLastPathSegment());
            z7.k_2 autoBackupRef = rootRef.g(user.O() + "/" + fromFile.getLastPathSegment() + "_AUTO.db");
            j4.i_2<z7.j_2> metadataTask = backupRef.i();
            Executor executor = j4.k_2.a;
            metadataTask.g(executor, new SessionLoadChainHandler(autoBackupRef, context, backupRef, dbFile, user));
            metadataTask.e(executor, new BackupCompleteHandler(autoBackupRef, context, dbFile, user, isDaily));
        } else {
            backupStatus[0] = 1;
        }
        return backupStatus[0];
    }

    /**
     * Returns an empty string when signed out.
     */
    public static String getUserId() {
        j6.n_2 user = FirebaseAuth.getInstance().f;
        return user != null ? user.O() : "";
    }

    /**
     * Checks configHandler.a first, then configHandler.b. If neither has the key, it logs a
     * warning and returns 0.
     */
    public static int getRemoteInt(String str) {
        y7.d_2 configHandler = x7.c_2.a().h;
        Long activeValue = y7.d_2.a(configHandler.a, str);
        long value = 0L;
        if (activeValue != null) {
            value = activeValue;
        } else {
            Long defaultValue = y7.d_2.a(configHandler.b, str);
            if (defaultValue != null) {
                value = defaultValue;
            } else {
                Log.w("FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Long", str));
            }
        }
        // Narrowing cast, so values outside the int range wrap around.
        return (int) value;
    }

    /**
     * Deletes unused JPEG files, then uploads the database. Returns 1 only when no user is signed
     * in.
     */
    public static int cleanupAndBackup(Context context, boolean isAuto) {
        String message;
        File file;
        String suffix;
        WorkoutDb workoutDb = WorkoutDb.getInstance(context);
        String userOther = BadgeManager.getUserOther(workoutDb);
        // Placeholder used when the user data lists no picture names.
        String keptNames = "---";
        if (userOther != null && !userOther.isEmpty()) {
            keptNames = userOther;
        }
        File[] listFiles = new File(context.getFilesDir().toString()).listFiles();
        ArrayList<File> images = new ArrayList<>();
        // A null listing skips only the cleanup. The upload below still runs.
        if (listFiles != null) {
            for (File candidate : listFiles) {
                if (!candidate.getName().isEmpty() && candidate.getName().contains("JPEG_") && candidate.getName().contains(".jpg")) {
                    images.add(candidate);
                }
            }
            // Delete images referenced neither by the user data nor by any exercise
            for (File image : images) {
                String name = image.getName();
                // Starts as true, so a file is kept unless the count query returns a row with
                // zero.
                boolean inUse = true;
                // This is a substring test, so a name contained in a longer listed name also
                // counts as in use.
                if (!keptNames.contains(name)) {
                    // Single quotes are doubled so the name stays inside the SQL string literal.
                    Cursor cursor = workoutDb.rawQuery2("select count(*) from exos where picture like '%" + name.replace("'", "''") + "%'");
                    if (cursor.moveToFirst() && cursor.getInt(0) <= 0) {
                        inUse = false;
                    }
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

        int[] backupStatus = {0};
        j6.n_2 user = FirebaseAuth.getInstance().f;
        if (user != null) {
            file = context.getDatabasePath("ProFit.db");
            Uri fromFile = Uri.fromFile(file);
            z7.k_2 rootRef = z7.c_2.b().d();
            // Auto backups add "_AUTO.db" to the database file name, which gives a separate object
            // from the manual backup.
            if (isAuto) {
                suffix = "_AUTO.db";
            } else {
                suffix = "";
            }
            z7.v_2 uploadTask = rootRef.g(user.O() + "/" + fromFile.getLastPathSegment() + suffix).m(fromFile);
            uploadTask.t(new ImportFailureHandler(backupStatus));
            uploadTask.u(new SyncCompleteHandler(rootRef, user, context));
        } else {
            backupStatus[0] = 1;
        }

        return backupStatus[0];
    }

    public static void logEventWithParams(Context context, String eventName, String eventValue) {
        FirebaseAnalytics.getInstance(context).a.e(null, eventName, eventValue, false);
    }

    /**
     * With both backups present, the user picks one. With only one, the user confirms it. With
     * neither, only a toast is shown.
     */
    public static void confirmImport(Context context, z7.k_2 localDocRef, z7.k_2 remoteDocRef, String localTimeStamp, String remoteTimeStamp, File localFile, j6.n_2 profileData) {
        boolean localRef = localDocRef != null;
        boolean remoteRef = remoteDocRef != null;

        if (localRef && remoteRef) {
            String[] items = {localTimeStamp, remoteTimeStamp};
            // Shared by ChoiceListener and DialogClickHandler, so the confirm button reads the
            // last item the user checked.
            final int[] selectedIndex = {0};
            x4.b_2 builder = new x4.b_2(context, R.style.BasicMaterialDialog);
            builder.m(R.string.text_valid_import);
            ChoiceListener choiceListener = new ChoiceListener(selectedIndex, 3);
            // Single choice list between both backups, first one checked
            AlertController.b_2 params = builder.a;
            params.q = items;
            params.s = choiceListener;
            // Preselects the first item, which is the local timestamp.
            params.w = 0;
            params.v = true;
            x4.b_2 alertdialogbuilder = builder.j(R.string.btn_confirm,
                    new DialogClickHandler(selectedIndex, localDocRef, remoteDocRef, context, localFile, profileData)
            );
            alertdialogbuilder.h(R.string.btn_cancel, null);
            alertdialogbuilder.e();

        } else {
            z7.k_2 chosenRef = null;
            String chosenStamp = " ?";

            if (localRef) {
                chosenRef = localDocRef;
                chosenStamp = localTimeStamp;
            } else if (remoteRef) {
                chosenRef = remoteDocRef;
                chosenStamp = remoteTimeStamp;
            }

            if (chosenRef == null) {
                Toast.makeText(context, R.string.alert_google_3, Toast.LENGTH_SHORT).show();
            } else {
                x4.b_2 singleBuilder = new x4.b_2(context, R.style.BasicMaterialDialog);
                // The chosen backup's timestamp is appended to the prompt.
                String text = context.getString(R.string.text_valid_import) + chosenStamp;
                singleBuilder.a.g = text;
                singleBuilder.k(context.getString(R.string.text_yes),
                        new WorkoutActionListener(chosenRef, localFile, context, profileData)
                );
                singleBuilder.i(context.getString(R.string.btn_cancel), null);
                singleBuilder.e();
            }
        }
    }

    public static void logEvent(Context context, String eventName) {
        FirebaseAnalytics.getInstance(context).a(eventName, null);
    }

    public static void uploadJpegFiles(z7.k_2 documentRef, j6.n_2 profileData, Context context) {
        for (File file : new File(context.getFilesDir().toString()).listFiles()) {
            if (file.getName().contains("JPEG_") && file.getName().contains(".jpg")) {
                Uri fromFile = Uri.fromFile(file);
                documentRef.g(profileData.O() + "/" + fromFile.getLastPathSegment()).m(fromFile);
            }
        }
    }
}
