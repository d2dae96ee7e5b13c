/*
 * Shared dialog button listener that closes whichever dialog reported the click, whatever button
 * was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ralsanix.profit.views.WorkoutStart;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener{

    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    public DismissDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
