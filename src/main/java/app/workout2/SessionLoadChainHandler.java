/*
 * Chains two metadata requests. The metadata delivered to this listener is held while
 * sessions.getMetadata() runs. On success ImportCallback receives both references and that
 * metadata; on failure ExportFailureHandler receives the backup reference and the same metadata.
 * Both listeners are registered on the main thread executor.
 */
package app.workout2;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Requests the metadata of the first reference and passes it on together with
 * the metadata received here; on failure falls back to {@link ExportFailureHandler}.
 */
public final class SessionLoadChainHandler implements OnSuccessListener {
    public final StorageReference sessions;
    public final Context context;
    public final StorageReference backupSessions;
    public final File file;
    public final FirebaseUser callback;

    public SessionLoadChainHandler(StorageReference sessions, Context context, StorageReference backupSessions, File file, FirebaseUser callback) {
        this.sessions = sessions;
        this.context = context;
        this.backupSessions = backupSessions;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be a StorageMetadata; keeping it lets the failure path still label the
        // backup with its time.
        StorageMetadata metadata = (StorageMetadata) obj;
        Task<StorageMetadata> metadataTask = sessions.getMetadata();
        ImportCallback importCallback = new ImportCallback(context, sessions, backupSessions, metadata, file, callback);
        Task<StorageMetadata> task = metadataTask;
        // TaskExecutors.MAIN_THREAD makes both listeners run on the main thread, where they work
        // with the Context.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, importCallback);
        // If the second request fails, only backupSessions and the first metadata are forwarded.
        task.addOnFailureListener(executor, new ExportFailureHandler(context, backupSessions, metadata, file, callback));
    }
}
