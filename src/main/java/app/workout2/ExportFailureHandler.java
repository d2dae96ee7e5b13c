package app.workout2;

import android.content.Context;

import app.format.DateTimeHelper;

import java.io.File;

/**
 * Builds a backup name from the file's timestamp and hands off to
 * {@link DatabaseBackup#confirmImport}.
 */
public final class ExportFailureHandler implements j4.e_2 {
    public final Context context;
    public final z7.k_2 sessions;
    public final z7.j_2 session;
    public final File file;
    public final j6.n_2 callback;

    public ExportFailureHandler(Context context, z7.k_2 sessions, z7.j_2 session,
                         File file, j6.n_2 callback) {
        this.context = context;
        this.sessions = sessions;
        this.session = session;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void b(Exception exc) {
        // On failure the sessions move to the third argument and the name to the fifth, with no "
        // (Auto)" suffix. The timestamp is divided by 1000 as in AutoExportSuccessHandler.
        DatabaseBackup.confirmImport(context, null, sessions, "", DateTimeHelper.formatDate((int) (session.a() / 1000), context), file, callback);
    }
}
