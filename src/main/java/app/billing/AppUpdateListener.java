/*
 * Receives app-update results and bottom-navigation taps for MainActivity, working through its
 * reviewManager, bottomNavigation and activityContext fields. The mode given at construction picks
 * which callback acts. onSuccess branches on it, and onNavigationItemSelected does anything only
 * for mode 2. When an update is reported as downloaded, the snackbar shown here hands the install
 * step to ActivityClickListener.
 */
package app.billing;

import android.app.Activity;
import android.content.IntentSender;
import android.graphics.Color;
import android.view.MenuItem;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.ralsanix.profit.MainActivity;
import com.ralsanix.profit.R;

/**
 * Mode 0 handles an update-info result and may start an update flow; any other mode shows the
 * downloaded snackbar when installStatus is 11. Mode 2 is the bottom navigation listener.
 */
public final class AppUpdateListener implements OnSuccessListener<AppUpdateInfo>, NavigationBarView.OnItemSelectedListener {

    public final MainActivity activity;
    public final int mode;

    public AppUpdateListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo result) {
        switch (mode) {
            case 0:
                AppUpdateInfo info = result;
                if (info.updateAvailability() == 2) {
                    // The flow starts only when availability is 2 and the options built from type
                    // 0 are allowed. If either check fails, nothing happens.
                    if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                        try {
                            // activityContext is cast to Activity, so it must hold an Activity
                            // here or a ClassCastException is thrown. Request code 100 is what the
                            // activity's result callback receives for this flow.
                            activity.reviewManager.startUpdateFlowForResult(info, 0, (Activity) activity.activityContext, 100);
                        } catch (final IntentSender.SendIntentException e) {
                            // A failed launch is only printed, and the update flow is not retried.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                AppUpdateInfo state = result;
                if (state.installStatus() == 11) {
                    // The text comes from the navigation view's resources, while the colors and
                    // the action label come from activityContext.
                    final Snackbar snackbar = Snackbar.make(activity.bottomNavigation, activity.bottomNavigation.getResources().getText(R.string.alert_downloaded), -2);
                    snackbar.setBackgroundTint(activity.activityContext.getResources().getColor(R.color.colorAppBar));
                    snackbar.setTextColor(Color.WHITE);
                    snackbar.setActionTextColor(activity.activityContext.getResources().getColor(R.color.colorPrimary));
                    // Tapping the action runs ActivityClickListener in mode 0, which completes the
                    // update.
                    snackbar.setAction(activity.activityContext.getString(R.string.alert_install), new ActivityClickListener( activity, 0));
                    snackbar.show();
                }
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Mode 2: a bottom navigation tap shows the fragment of that item.
        if (mode == 2) {
            activity.showFragment(item.getItemId());
            return true;
        }
        // Returning false tells the navigation view that the selection was not handled.
        return false;
    }
}
