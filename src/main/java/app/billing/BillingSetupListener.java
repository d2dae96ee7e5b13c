package app.billing;

import android.annotation.SuppressLint;

import com.ralsanix.profit.MainActivity;

import app.purchases.ResponseInfo;
import app.purchases.SetupListener;
import app.ui.SettingsStore;

public class BillingSetupListener implements SetupListener {

    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected() {
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onSetupFinished(final ResponseInfo billingResult) {
        if(billingResult.responseCode == 0) {
            // The flag is cleared before both queries start, so it ends up true only if one of
            // them finds a matching purchase.
            SettingsStore.commitBoolean("running", false);
            activity.billingClient.queryPurchasesAsync("subs", new PurchaseQueryListener(this, 0));
            activity.billingClient.queryPurchasesAsync("inapp", new PurchaseQueryListener(this, 1));
        }
    }
}
