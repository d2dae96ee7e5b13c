/*
 * Makes a superset row wait for its turn by checking shared settings on each tick. It stops when
 * session restore is off. When superset_timer_change_exo names its position, it stops and clicks
 * the row's play button. SupersetRestTimer writes that key with the next row's position when a
 * rest ends.
 */
package app.workout;

import android.os.CountDownTimer;

import app.ui.SettingsStore;

public class SupersetCountdownTimer extends CountDownTimer {
    public final int position;
    public final SupersetAdapter.SupersetViewHolder holder;

    public SupersetCountdownTimer(SupersetAdapter controller, long millisInFuture, long countDownInterval, int position, SupersetAdapter.SupersetViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.position = position;
        this.holder = holder;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (!SettingsStore.getBoolean("sessionRestoreDo", false)) {
            this.cancel();
        }
        // The default -1 never matches a row position; after row 1's rest ends the key holds 2, so
        // the timer for position 2 fires.
        if (SettingsStore.getInteger("superset_timer_change_exo", -1).intValue() == position) {
            this.cancel();
            //Start next timer
            this.holder.timerPlayButton.performClick();
        }
    }

    @Override
    public void onFinish() {
    }
}
