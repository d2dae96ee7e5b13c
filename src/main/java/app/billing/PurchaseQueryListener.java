/*
 * Scans the purchases returned for one product type and stores "running" as true when any purchase
 * carries a qualifying product id. Mode 0 accepts premium_year and premium_month, and any other
 * mode accepts premium_life. The flag is only ever set to true here. BillingSetupListener resets
 * it to false before starting both queries, so a match from either query is enough.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.ui.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {

    public final BillingSetupListener owner;
    public final int mode;

    public PurchaseQueryListener(BillingSetupListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onQueryPurchasesResponse(final BillingResult billingResult, final List purchases) {
        switch (mode) {
            case 0:
                if (billingResult.getResponseCode() == 0) {
                    // A response code other than 0, or an empty list, leaves the flag as it was.
                    if (purchases.size() > 0) {
                        boolean isRunning = false;
                        // A NullPointerException anywhere in the scan abandons it silently, so
                        // nothing is committed even if a match was already seen.
                        try {
                            // The loops keep running after a match, and one commit follows them.
                            for (int i = 0; i < purchases.size(); i++) {
                                final ArrayList<String> skus = ((Purchase) purchases.get(i)).getSkus();
                                for (int j = 0; j < skus.size(); j++) {
                                    // For example, ids [premium_month] set the flag to true, while
                                    // [premium_life] leaves it false in this mode.
                                    if (skus.get(j).equals("premium_year") || skus.get(j).equals("premium_month")) isRunning = true;
                                }
                            }
                            if (isRunning) SettingsStore.commitBoolean("running", true);
                        } catch (NullPointerException e) { }
                    }
                }
                break;
            default:
                if (billingResult.getResponseCode() == 0) {
                    if (purchases.size() > 0) {
                        boolean isRunning = false;
                        try {
                            for (int i = 0; i < purchases.size(); i++) {
                                final ArrayList<String> skus = ((Purchase) purchases.get(i)).getSkus();
                                for (int j = 0; j < skus.size(); j++) {
                                    // In this branch only premium_life qualifies, so subscription
                                    // ids leave the flag unchanged.
                                    if (skus.get(j).equals("premium_life")) isRunning = true;
                                }
                            }
                            if (isRunning) SettingsStore.commitBoolean("running", true);
                        } catch (NullPointerException e) { }
                    }
                }
                break;
        }
    }
}
