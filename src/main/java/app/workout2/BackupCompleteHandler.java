package app.workout2;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * The manual backup has no metadata (none was made): goes on with the auto backup alone. When that
 * is missing too and the user asked for the restore (isDaily, the settings row), confirmImport
 * tells that no backup was found; after a sign-in nothing is shown.
 */
public final class BackupCompleteHandler implements OnFailureListener {
    public final StorageReference sessions;
    public final Context context;
    public final File file;
    public final FirebaseUser callback;
    public final boolean isDaily;

    public BackupCompleteHandler(StorageReference sessions, Context context, File file, FirebaseUser callback, boolean isDaily) {
        this.sessions = sessions;
        this.context = context;
        this.file = file;
        this.callback = callback;
        this.isDaily = isDaily;
    }

    @Override
    public final void onFailure(Exception exc) {
        Task<StorageMetadata> metadataTask = sessions.getMetadata();
        Executor executor = TaskExecutors.MAIN_THREAD;
        metadataTask.addOnSuccessListener(executor, new AutoExportSuccessHandler(context, sessions, file, callback));
        if (isDaily) {
            metadataTask.addOnFailureListener(executor, e -> DatabaseBackup.confirmImport(context, null, null, "", "", file, callback));
        }
    }
}
