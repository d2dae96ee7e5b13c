package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralsanix.profit.views.Premium;

/**
 * Premium screen buttons. Action 0 opens the Google Play subscriptions page, 1 donates, 2 counts
 * clicks, 3 buys lifetime, and any other value buys the year plan.
 */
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
                // Opens the Google Play subscriptions page for this app's package. If no app can
                // handle the intent, the error is only logged.
                Intent intent = (new Intent("android.intent.action.VIEW"))
                        .setData(Uri.parse("https://play.google.com/store/account/subscriptions?&package=" + premium.getPackageName()));
                try {
                    premium.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                s1.c_2 flowParams;
                // The billing flow starts only once the matching SKU is loaded. Before that the
                // click does nothing.
                if (premium.donateMoreSku != null) {
                    s1.c_2.a_2 billingBuilder = new s1.c_2.a_2();
                    billingBuilder.b(premium.donateMoreSku);
                    flowParams = billingBuilder.a();
                    premium.billingClient.b(premium, flowParams);
                }
                break;
            case 2:
                // The counter moves only when isRealmeDevice is set.
                if (premium.isRealmeDevice) premium.pendingState++;
                break;
            case 3:
                if (premium.lifetimeSku != null) {
                    s1.c_2.a_2 paramsBuilder = new s1.c_2.a_2();
                    paramsBuilder.b(premium.lifetimeSku);
                    s1.c_2 flowParams2 = paramsBuilder.a();
                    premium.billingClient.b(premium, flowParams2);
                }
                break;
            default:
                if (premium.yearSku != null) {
                    s1.c_2.a_2 paramsBuilder2 = new s1.c_2.a_2();
                    paramsBuilder2.b(premium.yearSku);
                    s1.c_2 flowParams3 = paramsBuilder2.a();
                    premium.billingClient.b(premium, flowParams3);
                }
        }
    }
}
