package app.workout2;

import android.content.Context;

import app.format.DateTimeHelper;

import java.io.File;

/**
 * Imports the cloud file under a name built from its timestamp, marked as automatic.
 */
public final class AutoExportSuccessHandler implements j4.f_2 {
    public final Context context;
    public final z7.k_2 sessions;
    public final File file;
    public final j6.n_2 callback;

    public AutoExportSuccessHandler(Context context, z7.k_2 sessions, File file, j6.n_2 callback) {
        this.context = context;
        this.sessions = sessions;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void c(Object o) {
        // a() is divided by 1000 before the int cast, so formatDate gets a value a thousand times
        // smaller, e.g. 5000 becomes 5.
        int date = (int) (((z7.j_2) o).a() / 1000);
        // The sessions go in the second argument and the name in the fourth, with " (Auto)"
        // appended. ExportFailureHandler fills the third and fifth instead.
        DatabaseBackup.confirmImport(context, sessions, null, DateTimeHelper.formatDate(date, context) + " (Auto)", "", file, callback);
    }
}
