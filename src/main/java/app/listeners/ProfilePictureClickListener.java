/*
 * Handles a tap on a profile picture badge by showing a Material dialog whose buttons hand off to
 * ProfilePictureDialogListener. The action value chosen at construction picks the dialog: 0 gives
 * the default badge dialog with close and use buttons, and any other value gives the custom badge
 * dialog with edit and use buttons.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.EditProfilePicture;

public final class ProfilePictureClickListener implements View.OnClickListener {
    public final EditProfilePicture owner;

    @Override
    public final void onClick(View view) {
        // Each button gets its own ProfilePictureDialogListener code: action 0 maps to dialog code
        // 0, while the custom branch passes 1 for edit and 2 for use.
        switch (action) {
            case 0:
                EditProfilePicture editProfilePicture = owner;
                {
                    MaterialAlertDialogBuilder alertDelete = new MaterialAlertDialogBuilder(editProfilePicture, R.style.MyMaterialDialogTheme);
                    alertDelete.setMessage(R.string.badge_desc_default);
                    // A null listener makes the close button only dismiss the dialog.
                    alertDelete.setNegativeButton(R.string.text_close, null);
                    alertDelete.setPositiveButton(R.string.badge_text_use, new ProfilePictureDialogListener(editProfilePicture, 0)).show();
                }
                break;

            default:
                EditProfilePicture editProfilePicture1 = owner;
                {
                    MaterialAlertDialogBuilder alertDelete = new MaterialAlertDialogBuilder(editProfilePicture1, R.style.MyMaterialDialogTheme);
                    alertDelete.setMessage(R.string.badge_desc_custom);
                    alertDelete.setNeutralButton(R.string.btn_edit, new ProfilePictureDialogListener(editProfilePicture1, 1));
                    alertDelete.setPositiveButton(R.string.badge_text_use, new ProfilePictureDialogListener(editProfilePicture1, 2));
                    alertDelete.show();
                }
        }
    }

    public ProfilePictureClickListener(EditProfilePicture profile_picture, int dialog) {
        action = dialog;
        owner = profile_picture;
    }

    /**
     * Fixed at construction; 0 selects the default badge dialog, and any other value selects the
     * custom one.
     */
    public final int action;
}
