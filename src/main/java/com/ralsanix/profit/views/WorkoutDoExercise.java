/*
 * Runs one set of one exercise during a workout and hands off to the next screen when the set is
 * done. onCreate takes the exercise position, set, reps, load and rest from the launching intent.
 * If a session-restore flag is set in SettingsStore, it instead relaunches a saved intent URI and
 * finishes. It then reads the workout_exo, exos and perfs tables to fill a full-workout list in a
 * sliding panel, loads the current exercise row, draws it with updateExerciseUi and starts a rest
 * countdown for timed reps. goToNextExercise and launchNextWorkoutIntent both cancel that
 * countdown, clear the restore flag and start another activity. The listener classes get this
 * activity and work on its public fields.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.NotificationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.workout.DoubleAppendQuery;
import app.workout.FullWorkoutAdapter;
import app.workout.QueryHelper;
import app.workout.SupersetAdapter;
import app.workout.TextAppender;

import app.tutorial.ScaleFadeAnimation;
import app.tutorial.LinearFadeAnimation;
import app.tutorial.Spotlight;
import app.tutorial.SpotlightConfig;
import app.tutorial.TipView;
import app.tutorial.TutorialSequence;

import app.workout2.ProFitDbHelper;

import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.ui.ViewAnimations;

import app.listeners.CursorFormatter;
import app.listeners.PanelCollapseClickHandler;
import app.listeners.PanelSlideRotator;
import app.listeners.WorkoutClickHandler;
import app.listeners.WorkoutCountDownTimer;
import app.listeners.WorkoutDoExerciseDialogListener;
import app.listeners.WorkoutSlideAnimationListener;
import app.listeners.DoExerciseTimerTick;

import app.targets.ViewBounds;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;
import app.format.ResourceArrays;

import app.tutorial.RoundedShape;

import images.ImageLoader;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Represents the workout do exercise workflow. It is responsible
 * to make the workout and its timers work.
 */
