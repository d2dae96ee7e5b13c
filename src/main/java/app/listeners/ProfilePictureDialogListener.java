/*
 * Acts on a button pressed in one of the profile picture dialogs, with the action code fixed at
 * construction. Code 0 and the default both store a badge choice under "selected_icon" in
 * SettingsStore and close the EditProfilePicture screen. Code 1 starts picking a custom image,
 * first asking for storage read permission when needed. The picked image comes back to
 * EditProfilePicture through its activity result with request code 12.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import app.ui.SettingsStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralsanix.profit.views.EditProfilePicture;

public final class ProfilePictureDialogListener implements DialogInterface.OnClickListener {
    public final EditProfilePicture owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                EditProfilePicture editProfilePicture = owner;
                {
                    // Written when the default badge's use button is pressed; the custom dialog's
                    // use button writes 101 instead.
                    SettingsStore.putInteger("selected_icon", 100);
                    editProfilePicture.finish();
                }
                break;

            case 1:
                EditProfilePicture editProfilePicture1 = owner;
                {
                    // A result other than 0 (PERMISSION_GRANTED) means the permission is not
                    // granted. The request is only made below API 29, so on newer versions the
                    // picker opens straight away. When the request is made, request code 1 goes to
                    // the activity's permission callback, and this tap does not open the picker.
                    if (ContextCompat.checkSelfPermission(editProfilePicture1.getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0
                            && Build.VERSION.SDK_INT < 29) {
                        ActivityCompat.requestPermissions((Activity) editProfilePicture1.context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        String[] mimeTypes = {"image/jpeg", "image/png"};
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        // Together with the MIME list above, this limits the picker to JPEG and
                        // PNG files that are already on the device.
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        editProfilePicture1.startActivityForResult(intent, 12);
                    }
                }
                break;

            default:
                EditProfilePicture editProfilePicture2 = owner;
                {
                    SettingsStore.putInteger("selected_icon", 101);
                    editProfilePicture2.finish();
                }
                break;
        }
    }

    public ProfilePictureDialogListener(EditProfilePicture profile_picture, int dialog) {
        action = dialog;
        owner = profile_picture;
    }

    /**
     * Fixed at construction; 0 stores the default badge, 1 opens the image picker, and any other
     * value stores the custom badge.
     */
    public final int action;
}
