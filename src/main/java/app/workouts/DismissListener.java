/*
 * One shared, stateless dismiss listener whose callback does nothing when a dialog closes.
 */
package app.workouts;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
