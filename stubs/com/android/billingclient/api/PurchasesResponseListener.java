// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing), not served to
// this build: only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
