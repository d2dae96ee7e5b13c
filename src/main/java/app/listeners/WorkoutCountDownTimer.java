/*
 * Rest countdown for the do-exercise screen, built on CountDownTimer. Every tick stores the
 * remaining time on the screen. During the last soundAlertSeconds seconds it gives short alerts,
 * at zero it gives a long one, and each tick shows the remainder as mm:ss. onFinish clears the
 * screen's running flag.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.ralsanix.profit.views.WorkoutDoExercise;

import java.util.Locale;

public class WorkoutCountDownTimer extends CountDownTimer {

    public final WorkoutDoExercise exercise;

    public WorkoutCountDownTimer(WorkoutDoExercise exercise, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.exercise = exercise;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        exercise.restTimeMillis = millisUntilFinished;
        // Integer division drops the remainder, so 4999 ms shows as 4 s.
        int totalSeconds = (int) (exercise.restTimeMillis / 1000);
        // For example, with soundAlertSeconds 3, ticks at 3, 2 and 1 second each vibrate and beep
        // briefly, as long as those alerts are enabled and the workout is not superspeed.
        if (totalSeconds <= exercise.soundAlertSeconds && totalSeconds > 0) {
            if (exercise.vibrateEnabled && !exercise.superspeedWorkout) {
                exercise.vibrator.vibrate(exercise.shortVibratePattern, -1);
            }
            if (exercise.soundEnabled && !exercise.superspeedWorkout) {
                exercise.lowBeepPlayer.start();
            }
        } else if (totalSeconds == 0) {
            if (exercise.vibrateEnabled && !exercise.superspeedWorkout) {
                exercise.vibrator.vibrate(exercise.longVibratePattern, -1);
            }
            if (exercise.soundEnabled && !exercise.superspeedWorkout) {
                exercise.bigBeepPlayer.start();
            }
            if (exercise.supersetFlag) {
                exercise.doneButton.setEnabled(false);
                exercise.goToNextExercise();
            }
        }
        int mins = totalSeconds / 60;
        int secs = totalSeconds % 60;
        // For example, 125 s gives mins 2 and secs 5, shown as 02:05.
        String timerString = String.format(Locale.getDefault(), "%02d:%02d", mins, secs);
        exercise.repsText.setText(timerString);
    }

    @Override
    public void onFinish() {
        exercise.restTimerRunning = false;
    }
}
