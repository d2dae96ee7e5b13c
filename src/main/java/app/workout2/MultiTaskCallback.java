/*
 * Dispatches Firebase Storage results by mode. Mode 0 lists every subfolder for sessions, mode 1
 * joins folder names for the upload screen, and mode 2 lists only the current user's folders. Mode
 * 3 ignores its result, shows the export toast and opens the session list. Mode 4 downloads
 * matching images into a directory. Modes 0 and 2 chain a SessionListCallback onto each folder
 * listing.
 */
package app.workout2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessList;
import com.ralsanix.profit.views.OnlineSessUpload;

import java.io.File;

public final class MultiTaskCallback implements OnSuccessListener {
    // 0-3 carry a Context, 4 carries the destination directory for downloaded images
    public final int mode;
    public final Object context;

    /**
     * This constructor is the only way to reach mode 4.
     */
    public MultiTaskCallback(String str) {
        this.mode = 4;
        this.context = str;
    }

    /**
     * i should be 0 to 3, because any other value reaches the default branch, which casts the
     * Context to String.
     */
    public MultiTaskCallback(Context context, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.context = context;
                return;
            case 2:
                this.context = context;
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                Context ctx = (Context) this.context;
                // Each subfolder is listed separately, and its items are parsed by a mode 0
                // SessionListCallback.
                for (StorageReference folder : ((ListResult) obj).getPrefixes()) {
                    Log.d("glpxx", "Folder name: " + folder.getName());
                    folder.listAll().addOnSuccessListener(new app.workout2.SessionListCallback(folder, ctx, 0)).addOnFailureListener(GlpErrorLogger.glpxInstance);
                }
                break;
            case 1:
                Context ctx2 = (Context) this.context;
                // Each name is followed by the separator, so folders a and b give "a___b___", and
                // no folders give an empty string. The Context must be an OnlineSessUpload.
                StringBuilder concatted = new StringBuilder();
                for (StorageReference folderRef : ((ListResult) obj).getPrefixes()) {
                    concatted.append(folderRef.getName()).append("___");
                }
                ((OnlineSessUpload) ctx2).loadAuthors(concatted.toString());
                break;
            case 2:
                Context ctx3 = (Context) this.context;
                for (StorageReference folder2 : ((ListResult) obj).getPrefixes()) {
                    // This is a substring match, so any folder whose name contains the user id is
                    // listed.
                    if (folder2.getName().contains(DatabaseBackup.getUserId())) {
                        folder2.listAll().addOnSuccessListener(new app.workout2.SessionListCallback(folder2, ctx3, 1)).addOnFailureListener(GlpErrorLogger.filesInstance);
                    }
                }
                break;
            case 3:
                Context ctx4 = (Context) this.context;
                Toast.makeText(ctx4, R.string.alert_data_export_ok, Toast.LENGTH_SHORT).show();
                // The Context must be an OnlineSessUpload, and it is finished after the list
                // screen is started.
                OnlineSessUpload upload2 = (OnlineSessUpload) ctx4;
                upload2.startActivity(new Intent(upload2, OnlineSessList.class));
                upload2.finish();
                break;
            default:
                String dest = (String) this.context;
                for (StorageReference item : ((ListResult) obj).getItems()) {
                    Log.d("Files", "item name: " + item.getName());
                    String name = item.getName();
                    // Both substrings must appear: "JPEG_1.jpg" is downloaded to dest/JPEG_1.jpg,
                    // while "photo.jpg" is skipped. Only failures are observed.
                    if (name.contains("JPEG") && name.contains(".jpg")) {
                        File destFile = new File(dest + "/" + name);
                        Log.d("Files", "dest image: " + destFile);
                        item.getFile(destFile).addOnFailureListener(FileErrorLogger.filesInstance);
                    }
                }
                break;
        }
    }
}
