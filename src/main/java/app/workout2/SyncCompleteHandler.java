/*
 * Once the upload task it listens to succeeds, starts the next step by handing the captured
 * reference, user and context to DatabaseBackup.uploadJpegFiles.
 */
package app.workout2;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageReference;

/**
 * Calls {@link DatabaseBackup#uploadJpegFiles} once the upload task has succeeded.
 */
public final class SyncCompleteHandler implements OnSuccessListener {
    public final StorageReference sessions;
    public final FirebaseUser callback;
    public final Context context;

    public SyncCompleteHandler(StorageReference sessions, FirebaseUser callback, Context context) {
        this.sessions = sessions;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The task result is ignored; only the captured values are passed on.
        DatabaseBackup.uploadJpegFiles(sessions, callback, context);
    }
}
