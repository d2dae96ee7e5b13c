/*
 * Once the billing client reports setup with response code 0, clears the stored "running" flag and
 * queries both subscriptions and one-time purchases. Each query reports to its own
 * PurchaseQueryListener.
 */
package app.billing;

import android.annotation.SuppressLint;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.ralsanix.profit.MainActivity;

import app.ui.SettingsStore;

public class BillingSetupListener implements BillingClientStateListener {

    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        if(billingResult.getResponseCode() == 0) {
            // Clearing the flag before the queries means it stays false unless a query finds a
            // qualifying purchase.
            SettingsStore.commitBoolean("running", false);
            activity.billingClient.queryPurchasesAsync("subs", new PurchaseQueryListener(this, 0));
            activity.billingClient.queryPurchasesAsync("inapp", new PurchaseQueryListener(this, 1));
        }
    }
}
