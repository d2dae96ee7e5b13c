/*
 * Dismisses the dialog when a button is clicked. Two shared instances are provided, and both
 * behave the same way.
 */
package app.listeners;

import android.content.DialogInterface;

public final class UploadDialogDismisser implements DialogInterface.OnClickListener {
    public final int kind;

    public UploadDialogDismisser(final int kind) {
        this.kind = kind;
    }

    /**
     * These static instances can be reused across dialogs, because the listener keeps no state
     * other than `kind`.
     */
    public static final UploadDialogDismisser uploadDismisser = new UploadDialogDismisser(0);

    public static final UploadDialogDismisser workoutDismisser = new UploadDialogDismisser(1);

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int btnId) {
        // Both branches dismiss the dialog, so `kind` has no effect on the result.
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
        }
    }
}
