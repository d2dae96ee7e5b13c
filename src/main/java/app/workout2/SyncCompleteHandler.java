package app.workout2;

import android.content.Context;

/**
 * Calls {@link DatabaseBackup#uploadJpegFiles} once the upload task has succeeded.
 */
public final class SyncCompleteHandler implements j4.f_2 {
    public final z7.k_2 sessions;
    public final j6.n_2 callback;
    public final Context context;

    public SyncCompleteHandler(z7.k_2 sessions, j6.n_2 callback, Context context) {
        this.sessions = sessions;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void c(Object obj) {
        // The task result is ignored. Only the captured sessions, callback and context reach
        // uploadJpegFiles.
        DatabaseBackup.uploadJpegFiles(sessions, callback, context);
    }
}
