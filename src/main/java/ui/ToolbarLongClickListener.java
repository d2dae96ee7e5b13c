package ui;

import android.view.View;

import com.ralsanix.profit.views.Premium;

/**
 * Long press on the toolbar of the Premium screen. On the device whose status taps are counted
 * (Premium.isRealmeDevice, PremiumClickListener action 2) it starts the count again; elsewhere the
 * press is left unhandled.
 */
public final class ToolbarLongClickListener implements View.OnLongClickListener {
    public final Premium premium;

    public ToolbarLongClickListener(Premium premium) {
        this.premium = premium;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!premium.isRealmeDevice) return false;
        premium.pendingState = 0;
        return true;
    }
}
