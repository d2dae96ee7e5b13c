/*
 * Runs the premium purchase screen on top of the Play Billing client. onResume builds a new client
 * and connects; on a successful setup, owned purchases and product details are queried. The
 * listener callbacks then fill the shared fields (ownsLifetime, ownsYear and the cached
 * SkuDetails), and the click listeners and refresher are built with this activity and can read
 * them. Buying a lifetime, month or year product sets the "running" setting, awards points and
 * logs analytics, while donation products are consumed. After each handled purchase the activity
 * restarts itself from its own intent.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralsanix.profit.R;

import app.workout2.ClickHandler;
import app.workout2.ProFitDbHelper;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.listeners.PremiumClickListener;
import app.listeners.PremiumRefresher;
import ui.ToolbarLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class Premium extends AppCompatActivity implements PurchasesUpdatedListener,
        BillingClientStateListener, PurchasesResponseListener, SkuDetailsResponseListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread creating the
     * activity; work posted in onCreate runs only after onCreate returns.
     */
    public final Handler mainHandler = new Handler();
    public Context context;
    public int stateCode = 0;
    public BillingClient billingClient;
    public Button donateButton;
    /**
     * Product ids compared with the ids on purchases and detail responses. lifetimeSkuId and
     * donateMoreSkuId are queried as one-time products and yearSkuId and monthSkuId as
     * subscriptions; donateSkuId is only matched on purchases.
     */
    public String lifetimeSkuId = "premium_life";
    public String donateSkuId = "donate";
    public String donateMoreSkuId = "donate_more";
    /**
     * Only onQueryPurchasesResponse sets this to true; onCreate resets it to false before any
     * query answers.
     */
    public boolean ownsLifetime;
    public boolean ownsYear;
    public Button lifeButton;
    public Button yearButton;
    public String yearSkuId = "premium_year";
    public String monthSkuId = "premium_month";
    public List<String> inAppSkuIds = new ArrayList<>();
    public List<String> subSkuIds = new ArrayList<>();
    public List<String> skuList = new ArrayList<>();
    /**
     * onCreate sets this to true, so the post in onResume runs only if the flag has been cleared
     * since then.
     */
    public boolean loaded = false;
    public TextView currentStatusView;
    public TextView warningView;
    public TextView promoView;
    public SkuDetails yearSku;
    public SkuDetails lifetimeSku;
    public SkuDetails donateMoreSku;
    /**
     * Set in onCreate when the capitalised manufacturer and model label equals one fixed device
     * label.
     */
    public boolean isRealmeDevice = false;
    public int pendingState = 0;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is in place before any view is inflated.
        BadgeManager.applyTheme(this);
        SettingsStore.ensurePrefs(getApplicationContext());
        context = this;
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_premium);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar mToolbar = findViewById(R.id.toolbar_premium);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lifeButton = findViewById(R.id.btnPremiumLife);
        yearButton = findViewById(R.id.btnPremiumYear);
        donateButton = findViewById(R.id.btnDonate);
        currentStatusView = findViewById(R.id.txtCurrentStatusPremium);
        warningView = findViewById(R.id.txtPremiumWarning);
        warningView.setVisibility(View.GONE);
        promoView = findViewById(R.id.txtPromo);
        promoView.setVisibility(View.GONE);

        // Each view gets its own PremiumClickListener, and the integer (0 to 4) tells the shared
        // listener class which view fired.
        warningView.setOnClickListener(new PremiumClickListener(this, 0));
        mToolbar.setOnLongClickListener(new ToolbarLongClickListener(this));

        final Activity a = (Activity) context;
        lifeButton.setEnabled(true);
        yearButton.setEnabled(true);
        donateButton.setEnabled(true);
        // Starts hidden; it only becomes visible if other code shows it later.
        donateButton.setVisibility(View.GONE);
        donateButton.setOnClickListener(new PremiumClickListener(this, 1));
        String firstLetter;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive. For manufacturer "acme" and model "acme x1" the label is
        // "Acme X1"; for model "X1" it is "Acme X1", built from the capitalised manufacturer, a
        // space and the raw model.
        if (model.startsWith(manufacturer)) {
            firstLetter = capitalizeWords(model);
        } else {
            firstLetter = capitalizeWords(manufacturer) + " " + model;
        }
        if (firstLetter.equals("Realme RMX1931")) {
            isRealmeDevice = true;
        }
        currentStatusView.setOnClickListener(new PremiumClickListener(this, 2));
        lifeButton.setOnClickListener(new PremiumClickListener(this, 3));
        yearButton.setOnClickListener(new PremiumClickListener(this, 4));
        // Both flags start false and stay false until purchase queries report otherwise.
        ownsLifetime = false;
        ownsYear = false;
        loaded = true;
        mainHandler.post(new PremiumRefresher(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new client is built on every resume, with this activity as its purchase listener.
        // Connecting is asynchronous, and the outcome arrives in onBillingSetupFinished.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
        if (!loaded) {
            loaded = true;
            mainHandler.post(new PremiumRefresher(this));
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // Non-OK responses and a null list are ignored, so the cached SkuDetails fields keep their
        // earlier values.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list == null) {
                return;
            }
            for (SkuDetails s : list) {
                if (s.getSku().equals(yearSkuId)) {
                    yearSku = s;
                } else if (s.getSku().equals(monthSkuId)) {
                    // Month details are received but not cached.
                    continue;
                } else if (s.getSku().equals(lifetimeSkuId)) {
                    lifetimeSku = s;
                    // The promo label appears only when the lifetime product's description
                    // contains the marker "PROM_".
                    if (s.getDescription().contains("PROM_"))
                        promoView.setVisibility(View.VISIBLE);
                } else if (s.getSku().equals(donateMoreSkuId)) {
                    donateMoreSku = s;
                }

            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only an OK result with a non-null list is processed; every other code only shows a
        // toast.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().size() > 0) {
                    // Purchases in any other state, such as pending, are left untouched here.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        //purchase is Not Pending
                        //Acknowledge purchase
                        if (!purchase.isAcknowledged()) {
                            String purchaseToken = purchase.getPurchaseToken();
                            // A null token throws out of the callback, and any purchases later in
                            // the list are not processed.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build();
                            // The result of acknowledging is ignored. Play refunds purchases that
                            // stay unacknowledged, so every newly purchased item is acknowledged
                            // here, donations included.
                            billingClient.acknowledgePurchase(params, ackResult -> {
                            });
                        }
                        //process purchase
                        String sku = purchase.getSkus().get(0);
                        String SKUPurchaseToken = purchase.getPurchaseToken();
                        // On booleans, | evaluates all three equals calls; the result is the same
                        // as with ||.
                        if (sku.equals(lifetimeSkuId) | sku.equals(monthSkuId) | sku.equals(yearSkuId)) {
                            SettingsStore.putBoolean("running", true);
                            Toast.makeText(this, R.string.text_premium_new, Toast.LENGTH_LONG).show();
                            final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            firebaseAnalytics.logEvent("purchase", null);
                            firebaseAnalytics.logEvent("purchase_event", null);
                            // Each premium purchase awards 100 points through the app's database
                            // helper.
                            BadgeManager.gainPoints(100, ProFitDbHelper.getInstance(context));
                            long now = System.currentTimeMillis();
                            SharedPreferences gmsPrefs = getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
                            // Reads the first-open time that the analytics SDK keeps in its own
                            // preferences file, or -1 when it is absent.
                            final long installTimestamp = gmsPrefs.getLong("first_open_time", -1);
                            if (installTimestamp == -1) {
                                now = -1;
                            }
                            // If the first-open time is missing, both values are -1 and the result
                            // is 0. Otherwise, for example, a first open at 1,000 ms and now at
                            // 61,000 ms gives 60,000 ms.
                            final long timeBeforePurchase = now - installTimestamp;
                            firebaseAnalytics.setUserProperty("time_before_purchase", String.valueOf(timeBeforePurchase));
                        } else if (sku.equals(donateSkuId)) {
                            Toast.makeText(this, R.string.text_donate, Toast.LENGTH_LONG).show();
                            FirebaseAnalytics firebaseAnalytics1 = FirebaseAnalytics.getInstance(this);
                            firebaseAnalytics1.logEvent("purchase", null);
                            firebaseAnalytics1.logEvent("donate_event", null);
                            if (SKUPurchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            // The donation is consumed so the same product can be bought again.
                            // donateMoreSkuId purchases are not consumed here; they are consumed
                            // on the next purchase query instead.
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(SKUPurchaseToken)
                                    .build();
                            billingClient.consumeAsync(consumeParams, (consumeResult, consumedToken) -> {
                            });
                        }
                        // Grant entitlement to the user.
                        startActivity(getIntent());
                        // This runs inside the loop for every purchased item. Restarting reruns
                        // onCreate and onResume, which resets the ownership flags, builds a new
                        // billing client and queries again.
                        finish();
                    }
                }
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Each non-OK result picks its own toast; codes other than the two named ones fall
            // through to the generic error toast.
            Toast.makeText(this, R.string.text_premium_cancelled, Toast.LENGTH_SHORT).show();
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(this, R.string.text_premium_owned, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.text_premium_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Both types report to onQueryPurchasesResponse, so that callback runs twice, in no
            // guaranteed order.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
            // The BillingClient is ready.
            inAppSkuIds.add(lifetimeSkuId);
            inAppSkuIds.add(donateMoreSkuId);
            subSkuIds.add(yearSkuId);
            subSkuIds.add(monthSkuId);
            // The id lists are copied into new lists for the request parameters.
            SkuDetailsParams inAppSkuParams = SkuDetailsParams.newBuilder()
                    .setSkusList(new ArrayList<>(inAppSkuIds))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            // Both detail queries report to the same onSkuDetailsResponse, which tells the
            // products apart by id.
            billingClient.querySkuDetailsAsync(inAppSkuParams, this);
            SkuDetailsParams subSkuParams = SkuDetailsParams.newBuilder()
                    .setSkusList(new ArrayList<>(subSkuIds))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            billingClient.querySkuDetailsAsync(subSkuParams, this);
        } else {
            try {
                // When setup fails, a dialog shows the response code, and its quit button is
                // handled by ClickHandler.
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.BasicMaterialDialog);
                alertDialogBuilder.setTitle(R.string.text_connection_failed);
                alertDialogBuilder.setMessage(getString(R.string.text_connection_failed) + "\nError Code " + billingResult.getResponseCode());
                alertDialogBuilder.setNegativeButton(getString(R.string.text_quit), new ClickHandler(this));
                // show it
                alertDialogBuilder.show();
            } catch (WindowManager.BadTokenException ex) {
                // the activity window is no longer valid
            }
        }
    }

    /**
     * A disconnect is not retried here; the next onResume builds a new client and connects again.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Uppercases the first letter after the start of the string or after any whitespace and leaves
     * every other character as it is. For example, "hello world" gives "Hello World" and "9abc"
     * gives "9Abc", because the flag stays set until a letter is met. Null or empty input is
     * returned unchanged.
     */
    public static String capitalizeWords(String words) {
        if (TextUtils.isEmpty(words)) return words;
        char[] arr = words.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                // The letter has already been appended in uppercase, so the append below is
                // skipped for it.
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; every item is reported as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        //account status restored
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for(int i2 = 0; i2 < list.size(); i2++) {
                ArrayList<String> skus = list.get(i2).getSkus();
                for (int i = 0; i < skus.size(); i++) {
                    // Ownership flags are only ever set to true here, never cleared.
                    if (skus.get(i).equals(lifetimeSkuId)) {
                        ownsLifetime = true;
                    } else if (skus.get(i).equals(donateSkuId)) {
                        // Owned donations found during restore are consumed so they can be bought
                        // again; the consume result is ignored.
                        String DONATE_TOKEN = list.get(i2).getPurchaseToken();
                        if (DONATE_TOKEN == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(DONATE_TOKEN)
                                .build();
                        billingClient.consumeAsync(consumeParams, (consumeResult, consumedToken) -> {
                        });
                    } else if (skus.get(i).equals(donateMoreSkuId)) {
                        String DONATE_TOKEN = list.get(i2).getPurchaseToken();
                        if (DONATE_TOKEN == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(DONATE_TOKEN)
                                .build();
                        billingClient.consumeAsync(consumeParams, (consumeResult, consumedToken) -> {
                        });
                    } else if (skus.get(i).equals(yearSkuId)) {
                        ownsYear = true;
                    } else skus.get(i).equals(monthSkuId);
                }
            }
        }
    }

}
