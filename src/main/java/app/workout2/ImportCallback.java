/*
 * Handles the success of two Firebase Storage steps of a backup import, with the step chosen by
 * the constructor that built the callback. In mode 0, the result's metadata and a stored metadata
 * yield two formatted times, which go to DatabaseBackup.confirmImport with both references and the
 * destination file. In mode 1, the local database is migrated and the user's images are listed and
 * downloaded asynchronously. Reload flags are then set, and the dialog and its pending runnable
 * are cleared.
 */
package app.workout2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.format.DateTimeHelper;
import app.ui.SettingsStore;
import app.ui.WorkoutDbMigrations;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.R;

import java.io.File;

public final class ImportCallback implements OnSuccessListener {
    // 0: confirm import of a selected backup, 1: finish a completed import
    public final int mode;
    public final Context context;
    public final StorageReference folder;
    /**
     * These three fields hold different types in each mode, so the casts in onSuccess only hold
     * for the constructor that set the mode.
     */
    public final Object target;
    public final Object extra;
    public final Object destination;
    public final FirebaseUser profile;

    /**
     * onSuccess reads index 0 of both arrays, so the dialog slot must be filled by then; the
     * runnable slot may stay null.
     */
    public ImportCallback(Context context, StorageReference documentReference, FirebaseUser profile2, AlertDialog[] dialog, Runnable[] finalRunnable, Handler handler) {
        this.mode = 1;
        this.context = context;
        this.folder = documentReference;
        this.profile = profile2;
        this.target = dialog;
        this.extra = finalRunnable;
        this.destination = handler;
    }

    public ImportCallback(Context context, StorageReference documentReference, StorageReference selectedBackup, StorageMetadata metadata, File destFile, FirebaseUser profileData) {
        this.mode = 0;
        this.context = context;
        this.folder = documentReference;
        this.target = selectedBackup;
        this.extra = metadata;
        this.destination = destFile;
        this.profile = profileData;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (this.mode) {
            case 0:
                Context ctx = this.context;
                StorageReference docRef = this.folder;
                StorageReference fromRef = (StorageReference) this.target;
                StorageMetadata meta = (StorageMetadata) this.extra;
                // Both times are cut from milliseconds to whole seconds before formatting, so
                // 90500 ms becomes 90; the task result's time is the one tagged " (Auto)".
                DatabaseBackup.confirmImport(ctx, docRef, fromRef, DateTimeHelper.formatDate((int) (((StorageMetadata) data).getUpdatedTimeMillis() / 1000), ctx) + " (Auto)", DateTimeHelper.formatDate((int) (meta.getUpdatedTimeMillis() / 1000), ctx), (File) this.destination, this.profile);
                break;
            default:
                final Context ctx2 = this.context;
                final StorageReference docRef2 = this.folder;
                AlertDialog[] dialogs = (AlertDialog[]) this.target;
                Runnable[] finalRunnables = (Runnable[]) this.extra;
                Handler handler = (Handler) this.destination;
                final FirebaseUser profileData = this.profile;
                final ProFitDbHelper db = ProFitDbHelper.getInstance(ctx2);
                // getInstance returns one shared helper, so db and instance are the same object.
                final ProFitDbHelper instance = ProFitDbHelper.getInstance(ctx2);
                // The group migration runs only when groups are missing, while migrateIfNeeded
                // runs on every import.
                if (WorkoutDbMigrations.isWorkoutGroupMissing(instance)) {
                    WorkoutDbMigrations.migrateToWorkoutGroups(ctx2, instance);
                }
                WorkoutDbMigrations.migrateIfNeeded(instance);
                WorkoutUtils.runInBackground(ctx2, db);
                final String dest = ctx2.getFilesDir().toString();
                // profileData must not be null; images are listed under the root folder named by
                // the user id followed by a slash.
                StorageReference picsRef = docRef2.getRoot().child(profileData.getUid() + "/");
                Log.d("Files", "dest image dir: " + dest);
                Log.d("Files", "pics Ref" + picsRef);
                picsRef.listAll().addOnSuccessListener(new app.workout2.MultiTaskCallback(dest)).addOnFailureListener(FileErrorLogger.filesInstance);
                // The listing and downloads run asynchronously, so this toast and the flags come
                // before any image has arrived.
                Toast.makeText(ctx2, ctx2.getString(R.string.alert_data_import_ok), Toast.LENGTH_SHORT).show();
                SettingsStore.putBoolean("reload_profile", true);
                SettingsStore.putBoolean("reload_hist", true);
                dialogs[0].dismiss();
                // A null slot means nothing was scheduled; otherwise the pending runnable is
                // removed so it does not fire after a successful import.
                if (finalRunnables[0] != null) {
                    handler.removeCallbacks(finalRunnables[0]);
                    break;
                }
                break;
        }
    }
}
