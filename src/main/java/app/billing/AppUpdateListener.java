package app.billing;

import android.app.Activity;
import android.content.IntentSender;
import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;
import com.ralsanix.profit.MainActivity;
import com.ralsanix.profit.R;

import app.events.EventHub;
import app.tasks.SuccessListener;
import app.update.UpdateInfo;
import app.update.UpdateOptions;

/**
 * Mode 0 handles an update-info result and may start an update flow; any other mode shows the
 * downloaded snackbar when installStatus is 11.
 */
public final class AppUpdateListener implements SuccessListener, EventHub.Listener {

    public final MainActivity activity;
    public final int mode;

    public AppUpdateListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        switch (mode) {
            case 0:
                UpdateInfo info = (UpdateInfo) result;
                if (info.availability == 2) {
                    // The flow starts only when an intent exists for update type 0; otherwise the
                    // result is ignored.
                    if (info.intentFor(UpdateOptions.of(0)) != null) {
                        try {
                            // Request code 100 tags this flow's result for the activity; the cast
                            // throws ClassCastException if activityContext is not an Activity.
                            activity.reviewManager.startUpdateFlowForResult(info, 0, (Activity) activity.activityContext, 100);
                        } catch (final IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                UpdateInfo state = (UpdateInfo) result;
                if (state.installStatus == 11) {
                    // Duration -2 is Snackbar's indefinite length, so the prompt stays until its
                    // action is used or it is dismissed.
                    final Snackbar snackbar = Snackbar.make(activity.bottomNavigation, activity.bottomNavigation.getResources().getText(R.string.alert_downloaded), -2);
                    snackbar.m(activity.activityContext.getResources().getColor(R.color.colorAppBar));
                    snackbar.n(Color.WHITE);
                    snackbar.l(activity.activityContext.getResources().getColor(R.color.colorPrimary));
                    snackbar.setAction(activity.activityContext.getString(R.string.alert_install), new ActivityClickListener( activity, 0));
                    snackbar.o();
                }
                break;
        }
    }
}
