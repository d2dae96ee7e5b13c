/*
 * Turns the storage metadata delivered on success into a backup label. It then forwards that
 * label, the captured reference, the local file and the user to DatabaseBackup.confirmImport.
 */
package app.workout2;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import app.format.DateTimeHelper;

import java.io.File;

/**
 * Imports the cloud file under a name built from its timestamp, marked as automatic.
 */
public final class AutoExportSuccessHandler implements OnSuccessListener {
    public final Context context;
    public final StorageReference sessions;
    public final File file;
    /**
     * Despite its name this holds the signed-in FirebaseUser, which is passed on unchanged.
     */
    public final FirebaseUser callback;

    public AutoExportSuccessHandler(Context context, StorageReference sessions, File file, FirebaseUser callback) {
        this.context = context;
        this.sessions = sessions;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object o) {
        // The result must be a StorageMetadata. Its update time in milliseconds is divided by 1000
        // and narrowed to int seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        int date = (int) (((StorageMetadata) o).getUpdatedTimeMillis() / 1000);
        // The reference goes in the second argument with null in the third, and the label gets "
        // (Auto)" appended; ExportFailureHandler fills the opposite slots and the other label
        // argument.
        DatabaseBackup.confirmImport(context, sessions, null, DateTimeHelper.formatDate(date, context) + " (Auto)", "", file, callback);
    }
}
