/*
 * Counts down a superset row's rest for the adapter, saving the remaining time on the adapter each
 * tick and refreshing the row's countdown while the session-restore setting is on. When time runs
 * out, a row that is not last clicks its rest icon. On the last row, only a time-based workout
 * moves the WorkoutDoExercise screen on to the next exercise.
 */
package app.workout;

import android.os.CountDownTimer;

import com.ralsanix.profit.views.WorkoutDoExercise;

import app.ui.SettingsStore;

public class ExerciseRestTimer extends CountDownTimer {
    public final SupersetAdapter.SupersetViewHolder holder;
    public final SupersetAdapter controller;

    public ExerciseRestTimer(SupersetAdapter controller, long millisInFuture, long countDownInterval, SupersetAdapter.SupersetViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        controller.remainingMillis = millisUntilFinished;
        if (!SettingsStore.getBoolean("sessionRestoreDo", false)) {
            // Cancels the adapter's pauseTimer field, not this timer, when the setting is off.
            this.controller.pauseTimer.cancel();
        } else {
            SupersetAdapter.updateCountdown(this.controller, this.holder, true);
        }
    }

    @Override
    public void onFinish() {
        if (holder.getAdapterPosition() < (this.controller.getItemCount() - 1)) {
            this.holder.restIcon.performClick();
        } else {
            if (this.controller.isTimeBased) {  //Time based workout
                //Proceed to next exercise
                ((WorkoutDoExercise) this.controller.context).goToNextExercise();
            }
        }
    }
}
