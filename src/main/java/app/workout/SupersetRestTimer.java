package app.workout;

import android.content.res.Resources;
import android.os.CountDownTimer;

import com.ralsanix.profit.R;

import app.ui.BadgeManager;
import app.ui.SettingsStore;

/**
 * Rest countdown between superset exercises, ticking each second from the m:s rest value.
 */
public class SupersetRestTimer extends CountDownTimer {
    public final SupersetAdapter.SupersetViewHolder holder;
    public final SupersetAdapter controller;

    public SupersetRestTimer(SupersetAdapter controller, long millisInFuture, long countDownInterval, SupersetAdapter.SupersetViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Every tick writes the remaining time to the controller, so the controller always holds
        // the latest value.
        controller.remainingMillis = millisUntilFinished;
        // With "sessionRestoreDo" off, the tick cancels the controller's exoTimer and does not
        // update the display.
        if (!SettingsStore.getBoolean("sessionRestoreDo", false)) {
            this.controller.exoTimer.cancel();
        } else {
            SupersetAdapter.updateCountdown(this.controller, this.holder, false);
        }
    }

    @Override
    public void onFinish() {
        //Card style once the rest is over, then hand over to the next exercise
        holder.parentCard.setCardBackgroundColor(BadgeManager.resolveThemeValue(this.controller.context, R.attr.colorSurfaceVariant));
        // The 8 dp radius is converted to pixels, so density 2.0 gives 16 px.
        holder.parentCard.setRadius(8 * Resources.getSystem().getDisplayMetrics().density);
        // Publishes the holder's adapter position + 1. Each SupersetCountdownTimer whose position equals it stops and
        // clicks its play button.
        SettingsStore.putInteger("superset_timer_change_exo", holder.getAdapterPosition() + 1);
    }
}
