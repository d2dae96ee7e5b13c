/*
 * Shows a Material alert on the given builder, with a message from a string resource and one
 * positive button whose click goes to the listener.
 */
package app.workout;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DialogHelper {


    /**
     * The message is resolved with getText rather than passed as a resource id, so styled text in
     * the resource keeps its spans.
     */
    public static void showMessage(MaterialAlertDialogBuilder builder, int messageRes, int buttonRes, DialogInterface.OnClickListener listener) {
        builder.setMessage(builder.getContext().getText(messageRes));
        builder.setPositiveButton(buttonRes, listener).show();
    }
}
