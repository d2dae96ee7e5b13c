/*
 * Dispatches clicks from the buttons of the WorkoutNextExercise screen, and the action number
 * given at construction picks one of the cases below. Most cases read and write the screen's
 * public fields directly, mainly the countdown state (minutes, seconds, remainingMillis,
 * timerRunning) and the position counters (currentIndex, currentPosition, currentExoNumber). They
 * query workout and exercise rows through the ProFitDbHelper singleton. Cases that need a choice
 * or a confirmation build a dialog and hand its buttons to other listeners, so the change happens
 * only when that button is pressed.
 */
package app.listeners;

import android.database.Cursor;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutNextExercise;

import app.ui.BadgeManager;
import app.ui.DismissClickListener;
import app.ui.InputUtils;
import app.ui.SettingsStore;
import app.ui.ViewAnimations;
import app.workout.ChoiceListener;
import app.workout2.DialogClickHandler;
import app.workout2.ProFitDbHelper;

import java.net.URISyntaxException;
import java.util.ArrayList;

public final class WorkoutActionClickListener implements View.OnClickListener {
    /**
     * Fixed per button at construction. A number without a case below reaches the default branch,
     * the premium prompt.
     */
    public final int action;
    public final WorkoutNextExercise workout;

    public WorkoutActionClickListener(WorkoutNextExercise workout, int action) {
        this.action = action;
        this.workout = workout;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                // Shows the current exercise's description. If several rows match, the last one
                // read wins, and with no row the dialog shows an empty message.
                int exoId = workout.getExoId();
                Cursor descCursor = ProFitDbHelper.getInstance(workout.context).rawQuery2("select description from exos \nwhere id == " + exoId);
                String description = "";
                while (descCursor.moveToNext()) {
                    description = descCursor.getString(0);
                }
                descCursor.close();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.BasicMaterialDialog);
                builder.setTitle(R.string.txtDesc);
                builder.setMessage(description);
                builder.setNegativeButton(workout.getString(R.string.text_ok), null);
                builder.show();
                return;
            }
            // Cases 19 and 20 step the load field through the decimal helpers, and 17 and 18 step
            // the reps field through the integer helpers.
            case 19:
                workout.incrementDecimal(workout.loadEdit, false);
                return;
            case 20:
                workout.decrementDecimal(workout.loadEdit, false);
                return;
            case 17:
                workout.incrementInteger(workout.repsEdit, true);
                return;
            case 18:
                workout.decrementInteger(workout.repsEdit, true);
                return;
            case 6:
                // totalExoCount is text and must parse as an integer, or this throws. While the
                // position has not passed the total, the finished flag is cleared before it is
                // tested below.
                if (workout.currentPosition <= Integer.parseInt(workout.totalExoCount)) {
                    workout.workoutFinished = false;
                }

                // Only a finished workout outside superspeed mode asks for confirmation, and its
                // yes button goes to WorkoutNextExerciseClickListener with action 4.
                if ((workout.workoutFinished) && (!workout.superspeed)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                    builder.setMessage(workout.getString(R.string.alert_end_workout));
                    builder.setPositiveButton(workout.getString(R.string.text_yes), new WorkoutNextExerciseClickListener(workout, 4));
                    builder.setNegativeButton(workout.getString(R.string.btn_cancel), null);
                    builder.show();
                } else {
                    // Both navigation buttons are disabled before saving, so further taps on them
                    // cannot start another save and navigation.
                    workout.nextButton.setEnabled(false);
                    workout.previousButton.setEnabled(false);
                    workout.saveAndNavigate();
                }
                return;
            case 11:
                // Cases 11 and 10 move currentIndex by one and redisplay. The fades run only when
                // the key_animations preference is on, and it defaults to true.
                workout.currentIndex++;
                if (PreferenceManager.getDefaultSharedPreferences(workout.context).getBoolean(workout.getString(R.string.key_animations), true)) {
                    ViewAnimations.fadeIn(workout.supersetExoNameText, 0, 400);
                    ViewAnimations.fadeIn(workout.loadEdit, 0, 400);
                    ViewAnimations.fadeIn(workout.repsEdit, 0, 400);
                    ViewAnimations.fadeIn(workout.repsGoalText, 0, 400);
                    ViewAnimations.fadeIn(workout.loadsGoalText, 0, 400);
                }
                workout.showExerciseAt(workout.currentIndex);
                return;
            case 10:
                workout.currentIndex--;
                if (PreferenceManager.getDefaultSharedPreferences(workout.context).getBoolean(workout.getString(R.string.key_animations), true)) {
                    ViewAnimations.fadeIn(workout.supersetExoNameText, 0, 400);
                    ViewAnimations.fadeIn(workout.loadEdit, 0, 400);
                    ViewAnimations.fadeIn(workout.repsEdit, 0, 400);
                    ViewAnimations.fadeIn(workout.repsGoalText, 0, 400);
                    ViewAnimations.fadeIn(workout.loadsGoalText, 0, 400);
                }
                workout.showExerciseAt(workout.currentIndex);
                return;
            case 4:
                // Captured before the timer is stopped and resumed, so it tells whether the
                // countdown was stopped at the moment of the click; only then does the icon
                // animate.
                boolean stoppedBefore = !workout.timerRunning;
                int seconds2;

                workout.animatingIcon = true;
                // Adds ten seconds while minutes is below 99. remainingMillis 45000 gives 55, so 0
                // min 55 s, and 115000 gives 125, so 2 min 5 s. The timer is stopped before
                // minutes and seconds are set, and resumeTimer restarts from them. At 99 minutes
                // or more the time is left unchanged.
                if (workout.minutes < 99) {
                    seconds2 = (int) ((workout.remainingMillis + (10 * 1000)) / 1000);
                    workout.stopTimer();
                    workout.minutes = seconds2 / 60;
                    workout.seconds = seconds2 % 60;
                    workout.resumeTimer();
                }
                if (stoppedBefore) {
                    // Both the compat and the platform animated drawable types are checked,
                    // because either one may come back from getDrawable.
                    workout.countdownIcon.setImageDrawable(workout.getDrawable(R.drawable.avd_play_to_pause));
                    Drawable drawable = workout.countdownIcon.getDrawable();
                    if (drawable instanceof AnimatedVectorDrawableCompat) {
                        AnimatedVectorDrawableCompat animatedIconDrawable = (AnimatedVectorDrawableCompat) drawable;
                        animatedIconDrawable.start();
                    } else if (drawable instanceof AnimatedVectorDrawable) {
                        ((AnimatedVectorDrawable) drawable).start();
                    }
                }

                return;
            case 15:
                workout.addExtraExercise();
                return;
            // Cases 2 and 1 shift the rest-time field down or up by 5 through
            // InputUtils.adjustTime, and the result is written back into the same field.
            case 2:
                workout.timerEdit.setText(InputUtils.adjustTime(false, workout.timerEdit, 5));
                return;
            case 1:
                workout.timerEdit.setText(InputUtils.adjustTime(true, workout.timerEdit, 5));
                return;
            case 3:
                boolean wasStopped = !workout.timerRunning;
                int seconds;
                workout.animatingIcon = true;
                // Subtracts ten seconds. With under ten seconds left, minutes stays 0 and the
                // countdown restarts from one second instead of reaching zero or below. Otherwise
                // remainingMillis 75000 gives 65, so 1 min 5 s.
                if ((workout.seconds <= 9) && (workout.minutes == 0)) {
                    // Less than ten seconds left: one second remains
                    workout.stopTimer();
                    seconds = 1;
                } else {
                    seconds = (int) ((workout.remainingMillis - (10 * 1000)) / 1000);
                    workout.stopTimer();
                    workout.minutes = seconds / 60;
                    seconds %= 60;
                }
                // For both paths, seconds now holds only the seconds part of the new time.
                workout.seconds = seconds;
                workout.resumeTimer();
                if (wasStopped) {
                    workout.countdownIcon.setImageDrawable(workout.getDrawable(R.drawable.avd_play_to_pause));
                    Drawable drawable = workout.countdownIcon.getDrawable();
                    if (drawable instanceof AnimatedVectorDrawableCompat) {
                        AnimatedVectorDrawableCompat animatedIconDrawable = (AnimatedVectorDrawableCompat) drawable;
                        animatedIconDrawable.start();
                    } else if (drawable instanceof AnimatedVectorDrawable) {
                        ((AnimatedVectorDrawable) drawable).start();
                    }
                }
                return;
            case 5:
                // Plain start/stop toggle with no icon change, unlike cases 3, 4 and 9.
                if (workout.timerRunning) {
                    workout.stopTimer();
                } else {
                    workout.resumeTimer();
                }
                return;
            case 13:
                // Opening the menu slides in only the extra buttons that are enabled, so disabled
                // ones stay hidden. Closing it slides out only those currently visible.
                boolean showExtra = !workout.fabMenuOpen;
                ViewAnimations.rotateArrow(view, showExtra);
                workout.fabMenuOpen = showExtra;
                if (showExtra) {
                    if (workout.addExtraSetButton.isEnabled()) {
                        ViewAnimations.slideInFromBottom(workout.addExtraSetButton);
                    }
                    if (workout.addExtraExoButton.isEnabled()) {
                        ViewAnimations.slideInFromBottom(workout.addExtraExoButton);
                    }
                    return;
                }

                if (workout.addExtraSetButton.getVisibility() == View.VISIBLE) {
                    ViewAnimations.slideOutToBottom(workout.addExtraSetButton);
                }
                if (workout.addExtraExoButton.getVisibility() == View.VISIBLE) {
                    ViewAnimations.slideOutToBottom(workout.addExtraExoButton);
                }

                return;
            case 7:
                // Navigation buttons are disabled first, as in case 6, before returning to the
                // exercise.
                workout.nextButton.setEnabled(false);
                workout.previousButton.setEnabled(false);
                // A URISyntaxException from returnToExercise is only printed, and the click ends
                // there.
                try {
                    workout.returnToExercise();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                return;
            case 9:
                // started follows the pause button. When it is set, the timer stops, the
                // pause-to-play icon plays and the flag clears. Otherwise resumeTimerWithIcon
                // takes over.
                if (workout.started) {
                    workout.stopTimer();
                    workout.pauseIcon.setImageDrawable(workout.getDrawable(R.drawable.avd_pause_to_play_filled));
                    Drawable drawable = workout.pauseIcon.getDrawable();
                    if (drawable instanceof AnimatedVectorDrawableCompat) {
                        AnimatedVectorDrawableCompat animatedIconDrawable = (AnimatedVectorDrawableCompat) drawable;
                        animatedIconDrawable.start();
                    } else if (drawable instanceof AnimatedVectorDrawable) {
                        ((AnimatedVectorDrawable) drawable).start();
                    }
                    workout.started = false;

                    return;
                } else {
                    workout.resumeTimerWithIcon();
                    return;
                }
            case 12:
                workout.showQuitDialog();
                return;
            case 16:
            {
                // Three lists kept in step by index: the label, the superset flag and the superset
                // type, which is 0 for plain exercises.
                ArrayList<CharSequence> sessionExoNames = new ArrayList<>();
                ArrayList<Boolean> isSuperSet = new ArrayList<>();
                ArrayList<Integer> supersetTypes = new ArrayList<>();
                ProFitDbHelper database = ProFitDbHelper.getInstance(workout.context);
                // position > currentExoNumber - 1 keeps the rows from the current exercise on.
                // With currentExoNumber "3" it lists positions 3 and up, in ascending order.
                // currentExoNumber must parse as an integer.
                Cursor sessExos = database.rawQuery2("select exos.name,workout_exo.type,workout_exo.type_data\nfrom workout_exo\ninner join exos\non workout_exo.ID_Exo = exos.ID\nwhere ID_Workout == " + workout.workoutId + "\nand position > " + (Integer.parseInt(workout.currentExoNumber) - 1) + " order by position asc");
                while (sessExos.moveToNext()) {
                    int superSetType = 0;
                    // A type of 2 marks a superset row. Its type_data is shown in the label and
                    // kept as its type.
                    if (sessExos.getInt(1) == 2) {
                        sessionExoNames.add("Superset " + sessExos.getInt(2) + " : " + sessExos.getString(0));
                        isSuperSet.add(true);
                        superSetType = sessExos.getInt(2);
                    } else {
                        sessionExoNames.add(sessExos.getString(0));
                        isSuperSet.add(false);
                    }
                    supersetTypes.add(superSetType);
                }
                sessExos.close();
                // The extra skip entry goes at the end and has no matching entry in the flag and
                // type lists, so the names array is one longer than those lists.
                if (BadgeManager.isRunning()) {
                    sessionExoNames.add(workout.context.getString(R.string.add_extra_exo_skip));
                }
                CharSequence[] sessionExoNamesArray = sessionExoNames.toArray(new CharSequence[0]);

                // A one-element array, so ChoiceListener can write the chosen index and the
                // positive-button listener can read it when pressed. It starts at 0, matching the
                // item checked initially.
                int[] select = new int[]{0};
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                builder.setSingleChoiceItems(sessionExoNamesArray, 0, new ChoiceListener(select, 7));
                builder.setNegativeButton(workout.getString(R.string.btn_cancel), DismissClickListener.DISMISS_WORKOUT);
                builder.setPositiveButton(workout.getString(R.string.btn_switch), new ExerciseChoiceClickListener(workout, select, sessionExoNamesArray, isSuperSet, supersetTypes));
                builder.show();
                return;
            }
            case 8:
            {
                ArrayList<CharSequence> sessionExoNames = new ArrayList<>();
                ArrayList<Boolean> isSuperSet = new ArrayList<>();
                ArrayList<Integer> supersetTypes = new ArrayList<>();
                ProFitDbHelper database = ProFitDbHelper.getInstance(workout.context);
                // Same remaining-exercise list as case 16; the two cases differ in what happens
                // when the list is empty and on confirm.
                Cursor sessExos = database.rawQuery2("select exos.name,workout_exo.type,workout_exo.type_data\nfrom workout_exo\ninner join exos\non workout_exo.ID_Exo = exos.ID\nwhere ID_Workout == " + workout.workoutId + "\nand position > " + (Integer.parseInt(workout.currentExoNumber) - 1) + " order by position asc");
                while (sessExos.moveToNext()) {
                    int superSetType = 0;
                    if (sessExos.getInt(1) == 2) {
                        sessionExoNames.add("Superset " + sessExos.getInt(2) + " : " + sessExos.getString(0));
                        isSuperSet.add(true);
                        superSetType = sessExos.getInt(2);
                    } else {
                        sessionExoNames.add(sessExos.getString(0));
                        isSuperSet.add(false);
                    }
                    supersetTypes.add(superSetType);
                }
                sessExos.close();
                // With no exercise left to list, the extra set is added at once and no dialog is
                // shown.
                if (sessionExoNames.size() == 0) {
                    workout.addExtraSet();
                    return;
                }
                if (BadgeManager.isRunning()) {
                    sessionExoNames.add(workout.context.getString(R.string.add_extra_exo_skip));
                }
                CharSequence[] sessionExoNamesArray = sessionExoNames.toArray(new CharSequence[0]);
                int[] select = new int[]{0};
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                builder.setTitle(R.string.btn_skip_exo_text_choose);
                builder.setSingleChoiceItems(sessionExoNamesArray, 0, new ChoiceListener(select, 8));
                builder.setNegativeButton(workout.getString(R.string.btn_cancel), DismissDialogClickListener.instance);
                // DialogClickHandler also receives the database helper, unlike the switch handler
                // in case 16.
                builder.setPositiveButton(workout.getString(R.string.btn_skip_exo), new DialogClickHandler(workout, select, sessionExoNamesArray, isSuperSet, supersetTypes, database));
                builder.show();
                return;
            }
            case 14:
                // Case 14 adds an extra set to the previous exercise row. An open menu is closed
                // first, in the same way as when case 13 closes it.
                if (workout.fabMenuOpen) {
                    ViewAnimations.rotateArrow(workout.showFullWorkoutFab, false);
                    workout.fabMenuOpen = false;

                    if (workout.addExtraSetButton.getVisibility() == View.VISIBLE) {
                        ViewAnimations.slideOutToBottom(workout.addExtraSetButton);
                    }
                    if (workout.addExtraExoButton.getVisibility() == View.VISIBLE) {
                        ViewAnimations.slideOutToBottom(workout.addExtraExoButton);
                    }
                }
                // Both extra buttons are disabled so they cannot be tapped again from this state,
                // and the finished state is undone.
                workout.addedExtraSet = true;
                workout.addExtraSetButton.setEnabled(false);
                workout.addExtraExoButton.setEnabled(false);
                // Steps back one position. currentPosition 4 becomes 3, currentExoNumber becomes
                // "3", and the query below uses LIMIT 2,1, the third row by position.
                workout.currentPosition--;
                workout.currentExoNumber = String.valueOf(workout.currentPosition);
                workout.needsSave = false;
                workout.workoutFinished = false;
                workout.finishedText.setVisibility(View.GONE);
                ProFitDbHelper dataBaseDelegate = ProFitDbHelper.getInstance(workout.context);
                Cursor sessionExo = dataBaseDelegate.rawQuery2("select * from workout_exo\nwhere ID_Workout == " + workout.workoutId + "\norder by position asc\nLIMIT " + (workout.currentPosition - 1) + ",1");
                int setsCompleted = 0;
                sessionExo.moveToFirst();
                // Back up the original row once, before the extra set changes it
                if (!SettingsStore.getBoolean("add_set_saved", false)) {
                    String originalSet = "";
                    // Columns 0 to 12 are each followed by "@", so a row a,b,c gives "a@b@c@". The
                    // backup is written only while add_set_saved is false, and this code then sets
                    // that flag.
                    for (int column = 0; column < 13; column++) {
                        originalSet += sessionExo.getString(column) + "@";
                    }
                    SettingsStore.putBoolean("add_set_saved", true);
                    SettingsStore.putString("extra_set_backup", originalSet);
                }
                String origSessionReps = sessionExo.getString(4);
                // A dash-separated list of more than one value repeats its last value for the new
                // set, so "10-8-6" becomes "10-8-6-6". A single value such as "10" is kept as it
                // is. Loads follow the same rule below.
                if (origSessionReps.split("-").length > 1) {
                    origSessionReps = origSessionReps + "-" + origSessionReps.split("-")[origSessionReps.split("-").length - 1];
                }
                String origSessionLoad = sessionExo.getString(5);
                if (origSessionLoad.split("-").length > 1) {
                    origSessionLoad = origSessionLoad + "-" + origSessionLoad.split("-")[origSessionLoad.split("-").length - 1];
                }
                // setsCompleted ends as 1 normally, 0 when the intent has "returned", 1 with
                // "returned_from_next", and 0 with "added_extra_set", which is checked last and
                // wins.
                if (!workout.getIntent().getBooleanExtra("returned", false)) {
                    setsCompleted++;
                }
                if (workout.getIntent().getBooleanExtra("returned_from_next", false)) {
                    setsCompleted = 1;
                }
                if (workout.getIntent().getBooleanExtra("added_extra_set", false)) {
                    setsCompleted = 0;
                }
                // needsUpdate is set only for returned_from_next without added_extra_set. The
                // non-short-circuit & simply evaluates both lookups.
                if (workout.getIntent().getBooleanExtra("returned_from_next", false) & !workout.getIntent().getBooleanExtra("added_extra_set", false)) {
                    workout.needsUpdate = true;
                }
                // Rewrites the row with its own values, except for the reps and loads built above
                // and column 6 raised by setsCompleted. currentSet shows that same total.
                dataBaseDelegate.updateWorkoutExo(sessionExo.getString(0), Integer.parseInt(sessionExo.getString(1)), Integer.parseInt(sessionExo.getString(2)), sessionExo.getInt(3), origSessionReps, origSessionLoad, Integer.parseInt(sessionExo.getString(6)) + setsCompleted, Integer.parseInt(sessionExo.getString(7)), Integer.parseInt(sessionExo.getString(8)), Integer.parseInt(sessionExo.getString(9)), Integer.parseInt(sessionExo.getString(10)), sessionExo.getString(11), sessionExo.getString(12));
                workout.currentSet = Integer.toString(sessionExo.getInt(6) + setsCompleted);
                if (workout.timerRunning) {
                    // A running countdown is cancelled before the rest time is reloaded, so only
                    // one timer counts down.
                    workout.countDownTimer.cancel();
                    workout.timerRunning = false;
                }
                // Read before the cursor is closed. Column 7 is the rest time in seconds, so 90
                // becomes 1 min 30 s.
                int propRestTime = sessionExo.getInt(7);
                sessionExo.close();
                workout.minutes = propRestTime / 60;
                workout.seconds = propRestTime % 60;
                workout.resumeTimer();
                workout.loadExercise(false, false);

                // The skip layout slides away. The next-exercise views slide in only if they are
                // not already visible.
                ViewAnimations.slideOutToBottom(workout.skipExoLayout);
                if (workout.exoIconLayout.getVisibility() != View.VISIBLE) {
                    ViewAnimations.slideInFromBottom(workout.exoIconLayout);
                    ViewAnimations.slideInFromBottom(workout.nextExoNameText);
                    ViewAnimations.slideInFromBottom(workout.nextExoTitleText);
                }
                return;
            default:
                // Premium prompt, whose positive button goes to WorkoutNextExerciseClickListener
                // with action 3.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                builder.setMessage(workout.getString(R.string.alert_premium_add_exo));
                builder.setPositiveButton(workout.getString(R.string.btn_get_premium), new WorkoutNextExerciseClickListener(workout, 3));
                builder.setNegativeButton(workout.getString(R.string.btn_cancel), null);
                builder.show();
        }
    }
}
