package app.workout2;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.ralsanix.profit.R;

/**
 * The backup could not be downloaded: closes the loading dialog, stops its pending runnable and
 * tells the user. The holders are the ones DatabaseBackup.downloadFile shares with ImportCallback.
 */
public final class DownloadFailureHandler implements OnFailureListener {
    public final Context context;
    public final AlertDialog[] dialogs;
    public final Runnable[] runnables;
    public final Handler handler;

    public DownloadFailureHandler(Context context, AlertDialog[] dialogs, Runnable[] runnables, Handler handler) {
        this.context = context;
        this.dialogs = dialogs;
        this.runnables = runnables;
        this.handler = handler;
    }

    @Override
    public final void onFailure(Exception e) {
        dialogs[0].dismiss();
        if (runnables[0] != null) {
            handler.removeCallbacks(runnables[0]);
        }
        Toast.makeText(context, context.getString(R.string.alert_data_import_fail), Toast.LENGTH_SHORT).show();
    }
}
