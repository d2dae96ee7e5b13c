package app.workout;

import android.content.DialogInterface;

import app.dialog.AlertDialogBuilder;

public final class DialogHelper {


    /**
     * Loads the message from a string resource, then adds the positive button and shows the
     * dialog.
     */
    public static void showMessage(AlertDialogBuilder builder, int messageRes, int buttonRes, DialogInterface.OnClickListener listener) {
        builder.params.mMessage = builder.params.mContext.getText(messageRes);
        builder.setPositiveButton(buttonRes, listener).show();
    }
}
