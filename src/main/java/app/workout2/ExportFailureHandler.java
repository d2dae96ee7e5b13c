/*
 * Runs when a metadata request fails and still starts the import confirmation. It labels the
 * backup with the formatted update time of metadata obtained earlier and forwards the captured
 * reference, file and user to DatabaseBackup.confirmImport.
 */
package app.workout2;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import app.format.DateTimeHelper;

import java.io.File;

/**
 * Builds a backup name from the file's timestamp and hands off to
 * {@link DatabaseBackup#confirmImport}.
 */
public final class ExportFailureHandler implements OnFailureListener {
    public final Context context;
    public final StorageReference sessions;
    /**
     * Metadata from the earlier successful request; only its update time is read.
     */
    public final StorageMetadata session;
    public final File file;
    public final FirebaseUser callback;

    public ExportFailureHandler(Context context, StorageReference sessions, StorageMetadata session,
                         File file, FirebaseUser callback) {
        this.context = context;
        this.sessions = sessions;
        this.session = session;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exc) {
        // The exception is ignored. The reference goes in the third slot with null in the second,
        // the fourth is empty and the fifth holds the date label with no suffix.
        DatabaseBackup.confirmImport(context, null, sessions, "", DateTimeHelper.formatDate((int) (session.getUpdatedTimeMillis() / 1000), context), file, callback);
    }
}
