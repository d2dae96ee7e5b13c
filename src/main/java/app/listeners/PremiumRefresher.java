/*
 * Repeatedly updates the premium screen's labels on the main handler. Each run shows the price on
 * every product button whose details are loaded. It rebuilds the owned-products list from the
 * ownership flags and shows the status text, plus a warning when more than one product is owned.
 * `stateCode` counts the runs. After the run that brings it to 10, it stops re-posting and resets
 * both `stateCode` and `loaded`.
 */
package app.listeners;

import android.view.View;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.Premium;

public class PremiumRefresher implements Runnable {
    public final Premium premium;

    public PremiumRefresher(Premium premium) {
        this.premium = premium;
    }

    @Override
    public void run() {
        // Starting from 0, the runs take `stateCode` to 1 through 10. Runs 1 to 9 re-post, so
        // there are ten refreshes about 500 ms apart, roughly 4.5 seconds in all.
        premium.stateCode++;

        // Set prices
        if (premium.donateMoreSku != null) {
            String text = premium.context.getString(R.string.btn_donate) + " - " + premium.donateMoreSku.getPrice();
            premium.donateButton.setText(text);
        }
        if (premium.yearSku != null) {
            String text = premium.context.getString(R.string.title_premium_year) + " - " + premium.yearSku.getPrice();
            premium.yearButton.setText(text);
        }
        if (premium.lifetimeSku != null) {
            String text = premium.context.getString(R.string.title_premium_life) + " - " + premium.lifetimeSku.getPrice();
            premium.lifeButton.setText(text);
        }

        // Set current status
        premium.skuList.clear();

        // Owning the yearly product disables only the yearly button.
        if (premium.ownsYear) {
            premium.skuList.add(premium.getString(R.string.title_premium_year));
            premium.yearButton.setEnabled(false);
        }

        // Owning the lifetime product disables both the lifetime and yearly buttons, so the yearly
        // button cannot be bought on top of it.
        if (premium.ownsLifetime) {
            premium.skuList.add(premium.getString(R.string.title_premium_life));
            premium.lifeButton.setEnabled(false);
            premium.yearButton.setEnabled(false);
        }

        // The status text is replaced, not appended to, before the per-product lines are added, so
        // repeated runs do not duplicate lines.
        if (premium.skuList.size() > 0) {
            premium.currentStatusView.setText(premium.getString(R.string.text_premium_user) + "\n");
            for (int i = 0; i < premium.skuList.size(); i++) {
                premium.currentStatusView.append("-> " + premium.skuList.get(i) + "\n");
            }
            // The warning shows only when both products are owned, because the list holds at most
            // two entries.
            if (premium.skuList.size() > 1)
                premium.warningView.setVisibility(View.VISIBLE);
            else
                premium.warningView.setVisibility(View.GONE);
        } else {
            premium.currentStatusView.setText(premium.getString(R.string.text_premium_user_not));
        }
        // Once the limit is reached, `loaded` is cleared and the counter is reset, so a later
        // start begins again from 0.
        if (premium.stateCode < 10) {
            premium.mainHandler.postDelayed(PremiumRefresher.this, 500);
        } else {
            premium.loaded = false;
            premium.stateCode = 0;
        }
    }
}
