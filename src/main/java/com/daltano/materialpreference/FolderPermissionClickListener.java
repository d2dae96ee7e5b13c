/*
 * The click handler that FolderPreference installs on itself. Each click starts a runtime check of
 * the two storage permissions and builds a new FolderChooser around the stored preference.
 */
package com.daltano.materialpreference;

import android.content.Context;

import com.karumi.dexter.Dexter;

import app.functions.DataSync;
import app.permissions.StoragePermissionListener;
import app.util.Transformer;

public final class FolderPermissionClickListener extends DataSync implements Transformer {

    /**
     * Used both to start the Dexter check and by the StoragePermissionListener that receives its
     * outcome.
     */
    public final Context context;
    public final FolderPreference preference;

    public FolderPermissionClickListener(Context context, FolderPreference preference) {
        super(1);
        this.context = context;
        this.preference = preference;
    }

    @Override
    public Object apply2(final Object clicked) {
        Context context = this.context;
        FolderChooser onPermissionsResult = new FolderChooser(this.preference);
        // Both storage permissions are requested in one check; the outcome goes through
        // StoragePermissionListener to a FolderChooser built for this preference.
        Dexter.withContext(context)
                .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .withListener(new StoragePermissionListener(context, onPermissionsResult)).check();
        // The same value is returned whatever the permission outcome, because the check finishes
        // later.
        return Boolean.TRUE;
    }

}