public class WorkoutDoExercise extends AppCompatActivity {
    /**
     * Connects to the next exercise.
     */
    public void goToNextExercise() {
        // restTimer is only created in onCreate's timed-reps branch, which also sets
        // restTimerRunning, so this flag keeps cancel from being called on a timer that was never
        // made.
        if (restTimerRunning) {
            restTimer.cancel();
        }
        // region Extra Set Restore
        Intent thisIntent = getIntent();
        // The restore runs only when both of these are true: the intent asks for the added extra
        // set to be discarded, and a backup row was saved earlier. It writes the pre-extra-set
        // values back into workout_exo.
        if (thisIntent.getBooleanExtra("delete_extra_set", false)) {
            if (SettingsStore.getBoolean("add_set_saved", false)) {
                ProFitDbHelper db = ProFitDbHelper.getInstance(this);
                // The inserted flag is cleared before the row is rewritten, so the extra set no
                // longer counts as present, whatever the later steps do.
                SettingsStore.putBoolean("add_set_inserted", false);
                String backup = SettingsStore.getString("extra_set_backup", "0");
                // The backup is one "@"-joined string whose parts 0 to 11 match the
                // updateWorkoutExo arguments in order. Parts 1–3 and 6–10 go through
                // Integer.parseInt, so each of those must be numeric or the call throws.
                String[] backupToUse = backup.split("@");
                String note = "";
                try {
                    // The note is the thirteenth part and may be missing, for example when the
                    // backup ends before it. The catch then leaves the note as the empty string.
                    note = backupToUse[12];
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
                db.updateWorkoutExo(
                        backupToUse[0],
                        Integer.parseInt(backupToUse[1]),
                        Integer.parseInt(backupToUse[2]),
                        Integer.parseInt(backupToUse[3]),
                        backupToUse[4],
                        backupToUse[5],
                        Integer.parseInt(backupToUse[6]),
                        Integer.parseInt(backupToUse[7]),
                        Integer.parseInt(backupToUse[8]),
                        Integer.parseInt(backupToUse[9]),
                        Integer.parseInt(backupToUse[10]),
                        backupToUse[11],
                        note
                );
                // Clearing both the flag and the backup string makes this restore happen once; a
                // second call finds add_set_saved false and skips the block.
                SettingsStore.putBoolean("add_set_saved", false);
                SettingsStore.putString("extra_set_backup", "");
            }
        }
        // endregion
        // region Session
        SettingsStore.putBoolean("sessionRestore", false);
        // endregion
        // region Wake Lock
        if (wakeLock.isHeld()) {
            // The lock was acquired in onCreate with a 100-minute timeout and may already have
            // lapsed. The isHeld check avoids releasing a lock that is no longer held, which the
            // platform rejects.
            wakeLock.release();
        }
        // endregion
        // region Notification
        if (!superspeedWorkout) {
            // In a superspeed workout no notification is started. Otherwise the service gets the
            // workout name and a page number of 2.
            Intent notificationIntent = new Intent(context, NotificationService.class);
            notificationIntent.putExtra("text", workoutName);
            notificationIntent.putExtra("page", 2);
            startService(notificationIntent);
        }
        // endregion
        // region Note
        if (BadgeManager.isRunning()) {
            // The current set's note is written back only when BadgeManager reports running,
            // matching onCreate, where the note field is editable only in that case. workoutExoId
            // is set in that same onCreate branch.
            String nextExoID = workoutExoId;
            ProFitDbHelper db;
            db = ProFitDbHelper.getInstance(this);
            // QueryHelper.query receives the SQL prefix and the row ID separately and gives back a
            // cursor over the matching workout_exo row.
            Cursor c = QueryHelper.query("select * from workout_exo\n" +
                    "where ID == ", nextExoID, db);
            int count = c.getCount();
            if (count > 0) {
                c.moveToFirst();
                // Every column from 1 to 11 is copied back from the row unchanged, in select *
                // order. Only the note is replaced, with the current text of notesInput, so this
                // call edits nothing but the note.
                db.updateWorkoutExo(nextExoID, c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4),
                        c.getString(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9),
                        c.getInt(10), c.getString(11), notesInput.getText().toString());
            }
            c.close();
        }
        // endregion
        // region Next Exercise
        Intent i = new Intent(context, WorkoutNextExercise.class);
        // region i->put
        i.putExtra("superspeedWorkout", superspeedWorkout);
        // These extras carry the state of this screen to WorkoutNextExercise under the same keys
        // that onCreate reads. The next screen can then start this activity again with the values
        // it expects.
        i.putExtra(getString(R.string.key_workoutName), workoutName);
        i.putExtra("workout_id", workoutId);
        i.putExtra(getString(R.string.key_exoName), exoName);
        i.putExtra("current_exo", currentExo);
        i.putExtra("total_exo", totalExo);
        i.putExtra("exo_pic", exoPic);
        i.putExtra("current_set", currentSet);
        i.putExtra("total_sets", totalSets);
        i.putExtra("reps", reps);
        // A load of "." is sent as "0" so the next screen gets a numeric value. The field itself
        // is changed too, not only the extra.
        if (load.equals(".")) load = "0";
        i.putExtra("load", load);
        i.putExtra("rest", rest);
        // The elapsed workout time is passed as a string because onCreate reads "second" with
        // getStringExtra and parses it.
        i.putExtra("second", Integer.toString(elapsedSeconds));
        // will_need_update is forwarded from the incoming intent, but only survives when
        // added_extra_set is true. Otherwise the next line overwrites it with false.
        i.putExtra("will_need_update", getIntent().getBooleanExtra("will_need_update", false));
        if (!getIntent().getBooleanExtra("added_extra_set", false)) {
            i.putExtra("will_need_update", false);
        }
        // For a superset (type 2), exo_to_skip is the number of type-2 rows in this workout whose
        // type_data equals supersetGroup. The four performance extras are copied per member with
        // an index suffix. For example, a group of 3 copies perfs_data_reps_goal_0 to _2, and
        // likewise for the other three keys.
        if (exoType == 2) {
            i.putExtra("superset", true);
            i.putExtra("exo_to_skip", countSupersetExercises(supersetGroup));
            for (int index = 0; index < countSupersetExercises(supersetGroup); index++) {
                String key = "perfs_data_reps_goal_";
                i.putExtra(key + index, getIntent().getStringExtra(key + index));
                key = "perfs_data_reps_valid_";
                i.putExtra(key + index, getIntent().getStringExtra(key + index));
                key = "perfs_data_loads_goal_";
                i.putExtra(key + index, getIntent().getStringExtra(key + index));
                key = "perfs_data_loads_valid_";
                i.putExtra(key + index, getIntent().getStringExtra(key + index));
            }
        } else {
            // A single exercise uses the same four performance keys without a suffix. A key
            // missing from the incoming intent is passed on as a null string extra.
            String key = "perfs_data_reps_goal";
            i.putExtra(key, getIntent().getStringExtra(key));
            key = "perfs_data_reps_valid";
            i.putExtra(key, getIntent().getStringExtra(key));
            key = "perfs_data_loads_goal";
            i.putExtra(key, getIntent().getStringExtra(key));
            key = "perfs_data_loads_valid";
            i.putExtra(key, getIntent().getStringExtra(key));
        }
        // endregion
        handler.removeCallbacks(timerRunnable);
        // The completion sound uses its own short-lived player that releases itself when playback
        // ends. It is independent of the beep players released in onDestroy.
        if (soundEnabled && !superspeedWorkout) {
            MediaPlayer mp;
            mp = MediaPlayer.create(getApplicationContext(), R.raw.exo_done);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
        // finish removes this screen from the back stack, so the back key on the next screen does
        // not return to a finished set.
        startActivity(i);
        finish();
        // endregion
    }
    /**
     * Counts the amount of superset exercises which group matches the passed one.
     */
    public final int countSupersetExercises(int groupToMatch) {
        // count(*) always returns exactly one row, so moveToFirst and getInt(0) are valid; the
        // result is 0 when no row of the group exists. workoutId and the group are joined into the
        // SQL text directly.
        ProFitDbHelper db;
        db = ProFitDbHelper.getInstance(this);
        Cursor c = db.rawQuery2(
                "select count(*) from workout_exo\n" +
                        "        where ID_Workout == " + workoutId +
                        "\n        and type == 2\n" +
                        "        and type_data == " + groupToMatch
        );
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }
    /**
     * Launches the next workout intent.
     */
    public void launchNextWorkoutIntent(boolean finish)throws URISyntaxException {
        // The target is the intent URI stored under workout_next_intent. The default "0" means
        // none was stored; in that case the timer and restore flag are still reset, but no
        // activity starts and this one stays open.
        Intent i;
        if (restTimerRunning) {
            restTimer.cancel();
        }
        // region Refresh
        SettingsStore.putBoolean("sessionRestore", false);
        // Stopping the handler callbacks before leaving keeps a timer tick from running against an
        // activity that is about to finish.
        handler.removeCallbacks(timerRunnable);
        // endregion
        // region Next Intent
        String nextIntentURI = SettingsStore.getString("workout_next_intent", "0");
        if (!nextIntentURI.equals("0")) {
            // A malformed stored URI makes parseUri throw URISyntaxException. This method passes
            // it on to its caller through the throws clause.
            i = Intent.parseUri(nextIntentURI, 0);

            // returned_from_next is added only when this screen was opened to discard an extra
            // set, so the target can tell it came back from that case.
            if (getIntent().getBooleanExtra("delete_extra_set", false)) {
                i.putExtra("returned_from_next", true);
            }
            i.putExtra("added_extra_set", getIntent().getBooleanExtra("added_extra_set", false));
            // returned marks the relaunch. onCreate of this activity reads the same extra to
            // disable the previous button.
            i.putExtra("returned", true);
            // The elapsed seconds travel as a string, the same way goToNextExercise sends them.
            i.putExtra("second",
                    Integer.toString(elapsedSeconds)
            );
            // region Finishing
            if (finish) {
                // When finishing, the target also learns whether the workout ended on the first
                // set of the current exercise, checked by the string "1" in currentSet.
                i.putExtra("finish_workout", true);
                if (currentSet.equals("1")) {
                    i.putExtra("finish_workout_first_set", true);
                }
            }
            // endregion
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            startActivity(i);
            finish();
        }
        // endregion
    }
    /**
     * Shows the quit dialog.
     */
    public final void showQuitDialog() {
        // region Dialog
        MaterialAlertDialogBuilder ob = new MaterialAlertDialogBuilder(context, R.style.MyMaterialDialogTheme);
        // The quit button uses listener code 0. The stay button has no listener, so pressing it
        // just closes the dialog.
        ob.setMessage(getString(R.string.alert_stop_workout));
        WorkoutDoExerciseDialogListener
                listener1 = new WorkoutDoExerciseDialogListener(this, 0);
        String text = getString(R.string.text_quit);
        ob.setPositiveButton(text, listener1);
        ob.setNegativeButton(getString(R.string.text_stay), null);
        WorkoutDoExerciseDialogListener listener;
        // Save-and-quit is left out only at exercise 1, set 1. Anywhere else, for example exercise
        // 1 set 2 or exercise 3 set 1, the neutral button is added with listener code 1.
        // currentSet must parse as an integer here.
        if (currentExoIndex == 1 && Integer.parseInt(currentSet) == 1) {
            listener = null;
        } else {
            listener = new WorkoutDoExerciseDialogListener(this, 1);
        }
        if (listener != null) {
            ob.setNeutralButton(getString(R.string.btn_savequit), listener);
        }
        // endregion
        ob.show();
    }
    /**
     * Represents an exercise UI updater.
     *
     * @param duration The amount of time the update should take.
     */
    public final void updateExerciseUi(int duration, boolean toRightSlide) {
        // region Units
        ArrayList weightUnitList;
        // The weight unit preference is an index into the pref_weight_entries array, read with a
        // default of "0". It selects the unit label appended to the load.
        int weightUnitIndex;
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        weightUnitIndex = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, prefs, "0");
        weightUnitList = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries));
        // endregion
        // region Superset
        if (exoType == 2) {
            // For a superset the header text is made visible before it scales in. Otherwise it may
            // still be hidden from onCreate's hideInstantly or slideOutToBottom.
            supersetText.setVisibility(View.VISIBLE);
            ViewAnimations.scaleIn(supersetText, 0, duration);
        }
        // endregion
        if (toRightSlide) {
            // The scale-in of icon, name and previous values runs only when the caller asks for
            // it. onCreate passes false, so these views then just change content.
            ViewAnimations.scaleIn(exoIcon, 0, duration);
            ViewAnimations.scaleIn(exoNameText, 0, duration);
            ViewAnimations.scaleIn(previousRepsText, 0, duration);
            ViewAnimations.scaleIn(previousLoadText, 0, duration);
        }
        exoNameText.setText(exoName);
        ImageLoader.load(exoIcon, exoPic);
        // The header is built as exercise current/total and set current/, then TextAppender adds
        // totalSets to fill exoNumberText. For example, exercise 2 of 5, set 3 of 4 gives text
        // ending in "3/4".
        TextAppender.appendText(new StringBuilder(getString(R.string.title_exo) + " " + currentExo + "/" + totalExo + "  |  " +
                getString(R.string.title_set) + " " + currentSet + "/"), totalSets, exoNumberText);
        repsText.setText(reps);
        TextAppender.appendText(new StringBuilder(load + " "), (String) weightUnitList.get(weightUnitIndex), loadText);
        // rest holds a number of seconds as a string, so it must parse as an integer before
        // DateTimeHelper formats it.
        restText.setText(DateTimeHelper.formatDuration(Integer.parseInt(rest)));
        int exoId;
        String perfs = "";
        String loads = "";
        // The exercise ID comes from the workout_exo row at position currentExo - 1, not from the
        // intent.
        exoId = getCurrentExoId();
        ProFitDbHelper db;
        db = ProFitDbHelper.getInstance(this);
        // The latest perfs row for this exercise in this workout is fetched, newest date first
        // with limit 0,1. If none exists, perfs and loads stay empty strings.
        Cursor c = DoubleAppendQuery.appendAndQuery(
                new StringBuilder("select reps_valid,loads_valid from perfs\n" +
                        "where ID_exo == " + exoId + " and ID_Workout == "),
                workoutId,
                "\norder by date DESC\n" +
                        "limit 0,1",
                db
        );
        while (c.moveToNext()) {
            perfs = c.getString(0);
            loads = c.getString(1);
        }
        c.close();
        String[] array1;
        String[] array2;
        // Past performances hold one value per set joined by "-". The entry at currentSet - 1 is
        // shown, so "12-10-8" on set 2 shows "10". An empty history splits to a single empty
        // string, which hides the layout.
        array1 = perfs.split("-");
        array2 = loads.split("-");
        if (array1.length >= Integer.parseInt(currentSet) && !TextUtils.isEmpty(array1[Integer.parseInt(currentSet)-1])) {
            previousRepsText.setText(array1[Integer.parseInt(currentSet)-1]);
            previousPerfsLayout.setVisibility(View.VISIBLE);
        } else {
            previousPerfsLayout.setVisibility(View.GONE);
        }
        // The load check runs after the reps check and sets the same layout's visibility, so the
        // layout ends up shown or hidden by the load result.
        if (array2.length >= Integer.parseInt(currentSet) && !TextUtils.isEmpty(array2[Integer.parseInt(currentSet)-1])) {
            previousLoadText.setText(array2[Integer.parseInt(currentSet)-1]);
            previousPerfsLayout.setVisibility(View.VISIBLE);
        } else {
            previousPerfsLayout.setVisibility(View.GONE);
        }
        // A superset replaces the single-exercise views with the recycler. It gets one label per
        // group member, taken from consecutive positions starting at currentExoIndex, all on the
        // current set. For example, index 3 in a group of 2 gives labels "3" and "4", each with
        // currentSet.
        if (exoType == 2) {
            iconCard.setVisibility(View.GONE);
            previousPerfsLayout.setVisibility(View.GONE);
            repsLayout.setVisibility(View.GONE);
            supersetRecycler.setVisibility(View.VISIBLE);
            supersetExoLabels.clear();
            supersetSetLabels.clear();
            for (int index = 0; index < countSupersetExercises(supersetGroup); index++) {
                supersetExoLabels.add(String.valueOf(currentExoIndex + index));
                supersetSetLabels.add(currentSet);
            }
            // The adapter was built over these same two lists in onCreate, so clearing and
            // refilling them and then notifying is enough to redraw the rows.
            supersetAdapter.notifyDataSetChanged();
            exoNameText.setVisibility(View.GONE);
            exoNumberText.setVisibility(View.GONE);
            TextAppender.appendText(new StringBuilder(getString(R.string.text_superset) + "  |  " +
                    getString(R.string.title_set) + " " + currentSet + "/"), totalSets, supersetText);
            doneButton.setText(R.string.btn_superset_done);
        } else {
            supersetRecycler.setVisibility(View.GONE);
            exoNameText.setVisibility(View.VISIBLE);
            exoNumberText.setVisibility(View.VISIBLE);
            repsLayout.setVisibility(View.VISIBLE);
            supersetText.setVisibility(View.GONE);
        }
    }
    /**
     * Type code of a normal exercise. It is compared with the type column to decide whether "m:s"
     * reps start a countdown.
     */
    public static final int typeNormal = 0;
    /**
     * When true, onResume clicks the done button right away, and the beep players, completion
     * sound and notification are skipped.
     */
    public boolean superspeedWorkout = false;
    /**
     * These six lists are filled in parallel, one entry per workout_exo row in position order.
     * They are handed together to FullWorkoutAdapter, so their indexes must stay aligned.
     */
    public final ArrayList<String> exoNames = new ArrayList<>();
    public final ArrayList<String> setLabels = new ArrayList<>();
    public final ArrayList<String> previousPerfs = new ArrayList<>();
    public final ArrayList<Boolean> doneFlags = new ArrayList<>();
    public final ArrayList<Boolean> activeFlags = new ArrayList<>();
    public final ArrayList<String> setNotes = new ArrayList<>();
    public boolean soundEnabled;
    public int exoType;
    public TextView exoNameText;
    public TextView exoNumberText;
    public ImageView exoIcon;
    public TextView repsText;
    public TextView loadText;
    public TextView restText;
    public Button doneButton;
    public Button previousButton;
    public TextView topTimerText;
    public ImageView pauseIcon;
    public ImageView cancelIcon;
    /**
     * Length in milliseconds of the countdown started for timed reps.
     */
    public Long restTimeMillis;
    public CountDownTimer restTimer;
    public EditText notesInput;
    public MediaPlayer lowBeepPlayer;
    public MediaPlayer bigBeepPlayer;
    /**
     * Volume preference index: 1 picks the medium beep sounds, 2 the high ones, any other value
     * the low ones.
     */
    public int volume;
    /**
     * Seconds given by the sound-alert preference. onCreate maps stored indexes 0, 1 and 2 to 5,
     * 10 and 15.
     */
    public int soundAlertSeconds;
    public String workoutName;
    public String exoName;
    public String exoPic;
    public String workoutId;
    public String currentExo;
    public String totalExo;
    /**
     * Exercise and set counters are kept as strings from the intent. They are checked after
     * loading and fall back to "0" for exercises and "1" for sets when empty or not numeric.
     */
    public String currentSet;
    public String totalSets;
    public String reps;
    public String load;
    public String rest;
    public PowerManager.WakeLock wakeLock;
    public Vibrator vibrator;
    public boolean vibrateEnabled;
    public final Handler handler = new Handler();
    /**
     * Seconds since the workout began, carried between screens through the "second" extra and
     * adjusted across pause and resume.
     */
    public int elapsedSeconds = 0;
    public boolean paused = false;
    /**
     * Epoch second at which the elapsed count would have started, so elapsed time can be
     * recomputed on resume.
     */
    public long pausedAt;
    public boolean sessionStarted;
    public LinearLayout previousPerfsLayout;
    public TextView previousRepsText;
    public TextView previousLoadText;
    public RecyclerView supersetRecycler;
    public MaterialCardView iconCard;
    /**
     * 1-based position of the current exercise. The database position column is 0-based, so
     * queries use this value minus one.
     */
    public int currentExoIndex;
    /**
     * True when the current row's type_cd column is 2.
     */
    public boolean supersetFlag = false;
    public TextView supersetText;
    public LinearLayout repsLayout;
    /**
     * The current row's type_data. For supersets it groups the member exercises, and
     * countSupersetExercises matches on it.
     */
    public int supersetGroup;
    /**
     * ID of the current workout_exo row. It is set only while loading notes when BadgeManager is
     * running, and used to save the note.
     */
    public String workoutExoId;
    public boolean restTimerRunning = false;
    public SupersetAdapter supersetAdapter;
    public final Context context = this;
    /**
     * Vibrator patterns alternate delay and on-time in milliseconds. {0, 200} buzzes once for 200
     * ms. The long pattern buzzes twice for 500 ms with a 200 ms gap.
     */
    public final long[] shortVibratePattern = {0, 200};
    public final long[] longVibratePattern = {0, 500, 200, 500};
    public final ArrayList<String> supersetExoLabels = new ArrayList<>();
    public final ArrayList<String> supersetSetLabels = new ArrayList<>();
    /**
     * Set when onCreate relaunched the saved intent, so setup stops right after the title is set.
     */
    public boolean finishedRedirect = false;
    /**
     * Runnable for handling the timer.
     */
    public Runnable timerRunnable;

    /**
     * Bootstraps the activity.
     * Pre-conditions: Can be called, but should be called from a workout.
     * Post-conditions: Activity ready to use.
     *
     * @param savedInstanceState The last saved bundle of the activity.
     */
    @Override
    @SuppressLint({"SourceLockedOrientationActivity",
            "SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {
        // region Theme
        BadgeManager.applyTheme(this);
        // endregion
        // region Preference Cache
        SettingsStore.ensurePrefs(getApplicationContext());
        // endregion
        // region Base
        super.onCreate(savedInstanceState);
        // endregion
        // region Layout
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);

        // Clearing the translucent status flag lets the later setStatusBarColor call take effect,
        // since the platform ignores that color while the flag is set.
        setContentView(R.layout.activity_workout_do_exercise);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window;
        window = getWindow();
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Showing over the lock screen is on unless the preference is turned off.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_show_on_lock_screen), true)) {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        window.setStatusBarColor(
                BadgeManager.resolveThemeValue(context, R.attr.colorSecondaryContainer)
        );
        // endregion
        // region Sound
        soundEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.key_sound), true);

        // endregion
        // region Wake Lock
        PowerManager wakeMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = wakeMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "ProFit:Workout");
        // The partial wake lock keeps the CPU running during the workout. The 100-minute timeout
        // releases it even if neither exit path releases it first.
        wakeLock.acquire(100*60*1000L /*100 minutes*/);
        // endregion
        // region Vibrate
        vibrateEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.key_vibrate), true);
        // endregion
        // region Beeping
        soundEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.key_sound), true);
        SharedPreferences volumePrefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        // Stored volume index, read with a default of "1", which picks the medium beeps below.
        volume = PreferenceReader.getIntPreference(context, R.string.key_volume, volumePrefs, "1");
        // region Sound Alert
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        // The stored choice is an index that is turned into seconds. For example, 1 becomes 10.
        // Any value other than 0, 1 or 2 is kept unchanged as the number of seconds.
        int pref =
                PreferenceReader.getIntPreference(context, R.string.key_sound_alert, prefs, "0");
        soundAlertSeconds = pref;
        switch (soundAlertSeconds) {
            case 0:
                soundAlertSeconds = 5;
                break;
            case 1:
                soundAlertSeconds = 10;
                break;
            case 2:
                soundAlertSeconds = 15;
                break;
            default:
                break;
        }
        // endregion
        // Read before the check below, so that a superspeed session makes no beep players.
        superspeedWorkout = getIntent().getBooleanExtra("superspeedWorkout", false);
        // Beep players exist only when sound is on outside superspeed mode. Otherwise both stay
        // null, which is why onDestroy checks them.
        if (soundEnabled && !superspeedWorkout) {
            switch (volume) {
                case 1:
                    lowBeepPlayer = MediaPlayer.create(context, R.raw.low_beep_medium);
                    bigBeepPlayer = MediaPlayer.create(context, R.raw.big_beep_medium);
                    break;
                case 2:
                    lowBeepPlayer = MediaPlayer.create(context, R.raw.low_beep_high);
                    bigBeepPlayer = MediaPlayer.create(context, R.raw.big_beep_high);
                    break;
                default:
                    lowBeepPlayer = MediaPlayer.create(context, R.raw.low_beep_low);
                    bigBeepPlayer = MediaPlayer.create(context, R.raw.big_beep_low);
                    break;
            }
        }
        // endregion
        // region Initialization
        // region Initializing Views
        exoNameText = findViewById(R.id.txt_do_exo_name);
        exoNumberText = findViewById(R.id.txt_do_exo_number);
        exoIcon = findViewById(R.id.icon_exo_do_exo);
        repsText = findViewById(R.id.txt_do_exo_reps);
        loadText = findViewById(R.id.txt_do_exo_load);
        restText = findViewById(R.id.txt_do_exo_rest);
        doneButton = findViewById(R.id.btn_do_exo_done);
        // The done button stays disabled until its click handler is attached near the end of
        // onCreate, so it cannot be pressed before setup is complete.
        doneButton.setEnabled(false);
        previousButton = findViewById(R.id.btn_do_previous);
        topTimerText = findViewById(R.id.txt_top_timer);
        pauseIcon = findViewById(R.id.icon_top_pause);
        cancelIcon = findViewById(R.id.icon_top_cancel);
        previousPerfsLayout = findViewById(R.id.exo_do_previous_perfs_layout);
        previousRepsText = findViewById(R.id.txt_do_previous_reps);
        previousLoadText = findViewById(R.id.txt_do_previous_load);
        supersetRecycler = findViewById(R.id.rv_do_superset);
        // The superset list is hidden until updateExerciseUi finds the current exercise is a
        // superset.
        supersetRecycler.setVisibility(View.GONE);
        supersetText = findViewById(R.id.txt_do_exo_superset);
        iconCard = findViewById(R.id.exo_card_do_icon_exo_layout);
        repsLayout = findViewById(R.id.exo_do_reps_layout);
        // endregion
        // region Misc
        ViewAnimations.hideInstantly(supersetText);
        vibrator = (Vibrator)
                getSystemService(Context.VIBRATOR_SERVICE);
        // Resets the superset timer's exercise marker to -1 each time this screen is created.
        SettingsStore.putInteger(
                "superset_timer_change_exo",
                -1
        );
        // endregion
        if (!SettingsStore.getBoolean("sessionRestore", false)) {
            // region Normal
            // region Extras
            SettingsStore.putString(
                    "workout_do_intent",
                    getIntent().toURI()
            );
            superspeedWorkout = getIntent().getBooleanExtra("superspeedWorkout", false);
            workoutName = getIntent().getStringExtra(getString(R.string.key_workoutName));
            // workoutId is joined into SQL text below. It is trimmed when it parses as a number
            // and replaced by "0" otherwise, so " 12 " becomes "12" and "abc" becomes "0". A null
            // ID stays null.
            workoutId = getIntent().getStringExtra("workout_id");
            if (workoutId != null) {
                try {
                    Long.parseLong(workoutId.trim());
                    workoutId = workoutId.trim();
                } catch (NumberFormatException e) {
                    workoutId = "0";
                }
            }
            exoName = getIntent().getStringExtra(getString(R.string.key_exoName));
            currentExo = getIntent().getStringExtra("current_exo");
            totalExo = getIntent().getStringExtra("total_exo");
            exoPic = getIntent().getStringExtra("exo_pic");
            currentSet = getIntent().getStringExtra("current_set");
            totalSets = getIntent().getStringExtra("total_sets");
            reps = getIntent().getStringExtra("reps");
            load = getIntent().getStringExtra("load");
            rest = getIntent().getStringExtra("rest");
            try {
                // A missing "second" extra is null, and Integer.parseInt(null) also throws
                // NumberFormatException, so both missing and malformed values start the count at
                // 0.
                elapsedSeconds = Integer.parseInt(getIntent().getStringExtra("second"));
            } catch (NumberFormatException e) {
                elapsedSeconds = 0;
            }
            // endregion
            sessionStarted = true;
            // The tick object is posted to the main-thread handler. Setting sessionStarted first
            // lets onPause and onResume start tracking elapsed time for this session.
            handler.post(
                    new DoExerciseTimerTick(this)
            );
            // With the flag set, a later creation of this activity takes the restore branch and
            // relaunches the intent URI saved just above.
            SettingsStore.putBoolean("sessionRestore", true);
            SettingsStore.putBoolean("sessionRestoreDo", true);
        } else {
            // region Restore
            // region Saved Intent
            SettingsStore.putBoolean("sessionRestore", false);
            // The restore flag is cleared in the line above before relaunching, so the relaunched
            // copy takes the normal branch and sets it again. It does not loop back into a
            // restore.
            handler.removeCallbacks(timerRunnable);
            String nextIntentURI = SettingsStore.getString(
                    "workout_do_intent", "0"
            );
            // On a bad URI the exception is ignored, no redirect happens, and setup goes on with
            // the fields this branch never filled.
            if (!nextIntentURI.equals("0")) {
                try {
                    Intent intent = Intent.parseUri(nextIntentURI, 0);
                    intent.putExtra("returned", true);
                    startActivity(intent);
                    finish();
                    finishedRedirect = true;
                } catch (URISyntaxException ignored) {}
            }
            // endregion
            // endregion
        }
        // endregion
        // region Set Title
        setTitle(workoutName);
        // After a redirect, setup stops here, so none of the database work below runs for the
        // activity that is being closed.
        if (finishedRedirect) {
            finish();
            return;
        }
        // endregion
        // region Animations
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getString(R.string.key_animations), true)) {
            ViewAnimations.scaleIn(exoIcon, 100, 250);
            ViewAnimations.fadeIn(repsText, 100, 250);
            ViewAnimations.fadeIn(loadText, 100, 250);
            ViewAnimations.fadeIn(restText, 100, 250);
            ViewAnimations.fadeIn(previousPerfsLayout, 100, 250);
        }
        // endregion
        // region Superset
        supersetSetLabels.add(currentSet);
        // The adapter keeps references to supersetExoLabels and supersetSetLabels, so
        // updateExerciseUi can refill them and just call notifyDataSetChanged.
        supersetAdapter = new SupersetAdapter(supersetExoLabels, this, workoutId, supersetSetLabels, totalExo);
        supersetRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        supersetRecycler.setAdapter(supersetAdapter);
        // endregion
        // region Slide Up
        SlidingUpPanelLayout view = findViewById(R.id.sliding_layout);
        view.addPanelSlideListener(new PanelSlideRotator(this));
        // Tapping the dimmed area outside the panel collapses it.
        view.setFadeOnClickListener(new PanelCollapseClickHandler(view, 0));
        exoNames.clear();
        setLabels.clear();
        doneFlags.clear();
        activeFlags.clear();
        previousPerfs.clear();
        setNotes.clear();
        ProFitDbHelper db;
        db = ProFitDbHelper.getInstance(context);
        Cursor c;
        String weightUnit =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                        getString(R.string.key_weight_unit),
                        "0"
                );
        // The stored unit index picks the label from pref_weight_entries for every set label
        // below. It must parse as an integer and fall within the array.
        int poundsOrKilos = Integer.parseInt(weightUnit);
        String[] kiloOrPounds = getResources().getStringArray(R.array.pref_weight_entries);
        ArrayList<String> units = new ArrayList<>(Arrays.asList(kiloOrPounds));
        // Columns in this query are 0 name, 1 sets, 2 reps, 3 loads, 4 type, 5 type_data, 6 ID_Exo
        // and 7 notes, ordered by position. The cursor position therefore equals position order.
        c = DoubleAppendQuery.appendAndQuery(
                new StringBuilder("select exos.name, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.type,workout_exo.type_data, workout_exo.ID_Exo,notes\n" +
                        "from workout_exo\n" +
                        "inner join exos\n" +
                        "on workout_exo.ID_Exo = exos.ID\n" +
                        "where ID_Workout == "),
                workoutId,
                "\norder by position asc",
                db
        );
        int t;
        // region While
        while (c.moveToNext()) {
            // A superset row's label is built by CursorFormatter from the name, " (Superset " and
            // the group column, then closed with ")".
            if (c.getInt(4) == 2) {
                StringBuilder sb = new StringBuilder();
                CursorFormatter.appendColumns(c, 0, sb, " (Superset ", 5);
                sb.append(")");
                exoNames.add(
                        sb.toString()
                );
            } else {
                exoNames.add(
                        c.getString(0)
                );
            }
            StringBuilder sb = new StringBuilder();
            // The set label is built from sets and reps with "x", then "x", the loads text, a
            // space and the unit label.
            CursorFormatter.appendColumns(c, 1, sb, "x", 2);
            sb.append("x");
            sb.append(c.getString(3));
            sb.append(" ");
            sb.append(units.get(poundsOrKilos));
            setLabels.add(
                    sb.toString()
            );

            // Performances for this exercise come newest first, so after moveToNext the cursor
            // sits on the latest row when one exists.
            Cursor c2 = db.rawQuery2(
                    "select reps_valid,loads_valid\n" +
                            "from perfs\n" +
                            "where ID_Workout == " + workoutId + "\n" +
                            "and ID_Exo == " + c.getString(6) + "\n" +
                            "order by date desc"
            );
            c2.moveToNext();
            t = 1;
            // t counts the sets in the latest record, so "12-10-8" gives 3 and a value with no "-"
            // keeps 1. Exercises with no history get the marker "NO".
            if (c2.getCount() > 0) {
                String reps = c2.getString(0);
                if (reps.contains("-")) {
                    t = c2.getString(0).split("-").length;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(t);
                sb2.append("x");
                CursorFormatter.appendColumns(c2, 0, sb2, "x", 1);
                sb2.append(" ");
                sb2.append(units.get(poundsOrKilos));
                previousPerfs.add(
                        sb2.toString()
                );
            } else {
                previousPerfs.add("NO");
            }
            c2.close();
            // region c3
            Cursor c3 = db.rawQuery2(
                    "select * from perfs where ID_Workout == " + workoutId +"\n" +
                            "and ID_Exo == " + c.getString(6) +"\n" +
                            "and date == " + "0"
            );
            // endregion
            if (c3.getCount() > 0) {
                // A perfs row with date 0 exists for this exercise. In that case a row is done
                // when the current exercise is past it. For example, currentExo 3 marks rows 1 and
                // 2 done but not row 3.
                doneFlags.add(
                        Integer.parseInt(currentExo) > c.getPosition()+1
                );
                activeFlags.add(false);
            } else {
                // region Determine doneFlag
                if (!currentSet.equals("1")) {
                    // Past set 1, the row at the current exercise's position is marked active.
                    // Other rows are active only if they come before it.
                    if (Integer.parseInt(currentExo) == c.getPosition()+1) {
                        doneFlags.add(false);
                        activeFlags.add(true);
                    } else {
                        doneFlags.add(false);
                        activeFlags.add(!currentSet.equals("1") && Integer.parseInt(currentExo) > c.getPosition()+1);
                    }
                } else {
                    // On set 1 no row is marked done or active in this pass.
                    doneFlags.add(false);
                    activeFlags.add(false);
                }
                 // endregion
            }
            c3.close();
            setNotes.add(c.getString(7));
        }
        // endregion
        c.close();
        RecyclerView recycler = findViewById(R.id.recycler_view_full_workout);
        // This adapter is replaced further down, when the lists are rebuilt and a second adapter
        // is set on the same recycler.
        FullWorkoutAdapter adapter = new FullWorkoutAdapter(exoNames, setLabels, previousPerfs, doneFlags, activeFlags, setNotes, context);
        recycler.setLayoutManager(new GridLayoutManager(context, 1));
        recycler.setAdapter(adapter);
        // endregion
        // region_Validating_Data
        if (TextUtils.isEmpty(currentExo)) currentExo = "0";
        if (TextUtils.isEmpty(totalExo)) totalExo = "0";
        if (TextUtils.isEmpty(currentSet)) currentSet = "1";
        if (TextUtils.isEmpty(totalSets)) totalSets = "1";
        try {
            Integer.parseInt(currentExo);
        } catch (NumberFormatException e) {
            currentExo = "0";
        }
        try {
            Integer.parseInt(totalExo);
        } catch (NumberFormatException e) {
            totalExo = "0";
        }
        try {
            Integer.parseInt(currentSet);
        } catch (NumberFormatException e) {
            currentSet = "1";
        }
        try {
            Integer.parseInt(totalSets);
        } catch (NumberFormatException e) {
            totalSets = "1";
        }
        // endregion
        // region Note Preparation
        // region Pre-Declarations
        Cursor c5;
        // endregion
        MaterialCardView view2 = findViewById(R.id.workout_do_note_card);
        notesInput = findViewById(R.id.txtInputDoNotes);
        // Without BadgeManager running, the note field cannot be focused and shows a lock icon. A
        // tap is routed to WorkoutClickHandler code 5.
        if (!BadgeManager.isRunning()) {
            notesInput.setFocusable(false);
            TextInputLayout mTextInputLayout = findViewById(R.id.txtInputDoNotesLayout);
            mTextInputLayout.setStartIconDrawable(getDrawable(R.drawable.ic_lock_grey_24dp));
            notesInput.setOnClickListener(
                    new WorkoutClickHandler(this, 5)
            );
        } else {
            db = ProFitDbHelper.getInstance(this);
            // The note and row ID are read from the workout_exo row of this exercise at position
            // currentExo - 1. Exercise 1 is position 0. A note is copied only when it is not
            // empty.
            c5 = db.rawQuery2("select notes,ID from workout_exo\n" +
                    "where ID_exo == " + getCurrentExoId() + " and ID_Workout == " + workoutId + " and position == " + (Integer.parseInt(currentExo) - 1));
            // region While
            while (c5.moveToNext()) {
                if (!TextUtils.isEmpty(c5.getString(0))) notesInput.setText(c5.getString(0));
                workoutExoId = c5.getString(1);
            }
            // endregion
            c5.close();
        }
        // endregion
        // region Animating New Exercise
        currentExoIndex = Integer.parseInt(currentExo);
        // Both views are shown here. updateExerciseUi hides them again when the exercise turns out
        // to be a superset.
        iconCard.setVisibility(View.VISIBLE);
        previousPerfsLayout.setVisibility(View.VISIBLE);
        // LIMIT (index - 1),1 picks the single row at the 1-based position. For example, exercise
        // 3 gives LIMIT 2,1. Columns are 0 name, 1 picture, 2 sets, 3 reps, 4 loads, 5 rest_sets,
        // 6 rest_final, 7 type, 8 type_data, 9 type_cd.
        c = ProFitDbHelper.getInstance(context)
                .rawQuery2("select exos.name, exos.picture, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final,workout_exo.type,workout_exo.type_data, workout_exo.type_cd\n" +
                        "from workout_exo\n" +
                        "inner join exos\n" +
                        "on workout_exo.ID_Exo = exos.ID\n" +
                        "where ID_Workout == " + workoutId + "\n" +
                        "order by position asc\n" +
                        "LIMIT " + (currentExoIndex - 1) + ",1");
        // region While
        while (c.moveToNext()) {
            String s;
            exoName = c.getString(0);
            exoPic = c.getString(1);
            totalSets = c.getString(2);
            reps = c.getString(3);
            load = c.getString(4);
            // Empty reps become "1" and empty loads "0", so the split and display logic below
            // always gets a value.
            if (TextUtils.isEmpty(reps)) reps = "1";
            if (TextUtils.isEmpty(load)) load = "0";
            if (reps.contains("-")) {
                // Reps may hold one value per set, joined by "-". The entry at currentSet - 1 is
                // used, so "12-10-8" on set 2 gives "10". A list too short for the set falls back
                // to "1".
                if (reps.split("-").length >= Integer.parseInt(currentSet)) {
                    reps = reps.split("-")[Integer.parseInt(currentSet) - 1];
                } else {
                    reps = "1";
                }
            }
            // Reps containing ":" on a normal exercise are a duration and start a countdown.
            // parseDuration reads them with the "m:s" format. The expression (str / 60) * 60 + str
            // % 60 gives back str; for example 90 gives 60 + 30 = 90, so the timer runs 90000 ms.
            if (reps.contains(":") && c.getInt(7) == typeNormal) {
                s = "m:s";
                long str = DateTimeHelper.parseDuration(s, reps);
                int pos = (int) ((str / 60) * 60 + (str % 60));
                // The countdown ticks every 1000 ms and is started here. restTimerRunning tells
                // both exit methods and onDestroy that there is a timer to cancel.
                restTimeMillis = Long.valueOf(pos * 1000L);
                restTimerRunning = true;
                restTimer = new WorkoutCountDownTimer(
                        this,
                        restTimeMillis,
                        1000
                ).start();
            }
            s = load;
            if (s.contains("-")) {
                // Loads follow the same per-set "-" layout as reps. A "." entry, a plain "." or a
                // list too short for the set is shown as "0".
                if (s.split("-").length >= Integer.parseInt(currentSet) && !s.split("-")[Integer.parseInt(currentSet) - 1].equals(".")) {
                    load = s.split("-")[Integer.parseInt(currentSet) - 1];
                } else {
                    load = "0";
                }
            } else {
                // A single "." load means no load and is shown as "0".
                if (load.equals(".")) {
                    load = "0";
                }
            }
            // Between sets the rest comes from rest_sets. On the last set, for example set 4 of 4,
            // it comes from rest_final instead.
            rest = c.getString(5);
            if (currentSet.equals(totalSets)) {
                rest = c.getString(6);
            }

            // region Type
            exoType = c.getInt(7);
            // A superset always uses rest_final and hides the reps row. It also starts a
            // one-spotlight tutorial sequence named SUPERSET_AUTO_TIMER that points at the
            // superset list.
            switch (exoType) {
                case 2:
                    ViewAnimations.slideInFromBottom(supersetText);
                    repsLayout.setVisibility(View.GONE);
                    rest = c.getString(6);
                    SpotlightConfig config = new SpotlightConfig();
                    config.color = context.getResources().getColor(R.color.colorPrimary);
                    config.duration = 50L;
                    config.setDismissOnTouch(true);
                    TutorialSequence sequence = new TutorialSequence((Activity) context, "SUPERSET_AUTO_TIMER");
                    TipView tipView = new TipView(this);
                    tipView.tipText.setCorner(30);
                    tipView.tipText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tipView.tipText.setText(R.string.text_tooltip_auto_timer);
                    Spotlight spotlight = new Spotlight(this);
                    spotlight.setTarget(
                            new ViewBounds(supersetRecycler)
                    );
                    Spotlight.setTipView(spotlight, tipView);
                    Spotlight.setDismissOnTouch(spotlight, true);
                    Spotlight.setShapePadding(spotlight, 8);
                    Spotlight.setRadius(spotlight, 2);
                    Spotlight.setAnimated(spotlight, true);
                    // Fall back to a default shape and animation when none were set
                    if (spotlight.shape == null) {
                        spotlight.setShape(new RoundedShape(7));
                    }
                    if (spotlight.animationFactory == null) {
                        spotlight.setAnimationFactory(!spotlight.alternateAnimation
                                ? new LinearFadeAnimation()
                                : new ScaleFadeAnimation());
                    }
                    // The padding is applied here, after the checks above have made sure a shape
                    // is set.
                    spotlight.shape.setPadding(spotlight.shapePadding);
                    sequence.config = config;
                    sequence.add(spotlight);
                    sequence.start();
                    break;
                default:
                    repsLayout.setVisibility(View.VISIBLE);
                    ViewAnimations.slideOutToBottom(supersetText);
                    break;
            }
            // endregion
            supersetGroup = c.getInt(8);
            // type_cd decides the superset flag, independently of the type column read above.
            supersetFlag = c.getInt(9) == 2;
        }
        // endregion
        c.close();
        // The exercise is drawn only while the current index is within the total; an index past
        // totalExo leaves the views as laid out.
        if (Integer.parseInt(currentExo) <= Integer.parseInt(totalExo)) {
            if (PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(getString(R.string.key_animations), true) & false
            )
            {
                TranslateAnimation slide = new TranslateAnimation(0,
                        exoIcon.getWidth(),
                        0,
                        0
                );
                slide.setDuration(250);
                exoIcon.startAnimation(slide);
                slide.setAnimationListener(
                        new WorkoutSlideAnimationListener(this)
                );
            } else {
                // The exercise is drawn with 250 ms animations. Passing false skips the scale-in
                // of the icon, name and previous values.
                updateExerciseUi(250, false);
            }
        }
        // endregion
        // region Animatable Preparatory Work
        exoNames.clear();
        setLabels.clear();
        doneFlags.clear();
        activeFlags.clear();
        previousPerfs.clear();
        setNotes.clear();
        db = ProFitDbHelper.getInstance(context);
        weightUnit =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                        getString(R.string.key_weight_unit),
                        "0"
                );
        poundsOrKilos = Integer.parseInt(weightUnit);
        kiloOrPounds = getResources().getStringArray(R.array.pref_weight_entries);
        units = new ArrayList<>(Arrays.asList(kiloOrPounds));
        c = DoubleAppendQuery.appendAndQuery(
                new StringBuilder("select exos.name, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.type,workout_exo.type_data, workout_exo.ID_Exo,notes\n" +
                        "from workout_exo\n" +
                        "inner join exos\n" +
                        "on workout_exo.ID_Exo = exos.ID\n" +
                        "where ID_Workout == "),
                workoutId,
                "\norder by position asc",
                db
        );
        // region While
        while (c.moveToNext()) {
            if (c.getInt(4) == 2) {
                StringBuilder sb = new StringBuilder();
                CursorFormatter.appendColumns(c, 0, sb, " (Superset ", 5);
                sb.append(")");
                exoNames.add(sb.toString());
            } else {
                exoNames.add(
                        c.getString(0)
                );
            }
            StringBuilder sb = new StringBuilder();
            CursorFormatter.appendColumns(c, 1, sb, "x", 2);
            sb.append("x");
            sb.append(c.getString(3));
            sb.append(" ");
            sb.append(units.get(poundsOrKilos));
            setLabels.add(
                    sb.toString()
            );

            // region c_2
            Cursor c2 = db.rawQuery2("select reps_valid,loads_valid\n" +
                    "from perfs\n" +
                    "where ID_Workout == " + workoutId +"\n" +
                    "and ID_Exo == " + c.getString(6) +"\n" +
                    "order by date desc");
            // endregion
            c2.moveToNext();
            t = 1;
            if (c2.getCount() > 0) {
                String reps = c2.getString(0);
                if (reps.contains("-")) {
                    t = c2.getString(0).split("-").length;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(t);
                sb2.append("x");
                CursorFormatter.appendColumns(c2, 0, sb2, "x", 1);
                sb2.append(" ");
                sb2.append(units.get(poundsOrKilos));
                previousPerfs.add(
                        sb2.toString()
                );
            } else {
                previousPerfs.add("NO");
            }
            c2.close();
            // region c3
            Cursor c3 = db.rawQuery2(
                    "select * from perfs where ID_Workout == " + workoutId + "\n" +
                            "and ID_Exo == " + c.getString(6) + "\n" +
                            "and date == " + "0"
            );
            // endregion
            if (c3.getCount() > 0) {
                // Rows with a date-0 perfs record are marked done when the current exercise is
                // past them, as in the first pass.
                doneFlags.add(
                        Integer.parseInt(currentExo) > c.getPosition()+1
                );
                activeFlags.add(false);
            } else {
                // Unlike the first pass, the row of the current exercise is never marked active
                // here. Only earlier rows are, and only past set 1.
                doneFlags.add(false);
                activeFlags.add(!currentSet.equals("1") && Integer.parseInt(currentExo) > c.getPosition()+1);
            }
            c3.close();
            setNotes.add(c.getString(7));
        }
        // endregion
        c.close();
        RecyclerView recycler2 = findViewById(R.id.recycler_view_full_workout);
        // The lists are passed by reference, so clearing them later would also change what this
        // adapter shows.
        FullWorkoutAdapter adapter2 = new FullWorkoutAdapter(exoNames, setLabels, previousPerfs, doneFlags, activeFlags, setNotes, context);
        recycler2.setLayoutManager(new GridLayoutManager(context, 1));
        recycler2.setAdapter(adapter2);
        // endregion
        // region Listeners
        exoIcon.setOnClickListener(
                new WorkoutClickHandler(this, 0)
        );
        // WorkoutClickHandler receives a code per control: 0 icon, 1 done, 2 pause, 3 cancel, 4
        // previous. Code 5 is the locked note field.
        doneButton.setOnClickListener(
                new WorkoutClickHandler(this, 1)
        );
        pauseIcon.setOnClickListener(
                new WorkoutClickHandler(this, 2)
        );
        cancelIcon.setOnClickListener(
                new WorkoutClickHandler(this, 3)
        );
        previousButton.setOnClickListener(
                new WorkoutClickHandler(this, 4)
        );
        // The done button is enabled only now that its handler is attached, which closes the gap
        // opened in the view setup.
        doneButton.setEnabled(true);
        // endregion
        // region Buttons
        if (getIntent().getBooleanExtra("returned", false) ||
                getIntent().getBooleanExtra("added_extra_set", false)) {
            // After a relaunch or an added extra set, going back to the previous exercise is
            // turned off.
            previousButton.setEnabled(false);
        }
        // endregion
    }
    /**
     * Retrieves the current exercise ID based on the current exercise position.
     *
     * @return The ID of the current exercise.
     */
    public int getCurrentExoId() {
        // Returns the ID_Exo of the workout_exo row at position currentExo - 1, or 0 when no row
        // matches. If several rows match, the last one read wins.
        Cursor c;
        int nextExoId;
        nextExoId = 0;
        try {
            Integer.parseInt(currentExo);
        } catch (NumberFormatException e) {
            // A non-numeric currentExo is reset to "0" so the parse below succeeds. It then looks
            // up position -1.
            currentExo = "0";
        }
        c = ProFitDbHelper.getInstance(this)
                .rawQuery2("select ID_Exo\n" +
                "from workout_exo\n" +
                "where ID_Workout == " + workoutId + " and position == " + (Integer.parseInt(currentExo)-1));
        // region While
        while (c.moveToNext()) {
            nextExoId = c.getInt(0);
        }
        // endregion
        c.close();
        return nextExoId;
    }
    /**
     * Shows the quit dialog instead of going back.
     */
    @Override
    public void onBackPressed() {
        // Back never leaves directly. It opens the dialog, whose quit or save-and-quit buttons
        // decide what happens.
        showQuitDialog();
    }
    /**
     * Remembers when the activity was paused so the elapsed time can be restored.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sessionStarted) {
            // pausedAt is stored as now minus elapsed seconds, the second at which counting would
            // have started. For example, 100 elapsed at second 1000 stores 900.
            pausedAt = System.currentTimeMillis() / 1000 - elapsedSeconds;
            paused = true;
        }
    }
    /**
     * Resumes the timer and fetches the amount of seconds in the workout.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sessionStarted && paused) {
            // Elapsed time is recomputed from that start, so time spent away still counts. With
            // 900 stored, resuming at second 1030 gives 130.
            elapsedSeconds = (int) ((System.currentTimeMillis() / 1000) - pausedAt);
            paused = false;
        }
        if (superspeedWorkout) {
            // In superspeed mode each resume presses done at once, so sets pass without waiting
            // for the user.
            doneButton.performClick();
        }
    }
    /**
     * Stops the rest countdown and releases the beep players when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // The countdown is cancelled so its callbacks do not fire into a destroyed activity.
        if (restTimerRunning) {
            restTimer.cancel();
        }
        // The beep players exist only when sound was on outside superspeed mode, hence the null
        // checks before releasing them.
        if (lowBeepPlayer != null) {
            lowBeepPlayer.release();
        }
        if (bigBeepPlayer != null) {
            bigBeepPlayer.release();
        }
        super.onDestroy();
    }
}
