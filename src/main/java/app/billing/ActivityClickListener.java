/*
 * Completes a downloaded app update through the activity's reviewManager when the view it is
 * attached to is clicked. Mode 0 and every other mode make the same completeUpdate call.
 */
package app.billing;

import android.view.View;

import com.ralsanix.profit.MainActivity;

public final class ActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public ActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0:
                activity.reviewManager.completeUpdate();
                break;
            default:
                activity.reviewManager.completeUpdate();
                break;
        }
    }
}
