package app.workout2;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Requests the metadata of the first reference and passes it on together with
 * the metadata received here; on failure falls back to {@link ExportFailureHandler}.
 */
public final class SessionLoadChainHandler implements j4.f_2 {
    public final z7.k_2 sessions;
    public final Context context;
    public final z7.k_2 backupSessions;
    public final File file;
    public final j6.n_2 callback;

    public SessionLoadChainHandler(z7.k_2 sessions, Context context, z7.k_2 backupSessions, File file, j6.n_2 callback) {
        this.sessions = sessions;
        this.context = context;
        this.backupSessions = backupSessions;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void c(Object obj) {
        z7.j_2 metadata = (z7.j_2) obj;
        // The metadata received here is handed to both listeners, so a failed request still has a
        // timestamp to name the import with.
        j4.i_2<z7.j_2> metadataTask = sessions.i();
        ImportCallback importCallback = new ImportCallback(context, sessions, backupSessions, metadata, file, callback);
        // This cast assumes i() returns a j4.x_2. Any other task type throws ClassCastException
        // here.
        j4.x_2 task = (j4.x_2) metadataTask;
        Executor executor = j4.k_2.a;
        // Success and failure listeners share one executor and the same metadata, file and
        // callback.
        task.g(executor, importCallback);
        task.e(executor, new ExportFailureHandler(context, backupSessions, metadata, file, callback));
    }
}
