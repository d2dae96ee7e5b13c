// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: its Dexter listener for the storage permissions of FolderPreference. It hands on
// whether all permissions were granted (Boolean) to the callback.
package app.permissions;

import android.content.Context;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.util.Transformer;

import java.util.List;

public final class StoragePermissionListener implements MultiplePermissionsListener {

    public final Context context;
    public final Transformer onResult;

    public StoragePermissionListener(Context context, Transformer onResult) {
        this.context = context;
        this.onResult = onResult;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        onResult.apply2(report.areAllPermissionsGranted());
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
