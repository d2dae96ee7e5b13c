/*
 * A dialog-button listener whose action is picked by kind and whose shared instances are exposed
 * as constants. Kinds 0 and 1 both clear the "added_exo" flag and the "added_exo_id" list without
 * deleting any exercise, unlike ClickHandler kind 0, which deletes first.
 */
package app.workout2;

import android.content.DialogInterface;

import com.ralsanix.profit.views.WorkoutFinish;
import com.ralsanix.profit.views.WorkoutStart;

import app.ui.SettingsStore;

public final class DialogClickAction implements DialogInterface.OnClickListener {

    public static final DialogClickAction CLEAR_ADDED_EXOS = new DialogClickAction(0);
    public static final DialogClickAction CLEAR_ADDED_EXOS_FINISH = new DialogClickAction(1);
    public static final DialogClickAction DISMISS = new DialogClickAction(2);
    public final int kind;

    public DialogClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch (this.kind) {
            case 0:
                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");
                break;
            case 1:
                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");
                break;
            // Any kind other than 0 or 1 ends here, including DISMISS (2).
            default:
                dialog.dismiss();
                break;
        }
    }
}
