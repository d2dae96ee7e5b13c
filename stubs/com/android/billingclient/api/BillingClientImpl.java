// Stand-in for the Google Play Billing Library 4.x (not served): the client behind
// BillingClient.newBuilder(..).build(). It answers as a store where nothing has been bought. Like the
// real client it answers on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers every call by posting to the main thread without reaching Google Play, unlike the real
 * client: the connection always succeeds with OK, purchase queries return an empty list,
 * launchBillingFlow returns OK and then reports USER_CANCELED with a null purchase list, and
 * acknowledge and consume report OK for any token. Product details come only from the fixed OFFERS
 * table.
 */
final class BillingClientImpl extends BillingClient {

    /** The app's offers as the store lists them: product id, type, price, title, description. */
    private static final String[][] OFFERS = {
            {"premium_life", SkuType.INAPP, "$9.99", "Lifetime Premium (ProFit)", "All Premium features, paid once."},
            {"premium_year", SkuType.SUBS, "$2.99", "Yearly Premium (ProFit)", "All Premium features for one year."},
            {"donate_more", SkuType.INAPP, "$4.99", "Donation (ProFit)", "Support the development of the app."},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClientImpl(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // Nothing has been bought.
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>()));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] offer : OFFERS) {
            if (offer[1].equals(params.getSkuType()) && params.getSkusList().contains(offer[0])) {
                try {
                    details.add(new SkuDetails(new JSONObject().put("productId", offer[0]).put("type", offer[1])
                            .put("price", offer[2]).put("title", offer[3]).put("description", offer[4]).toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The flow starts, and ends without a purchase.
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken()));
    }
}
