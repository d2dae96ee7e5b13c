/*
 * Opens the Premium screen when the positive button of an upsell dialog is pressed. Mode 0 builds
 * the intent from getActivity() and any other mode from the fragment's context field.
 * WorkoutsMenuClickListener passes 0 from the pro-workout limit dialog and 1 from the
 * empty-workout dialog.
 */
package app.workouts;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralsanix.profit.views.Premium;

import java.util.Objects;

public final class PremiumClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WorkoutsFragment host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                androidx.fragment.app.Fragment fragment = host;
                int nvalue = WorkoutsFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                fragment.startActivity(new Intent(fragment.getActivity(), Premium.class));
                return;
            }
            default: {
                WorkoutsFragment fragment2 = host;
                int nvalue = WorkoutsFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment2);
                fragment2.startActivity(new Intent(fragment2.context, Premium.class));
                return;
            }
        }
    }

    /**
     * The mode only picks which context the intent is created from; both branches start the same
     * activity.
     */
    public PremiumClickListener(WorkoutsFragment workoutsFragment, int i) {
        mode = i;
        host = workoutsFragment;
    }
}
