/*
 * Handles the buttons of the premium screen using an action code. Code 0 opens the store's
 * subscription management page for this app's package. Codes 1 and 3, and any other code not
 * covered, start a billing flow for the donation, lifetime or yearly product. Code 2 only advances
 * a counter on the screen. Each purchase branch runs only when the screen has already loaded the
 * product's details, so a click before loading does nothing.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;

import com.ralsanix.profit.views.Premium;

public final class PremiumClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Premium premium;

    public PremiumClickListener(final Premium premium, final int action) {
        this.action = action;
        this.premium = premium;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The page is opened with a plain VIEW intent, and the app's package name is added
                // as a query parameter.
                Intent intent = (new Intent("android.intent.action.VIEW"))
                        .setData(Uri.parse("https://play.google.com/store/account/subscriptions?&package=" + premium.getPackageName()));
                // When no app can handle the intent, the exception is printed and the click has no
                // visible effect.
                try {
                    premium.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                BillingFlowParams flowParams;
                // `donateMoreSku` stays null until the product details arrive, and while it is
                // null the click is ignored.
                if (premium.donateMoreSku != null) {
                    BillingFlowParams.Builder billingBuilder = BillingFlowParams.newBuilder();
                    billingBuilder.setSkuDetails(premium.donateMoreSku);
                    flowParams = billingBuilder.build();
                    premium.billingClient.launchBillingFlow(premium, flowParams);
                }
                break;
            case 2:
                // `pendingState` is incremented only when the device flag on the screen is set;
                // otherwise this code does nothing.
                if (premium.isRealmeDevice) premium.pendingState++;
                break;
            case 3:
                // This is the same guard as the donation branch, applied to the lifetime product.
                if (premium.lifetimeSku != null) {
                    BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
                    paramsBuilder.setSkuDetails(premium.lifetimeSku);
                    BillingFlowParams flowParams2 = paramsBuilder.build();
                    premium.billingClient.launchBillingFlow(premium, flowParams2);
                }
                break;
            default:
                // Any code other than 0 to 3 buys the yearly product, if its details are loaded.
                if (premium.yearSku != null) {
                    BillingFlowParams.Builder paramsBuilder2 = BillingFlowParams.newBuilder();
                    paramsBuilder2.setSkuDetails(premium.yearSku);
                    BillingFlowParams flowParams3 = paramsBuilder2.build();
                    premium.billingClient.launchBillingFlow(premium, flowParams3);
                }
        }
    }
}
