/*
 * Exercises the Premium activity opened from MainActivity's menu: its offer buttons and status
 * text, and how it handles purchase results. After opening the screen, the tests swap Premium's
 * billingClient for RecordingBilling. They then feed purchases straight into onPurchasesUpdated
 * and onQueryPurchasesResponse, built as JSON by bought(). RecordingBilling's calls list shows
 * which tokens were acknowledged or consumed. BadgeManager.isRunning(), the user's points, toasts,
 * analytics events and the restarted activity show the rest. Main-looper time is advanced with
 * wait() so that posted UI work runs before the assertions.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import app.ui.BadgeManager;
import app.workout2.ProFitDbHelper;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralsanix.profit.views.Premium;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Premium screen, opened from MainActivity's toolbar menu, and what it does with purchases. */
public class PremiumTest extends AppTestBase {

    /** A store client that only records what Premium asks of it. */
    private static final class RecordingBilling extends BillingClient {
        /**
         * Ordered log of store requests, written as 'acknowledge <token>' or 'consume <token>';
         * the listeners are never called back.
         */
        final List<String> calls = new ArrayList<>();
        @Override public void startConnection(BillingClientStateListener listener) {}
        @Override public void endConnection() {}
        /**
         * Always ready, so Premium can send requests at once.
         */
        @Override public boolean isReady() { return true; }
        /**
         * The query methods do nothing; the tests call Premium's response methods themselves
         * instead.
         */
        @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {}
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {}
        /**
         * Reports success without showing any store screen.
         */
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return ok(); }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            calls.add("acknowledge " + params.getPurchaseToken());
        }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            calls.add("consume " + params.getPurchaseToken());
        }
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /** A purchase as the store reports it; state 0 is bought, 4 pending. */
    private static List<Purchase> bought(String sku, String token, int state, boolean acknowledged) throws Exception {
        // Purchase reads productId, purchaseToken, purchaseState and acknowledged from this JSON.
        return Collections.singletonList(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged + "}", "signature"));
    }

    private static void wait(int millis) {
        // Runs the main-looper tasks that fall due within the given span, letting Premium's
        // delayed posts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Premium openPremium(MainActivity main) {
        // Opens Premium through the toolbar item; next() picks up the started activity, and a
        // second of looper time lets it fill in its offers.
        shadowOf(main).clickMenuItem(R.id.menu_premium);
        Premium premium = next(main, Premium.class);
        wait(1000);
        return premium;
    }

    private static String text(Premium premium, int id) {
        return ((TextView) premium.findViewById(id)).getText().toString();
    }

    @Test
    public void premiumShowsTheOffersAndAPurchaseFlowEndsWithoutPremium() throws Exception {
        MainActivity main = start();
        assertFalse(BadgeManager.isRunning());
        Premium premium = openPremium(main);
        // No RecordingBilling is installed in this test, so the offers and the cancelled flow come
        // from Premium's own client.
        assertEquals("Lifetime Premium - $9.99", text(premium, R.id.btnPremiumLife));
        assertEquals("Yearly Premium - $2.99", text(premium, R.id.btnPremiumYear));
        assertEquals("You don't have Premium yet.", text(premium, R.id.txtCurrentStatusPremium));

        click(premium, R.id.btnPremiumLife);
        assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
        // A cancelled flow leaves Premium inactive.
        assertFalse(BadgeManager.isRunning());
    }

    @Test
    public void boughtPremiumIsAcknowledgedStoredRewardedAndReported() throws Exception {
        Premium premium = openPremium(start());
        ProFitDbHelper db = ProFitDbHelper.getInstance(premium);
        // Points before the purchase, kept to check the reward of 100.
        int points = BadgeManager.getUserLevel(db);
        RecordingBilling billing = new RecordingBilling();
        // Replaced after opening, so every later request lands in the recorder.
        premium.billingClient = billing;

        // State 0 and not yet acknowledged: the purchase is acknowledged, which activates Premium
        // and adds the reward.
        premium.onPurchasesUpdated(ok(), bought("premium_life", "t1", 0, false));
        assertEquals(Arrays.asList("acknowledge t1"), billing.calls);
        assertTrue(BadgeManager.isRunning());
        assertEquals(points + 100, BadgeManager.getUserLevel(db));
        assertEquals("Thank you! Premium is now active.", ShadowToast.getTextOfLatestToast());
        List<android.util.Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getInstance(premium).events;
        assertEquals("purchase_event", events.get(events.size() - 1).first);
        // Premium starts a new instance of itself and finishes the current one.
        assertEquals(Premium.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());
    }

    @Test
    public void donationsAreConsumedPremiumIsAcknowledgedOnceAndPendingWaits() throws Exception {
        Premium premium = openPremium(start());
        RecordingBilling billing = new RecordingBilling();
        premium.billingClient = billing;

        // A donation is consumed even when it is already acknowledged, so it can be bought again.
        premium.onPurchasesUpdated(ok(), bought("donate", "d1", 0, true));
        // A pending premium_year (state 4) sends no request and does not activate Premium.
        premium.onPurchasesUpdated(ok(), bought("premium_year", "p1", 4, false));
        assertEquals(Arrays.asList("consume d1"), billing.calls);
        assertFalse(BadgeManager.isRunning());
        // An already acknowledged premium purchase activates Premium without a second acknowledge.
        premium.onPurchasesUpdated(ok(), bought("premium_year", "y1", 0, true));
        assertEquals(Arrays.asList("consume d1"), billing.calls);
        assertTrue(BadgeManager.isRunning());

        // Restored purchases: a left-over donation is consumed, an owned offer shows in the status.
        premium.onQueryPurchasesResponse(ok(), new ArrayList<>(bought("donate_more", "d2", 0, true)));
        premium.onQueryPurchasesResponse(ok(), new ArrayList<>(bought("premium_life", "l1", 0, true)));
        // Lets the posted status update run before the text is read.
        wait(500);
        assertEquals(Arrays.asList("consume d1", "consume d2"), billing.calls);
        // Owned offers are listed one per line under the heading, and their buy button is
        // disabled.
        assertEquals("You are a Premium user:\n-> Lifetime Premium\n", text(premium, R.id.txtCurrentStatusPremium));
        assertFalse(premium.findViewById(R.id.btnPremiumLife).isEnabled());
    }
}
