package app.workout2;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.R;

import java.io.File;

/**
 * Metadata of the cloud database "<uid>/ProFit.db", fetched when the signed-in profile opens: a
 * cloud copy written after the last change of the local database (e.g. from another device) is
 * offered for restore (Settings, restore from the cloud).
 */
public final class CloudDownloadListener implements OnSuccessListener<StorageMetadata> {
    public final StorageReference cloudDb;
    public final Uri localDb;

    public CloudDownloadListener(StorageReference cloudDb, Uri localDb) {
        this.cloudDb = cloudDb;
        this.localDb = localDb;
    }

    @Override
    public final void onSuccess(StorageMetadata metadata) {
        if (metadata.getUpdatedTimeMillis() > new File(localDb.getPath()).lastModified()) {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            Toast.makeText(context, R.string.alert_cloud_backup_newer, Toast.LENGTH_LONG).show();
        }
    }
}
