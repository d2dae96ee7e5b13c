/*
 * Listens for install-state updates for MainActivity. When installStatus is 11, it shows a
 * snackbar on the bottom navigation whose action completes the update. The setup matches the
 * non-zero branch of AppUpdateListener.onSuccess, except that the action here uses
 * ActivityClickListener mode 1, which makes the same completeUpdate call.
 */
package app.billing;

import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.ralsanix.profit.MainActivity;
import com.ralsanix.profit.R;

public final class InstallStateListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(final InstallState obj) {
        InstallState state = obj;
        // Updates with any other status are ignored, and a new snackbar is built for every update
        // that reports 11.
        if (state.installStatus() == 11) {
            final Snackbar snackbar = Snackbar.make(activity.bottomNavigation, activity.bottomNavigation.getResources().getText(R.string.alert_downloaded), -2);
            snackbar.setBackgroundTint(activity.activityContext.getResources().getColor(R.color.colorAppBar));
            snackbar.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(activity.activityContext.getResources().getColor(R.color.colorPrimary));
            snackbar.setAction(activity.activityContext.getString(R.string.alert_install), new ActivityClickListener( activity, 1));
            snackbar.show();
        }
    }
}
