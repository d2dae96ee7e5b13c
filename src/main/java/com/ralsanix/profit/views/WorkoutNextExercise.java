/*
 * This activity runs the rest period between sets of a workout. It reads the set just finished
 * from its launching Intent, finds the next exercise and set in the workout_exo table, and shows a
 * countdown. It lets the user correct the reps, time, load and notes of the finished set, then
 * records the performance and starts WorkoutDoExercise or WorkoutFinish. onCreate parses extras
 * and queries the database, showExerciseAt fills the editors from parallel per-exercise lists,
 * loadExercise and updateExerciseViews refresh the "next" card, and the CountDownTimer from
 * startTimer ends in saveAndNavigate. Public fields are shared state that the listener classes
 * wired at the end of onCreate read and write. Performance values build up as dash-joined strings,
 * one entry per set, and travel between screens as perfs_data_* extras.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.NotificationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.workout.DialogHelper;
import app.workout.DoubleAppendQuery;
import app.workout.EditTextBoxedDoubles;
import app.workout.EditTextInts;
import app.workout.EditTextMatcher;
import app.workout.EditTextNumbers;
import app.workout.FullWorkoutAdapter;
import app.workout.NumberFocusListener;
import app.workout.QueryHelper;
import app.workout.SingleAppendQuery;
import app.workout.SupersetAdapter;
import app.workout.TextAppender;

import app.workout2.CursorQuery;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import app.ui.InputUtils;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.ui.ViewAnimations;

import app.listeners.CursorFormatter;
import app.listeners.PanelCollapseClickHandler;
import app.listeners.SheetSlideListener;
import app.listeners.WorkoutActionClickListener;
import app.listeners.WorkoutLoadWatcher;
import app.listeners.WorkoutLongPressListener;
import app.listeners.WorkoutNextExerciseClickListener;
import app.listeners.WorkoutNoteWatcher;
import app.listeners.WorkoutRestWatcher;
import app.listeners.WorkoutTimerTick;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;
import app.format.ResourceArrays;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import images.ImageLoader;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class WorkoutNextExercise extends AppCompatActivity {

    /**
     * Index handed to showExerciseAt from onCreate, selecting the first entry of the
     * skipped-exercise lists (exoNameList, repsValidList and the rest).
     */
    public static final int INITIAL_INDEX = 0;

    public final Context context = this;
    /**
     * alertSeconds first holds the stored alert choice and is then remapped by onCreate to a
     * number of seconds; onTick beeps and vibrates while the seconds left are at or below it.
     * volume picks the beep resources: 1 medium, 2 high, any other value low.
     */
    public int alertSeconds, volume;
    /**
     * Played on each tick inside the alert window; bigBeepPlayer plays on the zero tick.
     */
    public MediaPlayer lowBeepPlayer;
    public MediaPlayer bigBeepPlayer;

    public String workoutId;
    public String workoutName;
    /**
     * One-based position of the exercise shown as "next", kept as a string. Queries use it minus
     * one as the stored workout_exo.position, and loadExercise rewrites it from currentPosition.
     */
    public String currentExoNumber;
    /**
     * workout_exo row ID found by loadNotes for the shown exercise; saveAndNavigate rewrites that
     * row to store the edited notes.
     */
    public String currentExoRowId;
    /**
     * Whole-workout clock in seconds. It is restored from the "second" extra, recomputed by
     * onResume from timerBaseTime, and forwarded as "second" to the next screen.
     */
    public int elapsedSeconds = 0;
    /**
     * minutes and seconds hold the countdown value from the last tick, and resumeTimer restarts
     * the timer from them. onCreate declares locals with the same names, so its first startTimer
     * call does not touch these fields.
     */
    public int minutes;
    public int seconds;
    public String exoName;
    public TextView nextExoNameText, nextExoNumberText;
    public ImageView exoIconImage;
    public LinearLayout nextRepsLayout, previousPerfsLayout, skipExoLayout;
    public TextView supersetText;
    public TextView nextRepsText, nextLoadText, nextRestText, previousRepsText, previousLoadText;
    public ImageButton repsAddButton, repsSubButton, timerAddButton, timerSubButton, loadAddButton, loadSubButton;
    public ImageButton nextSupersetButton, prevSupersetButton;
    public EditText repsEdit, loadEdit, notesEdit;
    public EditText timerEdit;
    public TextView repsGoalText, timerGoalText, loadsGoalText, topTimerText, finishedText, nextExoTitleText, supersetExoNameText;
    public TextSwitcher countdownSwitcher;
    public ImageView pauseIcon, nextButton, previousButton, countdownIcon;
    public RecyclerView supersetList;
    public RelativeLayout exoIconLayout;
    public Button skipExoButton, postponeExoButton, addExtraSetButton, addExtraExoButton;
    public FloatingActionButton showFullWorkoutFab;
    public MaterialCardView exoIconCard, repsCard, timerCard, supersetSwitchCard;
    public PowerManager.WakeLock wakeLock;
    /**
     * totalExoCount is the number of workout_exo rows as a string. loadExercise and onResume
     * re-query it so exercises added mid-session are counted. totalSetsBackup keeps the incoming
     * total_sets after later reads overwrite totalSets.
     */
    public String totalExoCount;
    public String totalSets;
    public String totalSetsBackup;
    /**
     * Reps goal, load goal and rest in seconds for the set shown as next. They are displayed on
     * the card and forwarded as "reps", "load" and "rest".
     */
    public String repsValue;
    public String loadValue;
    public String restValue;
    /**
     * startPosition stays at the exercise the screen was launched for. currentPosition moves
     * forward through advanceExercise and loadExercise; both are one-based.
     */
    public int startPosition;
    public int currentPosition;
    /**
     * These parallel lists feed FullWorkoutAdapter, one entry per workout_exo row in position
     * order. onCreate and loadExercise clear and rebuild them together, so their sizes always
     * match.
     */
    public final ArrayList<String> exoNames = new ArrayList<>();
    public final ArrayList<String> exoSummaries = new ArrayList<>();
    public final ArrayList<String> perfsRepsSummaries = new ArrayList<>();
    public final ArrayList<Boolean> exoCompleted = new ArrayList<>();
    public final ArrayList<Boolean> exoPending = new ArrayList<>();
    public final ArrayList<String> exoNotes = new ArrayList<>();
    public final Handler handler = new Handler();
    public Runnable updateRunnable;
    /**
     * onPause stores timerBaseTime as the current epoch second minus elapsedSeconds, and onResume
     * subtracts it from the current second. For example, elapsed 120 at time 1000 gives base 880,
     * and resuming at 1030 yields 150.
     */
    public boolean started;
    public boolean backgrounded = false;
    public long timerBaseTime;
    public boolean timerRunning = false;
    public boolean fabMenuOpen = false;
    public boolean soundEnabled, vibrateEnabled;
    public boolean workoutFinished = false;
    public String exoPicture;
    public boolean animatingIcon = false;
    /**
     * exoType is workout_exo.type of the next exercise, and 2 marks a superset. typeData is its
     * type_data, which members of the same superset share.
     */
    public CountDownTimer countDownTimer;
    public int exoType;
    public int typeData;
    /**
     * currentSet is the one-based number of the next set, computed as the incoming current_set
     * plus one. initialSet keeps the incoming value, which is the set just finished and selects
     * the per-set goal values.
     */
    public String currentSet;
    public String initialSet;
    /**
     * reps, rest and load come straight from the launch extras and describe the finished set's
     * goals; saveAndNavigate appends reps and load to repsGoal and loadsGoal.
     */
    public String reps;
    public boolean repsIsTime;
    public String rest;
    public String load;
    /**
     * When true, saveAndNavigate writes perfs rows. advanceExercise, the finish_workout path and
     * the end-of-workout branch of loadExercise set it, and a completed save clears it.
     */
    public boolean needsSave = false;
    /**
     * paused mirrors onPause and onResume. saveAndNavigate stops after saving notes while paused,
     * and onResume finishes the job when timerFinished shows the countdown ended in the
     * background.
     */
    public boolean paused = false;
    public boolean timerFinished = false;
    /**
     * Initial value only; startTimer overwrites it with the full duration and onTick with the time
     * left.
     */
    public Long remainingMillis = 10000L;
    public int resumePosition;
    public Vibrator vibrator;
    /**
     * Vibrator patterns: the first element is the delay before vibrating, then on and off
     * durations in milliseconds alternate. The tick pattern is one 200 ms pulse; the finish
     * pattern is two 500 ms pulses with a 200 ms gap.
     */
    public final long[] tickVibratePattern = {0L, 200L};
    public final long[] finishVibratePattern = {0L, 500L, 200L, 500L};

    public Intent notificationIntent;

    /**
     * Dash-joined per-set strings for one normal exercise, carried between screens in the
     * perfs_data_* extras. saveAndNavigate appends one entry per set; for example, "12-10" plus 9
     * becomes "12-10-9".
     */
    public String repsGoal, repsValid, loadsGoal, loadsValid;

    /**
     * Backing lists for SupersetAdapter: one exercise position and one set number per superset
     * member. updateExerciseViews refills both before notifying the adapter.
     */
    public final ArrayList<String> supersetNumbers = new ArrayList<>();
    public final ArrayList<String> setNumbers = new ArrayList<>();

    /**
     * Read from the "superspeedWorkout" extra. It silences vibration, beeps and notifications, and
     * makes onResume click next automatically.
     */
    public boolean superspeed = false;
    public SupersetAdapter supersetAdapter;
    /**
     * Member count of the shown superset, set by updateExerciseViews. loadExercise with
     * isSupersetExercise moves currentPosition past that many rows and then resets this to 1.
     */
    public int supersetCount = 1;

    /**
     * Dash-joined strings per superset member, indexed 0 to exo_to_skip − 1, filled from the
     * perfs_data_*_i extras. saveAndNavigate appends this set's values to each one.
     */
    public final ArrayList<String> supersetRepsGoals = new ArrayList<>();
    public final ArrayList<String> supersetLoadsGoals = new ArrayList<>();
    public final ArrayList<String> supersetRepsValids = new ArrayList<>();
    public final ArrayList<String> supersetLoadsValids = new ArrayList<>();
    /**
     * One entry per exercise in the skipped range, from startPosition for exo_to_skip rows, with
     * values for initialSet. supersetFlags holds type_cd as a string: "0" shows the reps editor,
     * anything else shows the timer editor. The *ValidList entries hold the user's edits.
     */
    public final ArrayList<String> exoNameList = new ArrayList<>();
    public final ArrayList<String> supersetFlags = new ArrayList<>();
    public final ArrayList<String> repsGoalList = new ArrayList<>();
    public final ArrayList<String> loadsGoalList = new ArrayList<>();
    public final ArrayList<String> repsValidList = new ArrayList<>();
    public final ArrayList<String> loadsValidList = new ArrayList<>();

    /**
     * Index into the skipped-range lists of the exercise shown in the performance editors;
     * onCreate resets it to 0.
     */
    public int currentIndex = 0;
    /**
     * Both are reset near the end of onCreate. saveAndNavigate forwards addedExtraSet as either
     * added_extra_set or delete_extra_set, and ORs needsUpdate into will_need_update.
     */
    public boolean addedExtraSet;
    public boolean needsUpdate;

    /**
     * Set once a stored session Intent has been relaunched, so the rest of onCreate is skipped and
     * this instance finishes.
     */
    public boolean finishedRestore = false;

    /**
     * SettingsStore key whose value is "@"-separated fields in the argument order of
     * ProFitDbHelper.updateWorkoutExo. Index 12 may be absent, in which case an empty string is
     * passed.
     */
    private static final String EXTRA_SET_BACKUP = "extra_set_backup";

    // Stores an edited superset value: 1 and 2 are reps or time, 3 is the load
    public static void setSupersetPerf(WorkoutNextExercise exercise, int field, int index, String text) {
        // Defaulting to "0" turns a lone "." into 0; empty text has already become "0" above.
        String value = "0";
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        if (!text.equals(".")) {
            value = text;
        }
        // Field codes 1 and 2 store the text unchanged in repsValidList. Code 3 normalises a load,
        // and any other code stores nothing.
        if (field != 1 && field != 2) {
            if (field == 3) {
                // Whole numbers lose their decimals and fractional ones keep two, using Locale.UK
                // so the separator is always a dot. For example, "12.5" becomes "12.50" and "40.0"
                // becomes "40".
                String formatted = Double.parseDouble(value) % 1 > 0.0
                        ? String.format(Locale.UK, "%.2f", Double.valueOf(Double.parseDouble(value)))
                        : String.format(Locale.UK, "%.0f", Double.valueOf(Double.parseDouble(value)));
                exercise.loadsValidList.set(index, formatted);
            }
        } else {
            exercise.repsValidList.set(index, value);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate and setContentView, because a theme must be set before
        // views are inflated to affect them.
        BadgeManager.applyTheme(this);
        SettingsStore.ensurePrefs(getApplicationContext());
        super.onCreate(savedInstanceState);
        // Both transition animations are the "none" resource, so the screen swaps without
        // animating.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
        setContentView(R.layout.activity_workout_next_exercise);

        //this avoids from rotating the screen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Defaults to true, so the screen shows over the lock screen unless the user turned that
        // off.
        boolean pref_lockscreen = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_show_on_lock_screen), true);

        //this shows the activity even if the screen is locked
        if (pref_lockscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        window.setStatusBarColor(BadgeManager.resolveThemeValue(context, R.attr.colorSecondaryContainer));

        //this keeps the keyboard hidden until user touches an EditText
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Get vibrate preference
        vibrateEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.key_vibrate), true);

        // Get sound preference
        soundEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.key_sound), true);

        // Get Volume Preference
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value is a string preference parsed to an int, defaulting to "1" (medium).
        volume = PreferenceReader.getIntPreference(context, R.string.key_volume, sharedPref, "1");


        // Get Alert Preference
        SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(context);
        alertSeconds = PreferenceReader.getIntPreference(context, R.string.key_sound_alert, sharedPref2, "0");

        // The stored alert choice 0, 1 or 2 becomes 5, 10 or 15 seconds. Any other stored number
        // is used unchanged as the window in seconds.
        switch (alertSeconds) {
            case 0: {
                alertSeconds = 5;
                break;
            }
            case 1: {
                alertSeconds = 10;
                break;
            }
            case 2: {
                alertSeconds = 15;
                break;
            }
        }

        // The players exist only when sound is on. saveAndNavigate and onDestroy release whichever
        // of them were created.
        if (soundEnabled && !superspeed) {
            switch (volume) {
                case 1: {
                    lowBeepPlayer = MediaPlayer.create(context, R.raw.low_beep_medium);
                    bigBeepPlayer = MediaPlayer.create(context, R.raw.big_beep_medium);
                    break;
                }
                case 2: {
                    lowBeepPlayer = MediaPlayer.create(context, R.raw.low_beep_high);
                    bigBeepPlayer = MediaPlayer.create(context, R.raw.big_beep_high);
                    break;
                }
                default: {
                    lowBeepPlayer = MediaPlayer.create(context, R.raw.low_beep_low);
                    bigBeepPlayer = MediaPlayer.create(context, R.raw.big_beep_low);
                    break;
                }
            }
        }

        nextExoNameText = findViewById(R.id.txt_next_exo_name);
        nextExoNumberText = findViewById(R.id.txt_next_exo_number);
        exoIconImage = findViewById(R.id.icon_exo_next_exo);
        nextRepsLayout = findViewById(R.id.exo_next_reps_layout);
        nextRepsText = findViewById(R.id.txt_next_exo_reps);
        nextLoadText = findViewById(R.id.txt_next_exo_load);
        nextRestText = findViewById(R.id.txt_next_exo_rest);

        repsAddButton = findViewById(R.id.btn_perfs_reps_Add);
        repsSubButton = findViewById(R.id.btn_perfs_reps_Sub);
        timerAddButton = findViewById(R.id.btn_perfs_timer_Add);
        timerSubButton = findViewById(R.id.btn_perfs_timer_Sub);
        loadAddButton = findViewById(R.id.btn_perfs_load_Add);
        loadSubButton = findViewById(R.id.btn_perfs_load_Sub);
        repsEdit = findViewById(R.id.txt_perfs_reps);
        repsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        timerEdit = findViewById(R.id.txt_perfs_timer);
        loadEdit = findViewById(R.id.txt_perfs_load);
        loadEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        repsGoalText = findViewById(R.id.txt_goal_reps);
        timerGoalText = findViewById(R.id.txt_goal_timer);
        loadsGoalText = findViewById(R.id.txt_goal_loads);
        topTimerText = findViewById(R.id.txt_top_timer);
        finishedText = findViewById(R.id.txt_finished_workout);

        pauseIcon = findViewById(R.id.icon_top_pause);
        exoIconLayout = findViewById(R.id.relative_layout_exo_icon_0);
        nextButton = findViewById(R.id.icon_top_next);
        previousButton = findViewById(R.id.icon_top_previous);
        countdownIcon = findViewById(R.id.icon_top_countdown);
        // Both top arrows stay disabled until the click listeners are attached at the end of
        // onCreate; next is then enabled, and previous depends on the "returned" extra.
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);

        skipExoButton = findViewById(R.id.btnSkipExo);
        postponeExoButton = findViewById(R.id.btnPostponeExo);
        skipExoLayout = findViewById(R.id.skip_exo_layout);
        nextExoTitleText = findViewById(R.id.txt_next_exo_title);
        countdownSwitcher = findViewById(R.id.txt_top_countdown_sw);
        supersetList = findViewById(R.id.rv_next_superset);
        supersetList.setVisibility(View.GONE);
        supersetText = findViewById(R.id.txt_next_exo_superset);


        countdownSwitcher.setInAnimation(this, R.anim.fade_in_text);
        countdownSwitcher.setOutAnimation(this, R.anim.fade_out);

        previousPerfsLayout = findViewById(R.id.exo_next_previous_perfs_layout);
        previousRepsText = findViewById(R.id.txt_next_previous_reps);
        previousLoadText = findViewById(R.id.txt_next_previous_load);

        exoIconCard = findViewById(R.id.exo_card_next_icon_exo_layout);
        repsCard = findViewById(R.id.perfs_reps_layout);
        timerCard = findViewById(R.id.perfs_timer_layout);

        notesEdit = findViewById(R.id.txtInputNextNotes);

        nextSupersetButton = findViewById(R.id.btn_superset_next);
        prevSupersetButton = findViewById(R.id.btn_superset_prev);

        supersetSwitchCard = findViewById(R.id.switch_superset_perfs);
        supersetExoNameText = findViewById(R.id.txt_superset_exo_name);

        showFullWorkoutFab = findViewById(R.id.fab_show_full_workout);

        // Add margin to FAB
        RelativeLayout.LayoutParams fabParams = (RelativeLayout.LayoutParams) showFullWorkoutFab.getLayoutParams();
        // Adds 16 raw pixels, not density-independent units, to the FAB's bottom margin from the
        // layout.
        fabParams.setMargins(fabParams.leftMargin, fabParams.topMargin, fabParams.rightMargin, fabParams.bottomMargin + 16);
        showFullWorkoutFab.setLayoutParams(fabParams);

        addExtraSetButton = findViewById(R.id.btnAddExtraSet);
        addExtraExoButton = findViewById(R.id.btnAddExtraExo);
        // Both extra buttons start hidden. The FAB menu reveals them, and addExtraExercise and
        // onPause slide them away again when the menu is open.
        ViewAnimations.hideInstantly(addExtraExoButton);
        ViewAnimations.hideInstantly(addExtraSetButton);

        // Without BadgeManager.isRunning() the button is greyed, and addExtraExercise shows the
        // premium dialog instead of opening ChooseExercise.
        if (!BadgeManager.isRunning()) {
            addExtraExoButton.setBackgroundColor(Color.GRAY);
        } else {
            addExtraExoButton.setCompoundDrawables(null, null, null, null);
        }

        //get the wake lock to keep the device awake during the workout
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock with a 100-minute timeout keeps the CPU running through long rests.
        // saveAndNavigate and onDestroy release it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ProFit:Workout");
        wakeLock.acquire(100 * 60 * 1000L /*100 minutes*/);

        //get the vibrator
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Reset to -1 each time this screen is created.
        SettingsStore.putInteger("superset_timer_change_exo", -1);

        // restore a previously saved session
        if (SettingsStore.getBoolean("sessionRestore", false)) {

            // Cleared before relaunching, so the new instance sees false, takes the normal branch
            // and stores its own Intent, instead of relaunching again in a loop.
            SettingsStore.putBoolean("sessionRestore", false);

            stopTimer();
            handler.removeCallbacks(updateRunnable);

            // "0" is the default meaning that no URI was stored.
            String intentFromSession = SettingsStore.getString("workout_next_intent", "0");

            if (!intentFromSession.equals("0")) {

                try {
                    // The stored URI rebuilds the exact launch extras. "returned" greys the
                    // previous arrow, and "restored" makes saveAndNavigate insert new perfs rows
                    // rather than update earlier ones.
                    Intent intent = Intent.parseUri(intentFromSession, 0);
                    intent.putExtra("returned", true);
                    intent.putExtra("restored", true);
                    finish();
                    startActivity(intent);
                    // Makes the code below skip its setup and reach the finish-and-return check.
                    finishedRestore = true;

                } catch (URISyntaxException e) {
                    //none
                }

            }
        } else {

            // The launch Intent is saved as a URI with commit(), which writes synchronously, so
            // the restore branch above can relaunch it if the process dies mid-rest.
            String uri = getIntent().toURI();

            SharedPreferences.Editor editor = SettingsStore.prefs.edit();
            editor.putString("workout_next_intent", uri);
            editor.commit();

            superspeed = getIntent().getBooleanExtra("superspeedWorkout", false);

            workoutName = getIntent().getStringExtra(getString(R.string.key_workoutName));
            workoutId = getIntent().getStringExtra("workout_id");
            exoName = getIntent().getStringExtra(getString(R.string.key_exoName));

            // A missing or empty current_exo defaults to exercise 1, and a non-numeric one falls
            // back to position 1 below.
            if (TextUtils.isEmpty(getIntent().getStringExtra("current_exo"))) {
                currentExoNumber = "1";
            } else {
                currentExoNumber = getIntent().getStringExtra("current_exo");
            }


            try {
                currentPosition = Integer.parseInt(currentExoNumber);
            } catch (NumberFormatException e) {
                currentPosition = 1;
            }
            startPosition = currentPosition;

            totalExoCount = getIntent().getStringExtra("total_exo");
            exoPicture = getIntent().getStringExtra("exo_pic");
            currentSet = getIntent().getStringExtra("current_set");
            initialSet = currentSet;
            totalSets = getIntent().getStringExtra("total_sets");
            totalSetsBackup = totalSets;
            load = getIntent().getStringExtra("load");

            if (TextUtils.isEmpty(getIntent().getStringExtra("reps"))) {
                reps = "1";
            } else {
                reps = getIntent().getStringExtra("reps");
            }

            // A goal containing ":" is a time goal. Reps-type exercises in the skipped range then
            // start their entered value at "0" instead of copying the goal.
            repsIsTime = reps.contains(":");

            rest = getIntent().getStringExtra("rest");
            // A missing, empty or non-numeric "second" extra restarts the workout clock at 0.
            if (TextUtils.isEmpty(getIntent().getStringExtra("second"))) {
                elapsedSeconds = 0;
            } else {
                try {
                    String secondsText = getIntent().getStringExtra("second");
                    if (TextUtils.isEmpty(secondsText)) {
                        secondsText = "0";
                    }
                    elapsedSeconds = Integer.parseInt(secondsText);
                } catch (NumberFormatException e) {
                    elapsedSeconds = 0;
                }
            }

            topTimerText.setText(DateTimeHelper.formatDuration(elapsedSeconds));

            started = true;

            // Queues a WorkoutTimerTick on the main-thread handler with this activity.
            // saveAndNavigate and onDestroy remove updateRunnable from the same handler.
            handler.post(new WorkoutTimerTick(this));

            // One entry per skipped exercise, from index 0 to exo_to_skip − 1; an absent extra
            // adds null, which the TextUtils.isEmpty checks in saveAndNavigate treat as empty.
            if (getIntent().getBooleanExtra("superset", false)) {
                for (int i = 0; i < getIntent().getIntExtra("exo_to_skip", 1); i++) {
                    supersetRepsGoals.add(getIntent().getStringExtra("perfs_data_reps_goal_" + i));
                    supersetRepsValids.add(getIntent().getStringExtra("perfs_data_reps_valid_" + i));
                    supersetLoadsGoals.add(getIntent().getStringExtra("perfs_data_loads_goal_" + i));
                    supersetLoadsValids.add(getIntent().getStringExtra("perfs_data_loads_valid_" + i));
                }
            }

            repsGoal = getIntent().getStringExtra("perfs_data_reps_goal");
            repsValid = getIntent().getStringExtra("perfs_data_reps_valid");
            loadsGoal = getIntent().getStringExtra("perfs_data_loads_goal");
            loadsValid = getIntent().getStringExtra("perfs_data_loads_valid");

            // Marks the session as restorable. saveAndNavigate and returnToExercise clear the
            // flag, and the restore branch above reads it.
            SettingsStore.putBoolean("sessionRestore", true);
            SettingsStore.putBoolean("sessionRestoreDo", false);
        }

        // Everything down to the restore check is skipped once a stored session has been
        // relaunched.
        if (!finishedRestore) {

            // A null or non-numeric current_set becomes "0", so the next set is 1; for example, an
            // incoming "3" becomes "4".
            try {
                Integer.parseInt(currentSet);
            } catch (NumberFormatException e) {
                currentSet = "0";
            }

            currentSet = Integer.toString(Integer.parseInt(currentSet) + 1);

            // A non-numeric total_sets becomes "0", so every currentSet exceeds it and the code
            // moves on to the next exercise.
            try {
                Integer.parseInt(totalSets);
            } catch (NumberFormatException e) {
                totalSets = "0";
            }

            // The exercise still has sets left, so its goals for the next set are read. LIMIT
            // (currentPosition − 1),1 takes one row by position order; position 3 gives LIMIT 2,1,
            // the third row.
            if (Integer.parseInt(currentSet) <= Integer.parseInt(totalSets)) {

                ProFitDbHelper db = ProFitDbHelper.getInstance(context);
                Cursor cursor = db.rawQuery2("select workout_exo.reps,workout_exo.loads\n" +
                        "from workout_exo\n" +
                        "inner join exos\n" +
                        "on workout_exo.ID_Exo = exos.ID\n" +
                        "where ID_Workout == " + workoutId + "\n" +
                        "order by position asc\n" +
                        "LIMIT " + (currentPosition - 1) + ",1");


                while (cursor.moveToNext()) {

                    repsValue = cursor.getString(0);

                    // Per-set goals are dash lists indexed by currentSet − 1; set 2 of "12-10-8"
                    // is "10". A list too short for the set falls back to "1".
                    if (repsValue.contains("-")) {
                        String[] repsArray = repsValue.split("-");
                        if (repsArray.length > Integer.parseInt(currentSet) - 1) {
                            repsValue = repsValue.split("-")[Integer.parseInt(currentSet) - 1];
                        } else {
                            repsValue = "1";

                        }
                    }

                    loadValue = cursor.getString(1);
                    // Same per-set lookup for loads, falling back to "0" when the list is too
                    // short.
                    if (loadValue.contains("-")) {
                        String[] loadArray = loadValue.split("-");
                        if (loadArray.length > Integer.parseInt(currentSet) - 1) {
                            loadValue = loadValue.split("-")[Integer.parseInt(currentSet) - 1];
                        } else {
                            loadValue = "0";
                        }
                    }
                }
                cursor.close();
            }

            // On the last set the rest after it is rest_final; earlier sets keep the incoming
            // "rest" value through the final else.
            if (Integer.parseInt(currentSet) == Integer.parseInt(totalSets)) {
                ProFitDbHelper db = ProFitDbHelper.getInstance(this);
                Cursor cursor = db.rawQuery2("select rest_final\n" +
                        "from workout_exo\n" +
                        "where ID_Workout == " + workoutId + "\n" +
                        "order by position asc\n" +
                        "LIMIT " + (currentPosition - 1) + ",1");


                while (cursor.moveToNext()) {
                    restValue = cursor.getString(0);
                }
                cursor.close();

            } else if (Integer.parseInt(currentSet) > Integer.parseInt(totalSets)) {
                if (getIntent().getIntExtra("exo_to_skip", 0) > 0) {
                    for (int i = 0; i < getIntent().getIntExtra("exo_to_skip", 1); i++) {
                        advanceExercise();
                    }
                } else {
                    advanceExercise();
                }
            } else {
                restValue = rest;
            }
        }


        if (finishedRestore) {
            finish();
            return;
        }

        // Seeds one set number so SupersetAdapter has a row before updateExerciseViews refills its
        // lists.
        setNumbers.add(currentSet);

        // updateExerciseViews later refills supersetNumbers and setNumbers and then calls
        // notifyDataSetChanged on this adapter.
        supersetAdapter = new SupersetAdapter(supersetNumbers, this, workoutId, setNumbers, totalExoCount);
        supersetList.setLayoutManager(new LinearLayoutManager(WorkoutNextExercise.this, LinearLayoutManager.VERTICAL, false));
        supersetList.setAdapter(supersetAdapter);

        // Hidden instantly so that loadExercise can slide them in from the bottom when they apply.
        ViewAnimations.hideInstantly(skipExoLayout);
        ViewAnimations.hideInstantly(supersetText);
        SlidingUpPanelLayout mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);


        mLayout.addPanelSlideListener(new SheetSlideListener(this));
        mLayout.setFadeOnClickListener(new PanelCollapseClickHandler(mLayout, 1));

        // The same six lists are rebuilt by loadExercise with the same queries; clearing first
        // keeps them aligned one-to-one with workout_exo rows.
        exoNames.clear();
        exoSummaries.clear();
        exoCompleted.clear();
        exoPending.clear();
        perfsRepsSummaries.clear();
        exoNotes.clear();

        ProFitDbHelper db = ProFitDbHelper.getInstance(context);
        // The weight unit is stored as a string index into pref_weight_entries, defaulting to "0",
        // the first entry.
        int IntPrefUnit = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(getString(R.string.key_weight_unit), "0"));
        ArrayList<String> units = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pref_weight_entries)));


        // Result columns are 0 name, 1 sets, 2 reps, 3 loads, 4 type, 5 type_data, 6 ID_Exo and 7
        // notes, with rows in position order.
        Cursor cursor = DoubleAppendQuery.appendAndQuery(new StringBuilder("select exos.name, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.type,workout_exo.type_data, workout_exo.ID_Exo,notes\n" +
                "from workout_exo\n" +
                "inner join exos\n" +
                "on workout_exo.ID_Exo = exos.ID\n" +
                "where ID_Workout == "), workoutId, "\norder by position asc", db);


        while (cursor.moveToNext()) {

            // Superset rows (type 2) are labelled by joining columns 0 and 5 with " (Superset "
            // and closing with ")".
            if (cursor.getInt(4) == 2) {
                StringBuilder nameBuilder = new StringBuilder();
                CursorFormatter.appendColumns(cursor, 0, nameBuilder, " (Superset ", 5);
                exoNames.add(nameBuilder.append(")").toString());
            } else {
                exoNames.add(cursor.getString(0));
            }

            // The summary reads sets x reps x loads followed by the unit entry, for example
            // 3x10x40 plus the chosen unit.
            StringBuilder summaryBuilder = new StringBuilder();
            CursorFormatter.appendColumns(cursor, 1, summaryBuilder, "x", 2);
            exoSummaries.add(summaryBuilder.append("x").append(cursor.getString(3)).append(" ").append(units.get(IntPrefUnit)).toString());

            // Newest-first perfs for this exercise; only the first row is read. The count of dash
            // entries in reps_valid gives the sets, so "10-10-8" becomes "3x" before the columns.
            Cursor cursor2 = db.rawQuery2("select reps_valid,loads_valid\n" +
                    "from perfs\n" +
                    "where ID_Workout == " + workoutId + "\n" +
                    "and ID_Exo == " + cursor.getString(6) + "\n" +
                    "order by date desc");

            // The cursor is moved before the count check; with no rows the getString calls are
            // skipped and the marker "NO" is stored instead.
            cursor2.moveToNext();
            if (cursor2.getCount() > 0) {
                int sets = 1;
                if (cursor2.getString(0).contains("-")) {
                    sets = cursor2.getString(0).split("-").length;
                }

                StringBuilder perfsBuilder = new StringBuilder();
                perfsBuilder.append(sets);
                perfsBuilder.append("x");
                CursorFormatter.appendColumns(cursor2, 0, perfsBuilder, "x", 1);
                perfsRepsSummaries.add(perfsBuilder.append(" ").append(units.get(IntPrefUnit)).toString());
            } else {
                perfsRepsSummaries.add("NO");
            }
            cursor2.close();


            // A perfs row with date 0 for this exercise marks it completed when it comes before
            // currentExoNumber.
            Cursor cursor3 = db.rawQuery2("select * from perfs where ID_Workout == " + workoutId + "\n" +
                    "and ID_Exo == " + cursor.getString(6) + "\n" +
                    "and date == 0");
            if (cursor3.getCount() > 0) {
                exoCompleted.add(Integer.parseInt(currentExoNumber) > cursor.getPosition() + 1);
                exoPending.add(false);
            } else {
                exoCompleted.add(false);
                // Without such a row, nothing is pending on set 1. Otherwise the current exercise
                // and every earlier one count as pending; with currentExoNumber 3, rows 1 to 3 are
                // pending and row 4 is not.
                if (currentSet.equals("1")) {
                    exoPending.add(false);
                } else if (Integer.parseInt(currentExoNumber) == cursor.getPosition() + 1) {
                    exoPending.add(true);
                } else {
                    exoPending.add(Integer.parseInt(currentExoNumber) > cursor.getPosition() + 1);
                }
            }
            cursor3.close();
            exoNotes.add(cursor.getString(7));
        }
        cursor.close();

        // A new FullWorkoutAdapter is built over the freshly filled lists; loadExercise does the
        // same after its rebuild.
        RecyclerView rV_1 = findViewById(R.id.recycler_view_full_workout);
        FullWorkoutAdapter adapter_1 = new FullWorkoutAdapter(exoNames, exoSummaries, perfsRepsSummaries, exoCompleted, exoPending, exoNotes, context);

        rV_1.setLayoutManager(new GridLayoutManager(context, 1));
        rV_1.setAdapter(adapter_1);

        getIntent().getIntExtra("exo_to_skip", 1);

        //Take values from the exercises that are being skipped
        int endPosition = startPosition + getIntent().getIntExtra("exo_to_skip", 1);
        for (int j = startPosition; j < endPosition; j++) {

            ProFitDbHelper db_1 = ProFitDbHelper.getInstance(this);
            Cursor cursor_1 = db_1.rawQuery2("select exos.name, workout_exo.reps,workout_exo.loads,workout_exo.type_cd from workout_exo\n" +
                    "inner join exos\n" +
                    "on workout_exo.ID_Exo = exos.ID\n" +
                    "where ID_Workout == " + workoutId + "\n" +
                    "order by position asc\n" +
                    "LIMIT " + (j - 1) + ",1");

            while (cursor_1.moveToNext()) {

                exoNameList.add(cursor_1.getString(0));
                String repsText = cursor_1.getString(1);
                String loadsText = cursor_1.getString(2);
                supersetFlags.add(cursor_1.getString(3));

                if (initialSet == null || initialSet.isEmpty()) {
                    initialSet = "0";
                }

                // Picks the entry for the finished set; with initialSet 2, "12-10-8" gives "10",
                // and a list too short gives "0".
                String repsForSet;
                if (repsText.split("-").length > Integer.parseInt(initialSet) - 1) {
                    repsForSet = repsText.split("-")[Integer.parseInt(initialSet) - 1];
                } else {
                    repsForSet = "0";
                }

                String loadsForSet;
                if (loadsText.split("-").length > Integer.parseInt(initialSet) - 1) {
                    loadsForSet = loadsText.split("-")[Integer.parseInt(initialSet) - 1];
                } else {
                    loadsForSet = "0";
                }


                // A value without a dash applies to every set and is copied whole. The entered
                // reps start at "0" only when type_cd is 0 and the launch goal is a time;
                // otherwise they start at the goal.
                if (repsText.contains("-")) {
                    repsGoalList.add(repsForSet);

                    if (cursor_1.getInt(3) == 0 && repsIsTime) {
                        repsValidList.add("0");
                    } else {
                        repsValidList.add(repsForSet);
                    }
                } else {
                    repsGoalList.add(repsText);

                    if (cursor_1.getInt(3) == 0 && repsIsTime) {
                        repsValidList.add("0");
                    } else {
                        repsValidList.add(repsText);
                    }
                }
                // Entered loads start equal to the goal, so the user edits only the sets that
                // differ.
                if (loadsText.contains("-")) {
                    loadsGoalList.add(loadsForSet);
                    loadsValidList.add(loadsForSet);
                } else {
                    loadsGoalList.add(loadsText);
                    loadsValidList.add(loadsText);
                }
            }
            cursor_1.close();
        }

        // An extra set is offered only after the last set of a normal exercise: initialSet must
        // equal the incoming total_sets, for example current_set "4" with total_sets "4". Missing
        // values or a superset launch disable it.
        boolean isValid;
        try {
            isValid = totalSetsBackup != null && !totalSetsBackup.isEmpty() &&
                    initialSet != null && !initialSet.isEmpty() &&
                    !getIntent().getBooleanExtra("superset", false) &&
                    initialSet.equals(totalSetsBackup);
        } catch (Exception e) {
            isValid = false;
        }

        addExtraSetButton.setEnabled(isValid);

        currentIndex = 0;

        // Empty skipped-range lists make showExerciseAt throw an IndexOutOfBoundsException. It is
        // logged with the signed-in user's uid, or without an ID if that lookup fails.
        try {
            showExerciseAt(WorkoutNextExercise.INITIAL_INDEX);
        } catch (IndexOutOfBoundsException e) {
            try {
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                if (currentUser != null) {
                    DatabaseBackup.logEvent(context, "Out of bound - " + currentUser.getUid());
                }
            } catch (Exception eg) {
                DatabaseBackup.logEvent(context, "Out of bound - no ID");
            }
        }

        // rest is in seconds; "90" splits into 1 minute 30 seconds. An empty or null value becomes
        // "0".
        if (rest == null || rest.isEmpty()) {
            rest = "0";
        }

        int minutes = Integer.parseInt(rest) / 60;
        int seconds = Integer.parseInt(rest) % 60;

        //if rest is 0, the exercise is saved automatically
        if ((minutes + seconds) > 0) {
            startTimer(minutes, seconds);
        }

        // With no rest the set is saved and the next screen opens at once, unless finish_workout
        // requests the finish path below.
        if ((minutes + seconds) == 0 && !getIntent().getBooleanExtra("finish_workout", false)) {
            timerFinished = true;
            saveAndNavigate();
        }

        loadNotes();

        // The card that switches between superset members is shown only for launches with the
        // "superset" extra.
        if (getIntent().getBooleanExtra("superset", false)) {
            supersetSwitchCard.setVisibility(View.VISIBLE);
        } else {
            supersetSwitchCard.setVisibility(View.GONE);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_animations), true)) {
            ViewAnimations.fadeIn(nextExoTitleText, 300, 250);
            ViewAnimations.fadeIn(exoIconLayout, 300, 250);
        }

        // onCreate = true skips the slide-out animation and fills the next card directly.
        loadExercise(true, false);

        // Created before the countdown's first tick fills in its text, page and time extras.
        notificationIntent = new Intent(context, NotificationService.class);

        ImageView close_icon = (ImageView) findViewById(R.id.icon_top_cancel);

        TextView timerAddIcon = (TextView) findViewById(R.id.icon_top_countdown_add);
        TextView timerSubIcon = (TextView) findViewById(R.id.icon_top_countdown_sub);

        // Each integer selects the action the listener performs for that view. Click codes and
        // long-press codes are separate numberings: click 0 is the exercise icon, but long-press 0
        // is the load minus button.
        exoIconImage.setOnClickListener(new WorkoutActionClickListener(this, 0));
        skipExoButton.setOnClickListener(new WorkoutActionClickListener(this, 8));
        postponeExoButton.setOnClickListener(new WorkoutActionClickListener(this, 16));
        repsAddButton.setOnClickListener(new WorkoutActionClickListener(this, 17));
        repsSubButton.setOnClickListener(new WorkoutActionClickListener(this, 18));

        repsAddButton.setOnLongClickListener(new WorkoutLongPressListener(this, 3));
        repsSubButton.setOnLongClickListener(new WorkoutLongPressListener(this, 4));
        loadAddButton.setOnClickListener(new WorkoutActionClickListener(this, 19));
        loadSubButton.setOnClickListener(new WorkoutActionClickListener(this, 20));
        loadAddButton.setOnLongClickListener(new WorkoutLongPressListener(this, 5));
        loadSubButton.setOnLongClickListener(new WorkoutLongPressListener(this, 0));
        timerAddButton.setOnClickListener(new WorkoutActionClickListener(this, 1));

        timerSubButton.setOnClickListener(new WorkoutActionClickListener(this, 2));

        timerAddButton.setOnLongClickListener(new WorkoutLongPressListener(this, 1));
        timerSubButton.setOnLongClickListener(new WorkoutLongPressListener(this, 2));

        timerSubIcon.setOnClickListener(new WorkoutActionClickListener(this, 3));
        timerAddIcon.setOnClickListener(new WorkoutActionClickListener(this, 4));
        countdownIcon.setOnClickListener(new WorkoutActionClickListener(this, 5));

        nextButton.setOnClickListener(new WorkoutActionClickListener(this, 6));

        previousButton.setOnClickListener(new WorkoutActionClickListener(this, 7));

        pauseIcon.setOnClickListener(new WorkoutActionClickListener(this, 9));

        prevSupersetButton.setOnClickListener(new WorkoutActionClickListener(this, 10));
        nextSupersetButton.setOnClickListener(new WorkoutActionClickListener(this, 11));
        close_icon.setOnClickListener(new WorkoutActionClickListener(this, 12));


        // Each watcher is given this activity so it can reach the public fields it updates.
        repsEdit.addTextChangedListener(new WorkoutNoteWatcher(this));
        timerEdit.addTextChangedListener(new WorkoutRestWatcher(this));
        loadEdit.addTextChangedListener(new WorkoutLoadWatcher(this));

        InputUtils.attachFocusListener(repsEdit, "0");
        // Load uses NumberFocusListener with this activity, while reps use the generic InputUtils
        // focus listener with "0".
        loadEdit.setOnFocusChangeListener(new NumberFocusListener(this));

        showFullWorkoutFab.setOnClickListener(new WorkoutActionClickListener(this, 13));
        addExtraSetButton.setOnClickListener(new WorkoutActionClickListener(this, 14));
        addExtraExoButton.setOnClickListener(new WorkoutActionClickListener(this, 15));

        addedExtraSet = false;
        needsUpdate = false;

        nextButton.setEnabled(true);

        boolean backEnabled = false;
        // A screen reached with "returned" (a restored session or a return from a later screen)
        // keeps the previous arrow disabled and greyed.
        if (getIntent().getBooleanExtra("returned", false) | backEnabled) {
            previousButton.setEnabled(false);
            previousButton.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            previousButton.setAlpha(0.3f);
        } else {
            previousButton.setEnabled(true);
        }


        // finishing the workout goes to the workout finish activity
        if (getIntent().getBooleanExtra("finish_workout", false)) {
            // On the finish path the save uses the launch position as resumePosition, and
            // workoutFinished routes saveAndNavigate to WorkoutFinish.
            needsSave = true;
            resumePosition = startPosition;
            workoutFinished = true;
            saveAndNavigate();
        }


    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the quit dialog offers quit, stay and save-and-quit.
        showQuitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the workout clock from the wall time stored in onPause, so time spent in the
        // background is counted.
        if (started && backgrounded) {
            elapsedSeconds = (int) (System.currentTimeMillis() / 1000 - timerBaseTime);
            backgrounded = false;
        }

        if (paused) {

            paused = false;

            // If the countdown ended in the background, onFinish's saveAndNavigate stopped early
            // because paused was true. Running it again now, with paused cleared, completes the
            // navigation.
            if (timerFinished) {
                if (currentPosition <= Integer.parseInt(totalExoCount)) {
                    workoutFinished = false;
                }
                saveAndNavigate();
            }

            // Exercises may have been added while away, so the row count is re-read. A larger
            // count, for example 5 becoming 6, reopens the next card and reloads it.
            String oldTotalExoCountInPause = totalExoCount;

            ProFitDbHelper db = ProFitDbHelper.getInstance(context);
            Cursor cursor = SingleAppendQuery.appendAndQuery(new StringBuilder("select count(*) from workout_exo\n" +
                    "where ID_Workout == "), workoutId, db);

            while (cursor.moveToNext()) {
                totalExoCount = Integer.toString(cursor.getInt(0));
            }


            if (Integer.parseInt(oldTotalExoCountInPause) < Integer.parseInt(totalExoCount)) {
                workoutFinished = false;
                finishedText.setVisibility(View.GONE);

                if (exoIconLayout.getVisibility() != View.VISIBLE) {
                    ViewAnimations.slideInFromBottom(exoIconLayout);
                    ViewAnimations.slideInFromBottom(nextExoNameText);
                    ViewAnimations.slideInFromBottom(nextExoTitleText);
                    loadNotes();
                    addExtraSetButton.setEnabled(false);
                    addExtraExoButton.setEnabled(false);
                }
                loadExercise(true, false);
            }
        }

        // Superspeed workouts skip the rest screen by clicking next as soon as the screen resumes.
        if (superspeed) {
            nextButton.performClick();
        }

        // switch_to_added_exo is cleared first so the move runs once. addExtraSet reloads the
        // screen past the current superset before the rows after the current position are read.
        if ((SettingsStore.getBoolean("switch_to_added_exo", false) && SettingsStore.getBoolean("just_added_exo", false))) {
            SettingsStore.putBoolean("switch_to_added_exo", false);
            addExtraSet();

            ArrayList<Boolean> flagList = new ArrayList<>();
            ArrayList<Integer> typeDataList = new ArrayList<>();

            ProFitDbHelper db = ProFitDbHelper.getInstance(context);
            StringBuilder builder = new StringBuilder("select exos.name,workout_exo.type,workout_exo.type_data\n" +
                    "from workout_exo\n" +
                    "inner join exos\n" +
                    "on workout_exo.ID_Exo = exos.ID\n" +
                    "where ID_Workout == ").append(workoutId).append("\nand position > ");
            Cursor cursor = CursorQuery.query(currentExoNumber, 1, builder, " order by position asc", db);

            // flagList and typeDataList record, for each following row, whether it is a superset
            // member and its group; the last entry describes the row at the end of the workout.
            while (cursor.moveToNext()) {
                if (cursor.getInt(1) == 2) { // if type == superset
                    flagList.add(true);
                    typeDataList.add(cursor.getInt(2));
                } else {
                    flagList.add(false);
                    typeDataList.add(0);
                }
            }

            // The last row decides which of the four WorkoutUtils moves places it after the
            // current exercise.
            int idx = flagList.size() - 1;

            if (exoType < 2 && !flagList.get(idx)) {
                // Caso A: ejercicio actual normal, último añadido normal
                WorkoutUtils.swapExos(
                        Integer.parseInt(currentExoNumber) - 1,
                        Integer.parseInt(currentExoNumber) + idx,
                        ProFitDbHelper.getInstance(context), workoutId);
            } else if (exoType < 2 && flagList.get(idx)) {
                // Caso B: ejercicio actual normal, último añadido en superserie
                WorkoutUtils.reorderCaseB(Integer.parseInt(currentExoNumber) - 1,
                        typeDataList.get(idx),
                        ProFitDbHelper.getInstance(context), workoutId);

            } else if (exoType == 2 && !flagList.get(idx)) {
                // Caso C: ejercicio actual en superserie, último añadido normal
                WorkoutUtils.shiftExosDown(
                        typeData,
                        Integer.parseInt(currentExoNumber) + idx,
                        ProFitDbHelper.getInstance(context), workoutId);

            } else if (exoType == 2 && flagList.get(idx)) {
                // Caso D: ambos en superserie
                if (typeData == typeDataList.get(idx)) {
                    // A newly added row already in the current superset group is not moved; the
                    // dialog explains this and the reload below is skipped.
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog);
                    DialogHelper.showMessage(dialog, R.string.text_already_superset, R.string.text_ok, null);
                    return;
                } else {
                    WorkoutUtils.swapExoRanges(
                            typeData,
                            typeDataList.get(idx),
                            ProFitDbHelper.getInstance(context), workoutId);
                }
            } else {
                return;
            }

            // Reloads the card so the moved exercise appears as next.
            loadExercise(true, false);
        }
    }

    public final void addExtraExercise() {
        // Closing the FAB menu first leaves no extra buttons visible when this screen is returned
        // to.
        if (fabMenuOpen) {
            ViewAnimations.rotateArrow(showFullWorkoutFab, false);
            fabMenuOpen = false;
            if (addExtraSetButton.getVisibility() == View.VISIBLE) {
                ViewAnimations.slideOutToBottom(addExtraSetButton);
            }
            if (addExtraExoButton.getVisibility() == View.VISIBLE) {
                ViewAnimations.slideOutToBottom(addExtraExoButton);
            }
        }
        if (BadgeManager.isRunning()) {
            // Cleared before launching ChooseExercise, so the onResume check passes only if the
            // flag is set again after this point.
            SettingsStore.putBoolean("just_added_exo", false);
            Intent intent = new Intent(this, ChooseExercise.class);
            intent.putExtra("sender", "chooseFromSession");
            intent.putExtra("addedExoFromSession", true);
            intent.putExtra("workout_id", workoutId);
            // After the last exercise currentPosition is the count plus one, so it is clamped to
            // the count; for example 9 becomes 8 in an 8-exercise workout.
            intent.putExtra("currentPosition", Math.min(currentPosition, Integer.parseInt(totalExoCount)));
            intent.putExtra("currentSet", Integer.parseInt(currentSet));
            startActivity(intent);
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyMaterialDialogTheme);
            builder.setMessage(getString(R.string.alert_premium_add_exo));
            builder.setNeutralButton(getString(R.string.btn_get_premium), new WorkoutNextExerciseClickListener(this, 2));
            builder.setNegativeButton(getString(R.string.btn_cancel), null);
            builder.show();
        }
    }

    public final void showQuitDialog() {

        int positiveButtonText = R.string.text_quit;
        int neutralButtonText = R.string.text_stay;
        int negativeButtonText = R.string.btn_savequit;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyMaterialDialogTheme);

        builder.setMessage(getString(R.string.alert_stop_workout));

        // The positive button quits through listener code 0 and the negative one saves and quits
        // through code 1; the neutral button only dismisses the dialog.
        builder.setPositiveButton(getString(positiveButtonText), new WorkoutNextExerciseClickListener(this, 0));
        builder.setNeutralButton(getString(neutralButtonText), null);
        builder.setNegativeButton(getString(negativeButtonText), new WorkoutNextExerciseClickListener(this, 1));


        builder.show();
    }

    public void advanceExercise() {

        // Null or empty counters become "0" and are logged, so the parseInt calls below cannot
        // fail on them.
        if (currentExoNumber == null) {
            currentExoNumber = "0";
            DatabaseBackup.logEvent(context, "error_null_current_exo");
        }

        if (totalExoCount == null) {
            totalExoCount = "0";
            DatabaseBackup.logEvent(context, "error_null_total_exo");
        }

        if (TextUtils.isEmpty(currentExoNumber)) {
            currentExoNumber = "0";
            DatabaseBackup.logEvent(context, "error_empty_current_exo");
        }

        if (TextUtils.isEmpty(totalExoCount)) {
            totalExoCount = "0";
            DatabaseBackup.logEvent(context, "error_empty_total_exo");
        }

        // Update variables accordingly

        needsSave = true;
        // resumePosition keeps the exercise just finished, and saveAndNavigate writes its
        // performance; needsSave requests that write.
        resumePosition = currentPosition;

        currentSet = "1";
        currentExoNumber = Integer.toString(Integer.parseInt(currentExoNumber) + 1);
        currentPosition = Integer.parseInt(currentExoNumber);

        // Stepping past the last row ends the workout. For example, "4" becomes "5" with a count
        // of 4, so the card is hidden and rest becomes 0.
        if (Integer.parseInt(currentExoNumber) > Integer.parseInt(totalExoCount)) {
            // Last exercise was reached

            exoIconLayout.setVisibility(View.GONE);
            nextExoNameText.setVisibility(View.GONE);
            nextExoNumberText.setVisibility(View.GONE);

            TextView txtNextExoTitle = findViewById(R.id.txt_next_exo_title);
            txtNextExoTitle.setVisibility(View.GONE);

            workoutFinished = true;

            restValue = "0";
        } else {

            // Has more exercises

            ProFitDbHelper db = ProFitDbHelper.getInstance(this);
            // Reads the new exercise for set 1. Dash lists give their first entry, for example
            // "12-10" gives "12", and rest comes from rest_sets (column 5).
            Cursor cursor = db.rawQuery2("select exos.name, exos.picture, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final\n" +
                    "from workout_exo\n" +
                    "inner join exos\n" +
                    "on workout_exo.ID_Exo = exos.ID\n" +
                    "where ID_Workout == " + workoutId + "\n" +
                    "order by position asc\n" +
                    "LIMIT " + (currentPosition - 1) + ",1");

            while (cursor.moveToNext()) {
                exoName = cursor.getString(0);
                currentExoNumber = Integer.toString(currentPosition);
                currentSet = "1";
                exoPicture = cursor.getString(1);
                totalSets = cursor.getString(2);

                repsValue = cursor.getString(3);

                if (repsValue.contains("-")) {
                    repsValue = repsValue.split("-")[0];
                }

                loadValue = cursor.getString(4);


                if (loadValue.contains("-")) {
                    loadValue = loadValue.split("-")[0];
                }

                restValue = cursor.getString(5);

            }
            cursor.close();
        }
    }

    public final void loadNotes() {
        ((MaterialCardView) findViewById(R.id.workout_next_note_card)).setVisibility(View.VISIBLE);
        // Without BadgeManager.isRunning() the notes field cannot take focus, shows a lock icon,
        // and a tap runs action 21 instead.
        if (!BadgeManager.isRunning()) {
            notesEdit.setFocusable(false);
            ((TextInputLayout) findViewById(R.id.txtInputNextNotesLayout))
                    .setStartIconDrawable(getDrawable(R.drawable.ic_lock_grey_24dp));
            notesEdit.setOnClickListener(new WorkoutActionClickListener(this, 21));
        } else {
            // The row is matched by exercise ID, workout and zero-based position, so
            // currentExoNumber must already point at the shown exercise. Null or empty notes clear
            // the field.
            Cursor cursor = ProFitDbHelper.getInstance(this).rawQuery2("select notes,ID from workout_exo\n" +
                    "where ID_exo == " + getExoId() +
                    " and ID_Workout == " + workoutId +
                    " and position == " + (Integer.parseInt(currentExoNumber) - 1));
            while (cursor.moveToNext()) {
                if (!TextUtils.isEmpty(cursor.getString(0))) {
                    notesEdit.setText(cursor.getString(0));
                } else {
                    notesEdit.setText("");
                }
                // Kept so that saveAndNavigate rewrites this same row with the edited notes.
                currentExoRowId = cursor.getString(1);
            }
            cursor.close();
        }
    }

    public void returnToExercise() throws URISyntaxException {
        // An extra set saved through "add_set_saved" is written back from its backup unless backup
        // field 3 equals startPosition − 1. The flag and backup are then cleared only in that
        // written-back case.
        if (SettingsStore.getBoolean("add_set_saved", false)) {
            ProFitDbHelper db = ProFitDbHelper.getInstance(this);
            String[] extraSetBackup = SettingsStore.getString(EXTRA_SET_BACKUP, "0").split("@");
            String addExoRowId = extraSetBackup.length > 12 ? extraSetBackup[12] : "";
            if (!extraSetBackup[3].equals(String.valueOf(startPosition - 1))) {
                db.updateWorkoutExo(extraSetBackup[0], Integer.parseInt(extraSetBackup[1]), Integer.parseInt(extraSetBackup[2]),
                        Integer.parseInt(extraSetBackup[3]), extraSetBackup[4], extraSetBackup[5], Integer.parseInt(extraSetBackup[6]),
                        Integer.parseInt(extraSetBackup[7]), Integer.parseInt(extraSetBackup[8]), Integer.parseInt(extraSetBackup[9]),
                        Integer.parseInt(extraSetBackup[10]), extraSetBackup[11], addExoRowId);
                SettingsStore.putBoolean("add_set_saved", false);
                SettingsStore.putString(EXTRA_SET_BACKUP, "");
            }
        }
        // Clearing the restore flag, stopping the countdown and its notification, and removing the
        // tick all happen before the stored WorkoutDoExercise Intent is relaunched.
        SettingsStore.putBoolean("sessionRestore", false);
        stopTimer();
        if (notificationIntent != null) {
            try {
                stopService(notificationIntent);
            } catch (NullPointerException ignored) {
            }
        }
        handler.removeCallbacks(updateRunnable);
        String doIntent = SettingsStore.getString("workout_do_intent", "0");
        // "0" means no stored Intent, in which case this screen stays open. Otherwise the relaunch
        // carries "returned" and the current elapsed seconds.
        if (!doIntent.equals("0")) {
            Intent intent = Intent.parseUri(doIntent, 0);
            intent.putExtra("returned", true);
            intent.putExtra("second", Integer.toString(elapsedSeconds));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Looks up ID_Exo at the zero-based position of currentExoNumber; the last matching row wins,
     * and 0 is returned when no row matches.
     */
    public int getExoId() {
        Cursor cursor = ProFitDbHelper.getInstance(this).rawQuery2("select ID_Exo\n" +
                "from workout_exo\n" +
                "where ID_Workout == " + workoutId +
                " and position == " + (Integer.parseInt(currentExoNumber) - 1));
        int exoId = 0;
        while (cursor.moveToNext()) {
            exoId = cursor.getInt(0);
        }
        cursor.close();
        return exoId;
    }

    @SuppressLint("SetTextI18n")
    public void incrementDecimal(EditText text, boolean integerFormat) {
        // Focus moves to the field before its text is normalised. Empty text or a lone "." counts
        // as 0, and the value rises by 0.5 while it is below 999, whatever integerFormat is.
        text.requestFocus();
        text.setText(integerFormat ? WorkoutUtils.toIntegerString(text.getText().toString()) : WorkoutUtils.toDecimalString(text.getText().toString()));
        if (text.getText().toString().equals("") || EditTextMatcher.textEquals(text, ".")) {
            text.setText("0");
        }
        if (EditTextNumbers.readDouble(text) < 999) {
            // Double.toString always writes a decimal part, so 12 becomes "12.5" and 12.5 becomes
            // "13.0".
            text.setText(Double.toString(Double.parseDouble(text.getText().toString()) + 0.5));
        }
    }

    @SuppressLint("SetTextI18n")
    public void decrementDecimal(EditText text, boolean integerFormat) {
        text.requestFocus();
        text.setText(integerFormat ? WorkoutUtils.toIntegerString(text.getText().toString()) : WorkoutUtils.toDecimalString(text.getText().toString()));
        if (text.getText().toString().equals("") || EditTextMatcher.textEquals(text, ".")) {
            text.setText("0");
        }
        // Subtracts 0.5 only while the value is positive, so 0 stays 0.
        if (EditTextNumbers.readDouble(text) > 0.5 || EditTextNumbers.readDouble(text) > 0.0) {
            text.setText(Double.toString(Double.parseDouble(text.getText().toString()) - 0.5));
        }
    }

    public void incrementInteger(EditText text, boolean integerFormat) {
        text.requestFocus();
        text.setText(integerFormat ? WorkoutUtils.toIntegerString(text.getText().toString()) : WorkoutUtils.toDecimalString(text.getText().toString()));
        if (text.getText().toString().equals("")) {
            text.setText("0");
        }
        // Adds 1 while the value is below 999; for example 998 becomes 999, and 999 stays 999.
        if (EditTextInts.readInt(text) < 999) {
            text.setText(Integer.toString(Integer.parseInt(text.getText().toString()) + 1));
        }
    }

    public void decrementInteger(EditText text, boolean integerFormat) {
        text.requestFocus();
        text.setText(integerFormat ? WorkoutUtils.toIntegerString(text.getText().toString()) : WorkoutUtils.toDecimalString(text.getText().toString()));
        if (text.getText().toString().equals("")) {
            text.setText("0");
        }
        // Subtracts 1 only while the value is positive, so the field never goes below 0.
        if (EditTextInts.readInt(text) > 0) {
            text.setText(Integer.toString(Integer.parseInt(text.getText().toString()) - 1));
        }
    }

    public final void addExtraSet() {
        // The button is disabled so the extra set is added once. loadExercise(false, true) moves
        // past the current exercise or superset with the slide animation.
        addExtraSetButton.setEnabled(false);
        loadExercise(false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused lets saveAndNavigate stop early if the countdown ends while the screen is hidden.
        paused = true;

        if (started) {
            // Stores the wall-clock second when the workout began, so onResume can recompute
            // elapsed time.
            timerBaseTime = System.currentTimeMillis() / 1000 - elapsedSeconds;
            backgrounded = true;
        }


        // The FAB menu is closed so it is not left open on return.
        if (fabMenuOpen) {
            ViewAnimations.rotateArrow(showFullWorkoutFab, false);
            fabMenuOpen = false;
            if (addExtraSetButton.getVisibility() == View.VISIBLE) {
                ViewAnimations.slideOutToBottom(addExtraSetButton);
            }

            if (addExtraExoButton.getVisibility() == View.VISIBLE) {
                ViewAnimations.slideOutToBottom(addExtraExoButton);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The countdown is cancelled only if it is still running; stopTimer also swaps the icon,
        // which is harmless during destruction.
        if (timerRunning) {
            stopTimer();
        }

        handler.removeCallbacks(updateRunnable);

        // The lock is released only if still held, because saveAndNavigate may already have
        // released it or the timeout may have ended it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (lowBeepPlayer != null) {
            lowBeepPlayer.release();
        }
        if (bigBeepPlayer != null) {
            bigBeepPlayer.release();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showExerciseAt(int targetIndex) {
        // Get Weight Unit
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        int weightUnitPref = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, sharedPref, "0");
        ArrayList<String> weightUnits = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries));


        ImageButton prevButton = prevSupersetButton;
        // Previous is disabled on the first member, and next on the last. With exo_to_skip 3,
        // indices 0 and 1 enable next and index 2 disables it.
        if (targetIndex == 0) {
            prevButton.setEnabled(false);
            prevSupersetButton.setAlpha(0.3f);
        } else {
            prevButton.setEnabled(true);
            prevSupersetButton.setAlpha(1f);
        }


        if (targetIndex < getIntent().getIntExtra("exo_to_skip", 1) - 1) {
            nextSupersetButton.setEnabled(true);
            nextSupersetButton.setAlpha(1f);
        } else {
            nextSupersetButton.setEnabled(false);
            nextSupersetButton.setAlpha(0.3f);
        }

        // A type_cd other than "0" edits time in the timer card; "0" edits reps in the reps card.
        if (targetIndex < supersetFlags.size() && !supersetFlags.get(targetIndex).equals("0")) {
            repsCard.setVisibility(View.GONE);
            timerCard.setVisibility(View.VISIBLE);
        } else {
            repsCard.setVisibility(View.VISIBLE);
            timerCard.setVisibility(View.GONE);
        }

        supersetExoNameText.setText(exoNameList.get(targetIndex));


        TextView goalText;
        if (targetIndex < supersetFlags.size() && !supersetFlags.get(targetIndex).equals("0")) {
            timerEdit.setText(repsValidList.get(targetIndex));
            goalText = timerGoalText;
        } else {
            // An index beyond the reps list is clamped to its last entry before reading.
            if (targetIndex >= repsValidList.size()) {
                targetIndex = repsValidList.size() - 1;
            }
            // A time value cannot go into the numeric reps editor, so it is replaced with "0" in
            // the list itself.
            if (repsValidList.get(targetIndex).contains(":")) {
                repsValidList.set(targetIndex, "0");
            }
            repsEdit.setText(repsValidList.get(targetIndex));
            goalText = repsGoalText;
        }
        // The goal label is "/" followed by the goal, for example "/12".
        TextAppender.appendText(new StringBuilder().append("/"), repsGoalList.get(targetIndex), goalText);


        // Loads are clamped to their own list length, which can differ from the reps list length.
        if (targetIndex >= loadsValidList.size()) {
            targetIndex = loadsValidList.size() - 1;
        }
        loadEdit.setText(loadsValidList.get(targetIndex));


        // Load validations, set text, weight
        if (targetIndex >= loadsGoalList.size()) {
            targetIndex = loadsGoalList.size() - 1;
        }
        // A goal of "." is stored as "0" before the label "/goal unit" is built, for example "/40"
        // followed by the unit.
        if (loadsGoalList.get(targetIndex).equals(".")) {
            loadsGoalList.set(targetIndex, "0");
        }

        TextAppender.appendText(new StringBuilder("/").append(loadsGoalList.get(targetIndex)).append(" "),
                weightUnits.get(weightUnitPref),
                loadsGoalText);

        if (EditTextMatcher.textEquals(loadEdit, "") || EditTextMatcher.textEquals(loadEdit, ".")) {
            loadEdit.setText("0");
        }

        if (loadsGoalText.getText().toString().equals("") || loadsGoalText.getText().toString().equals(".")) {
            loadsGoalText.setText("0");
        }


        // Both fields are normalised through WorkoutUtils.toDecimalString after the empty and "."
        // checks.
        loadEdit.setText(WorkoutUtils.toDecimalString(loadEdit.getText().toString()));
        loadsGoalText.setText(WorkoutUtils.toDecimalString(loadsGoalText.getText().toString()));

    }

    public final void loadExercise(boolean onCreate, boolean isSupersetExercise) {

        // Moves past every member of the superset just shown; for example, position 4 with
        // supersetCount 3 becomes 7. Resetting the count to 1 keeps a later call from skipping
        // rows.
        if (isSupersetExercise) {
            currentPosition += supersetCount;
        }

        if (supersetCount > 1) {
            supersetCount = 1;
        }

        // currentExoNumber is rewritten before loadNotes, which looks up the notes by this
        // position.
        currentExoNumber = Integer.toString(currentPosition);

        loadNotes();

        exoIconCard.setVisibility(View.VISIBLE);
        previousPerfsLayout.setVisibility(View.VISIBLE);
        nextRepsLayout.setVisibility(View.VISIBLE);


        ProFitDbHelper db = ProFitDbHelper.getInstance(context);
        // Columns 7 and 8 add the type and type_data to those read by advanceExercise; the row is
        // again chosen by LIMIT (currentPosition − 1),1.
        Cursor cursor = db.rawQuery2("select exos.name, exos.picture, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final,workout_exo.type,workout_exo.type_data\n" +
                "from workout_exo\n" +
                "inner join exos\n" +
                "on workout_exo.ID_Exo = exos.ID\n" +
                "where ID_Workout == " + workoutId + "\n" +
                "order by position asc\n" +
                "LIMIT " + (currentPosition - 1) + ",1");

        while (cursor.moveToNext()) {
            exoName = cursor.getString(0);

            exoPicture = cursor.getString(1);
            totalSets = cursor.getString(2);

            repsValue = cursor.getString(3);
            if (repsValue.contains("-")) {
                // The "-" list is indexed by currentSet - 1. Set 2 of "12-10" is "10". A list too
                // short for the set falls back to "1".
                if (repsValue.split("-").length >= Integer.parseInt(currentSet)) {
                    repsValue = repsValue.split("-")[Integer.parseInt(currentSet) - 1];
                } else {
                    repsValue = "1";
                }
            }

            loadValue = cursor.getString(4);

            // A load entry of "." or a list too short for the set becomes "0"; a single "." value
            // does too.
            if (loadValue.contains("-")) {
                if (loadValue.split("-").length >= Integer.parseInt(currentSet) && !loadValue.split("-")[Integer.parseInt(currentSet) - 1].equals(".")) {
                    loadValue = loadValue.split("-")[Integer.parseInt(currentSet) - 1];
                } else {
                    loadValue = "0";
                }
            } else {
                if (loadValue.equals(".")) {
                    loadValue = "0";
                }
            }


            // Rest after a set is rest_sets, switching to rest_final on the last set. A superset
            // member always uses rest_final.
            restValue = cursor.getString(5);
            if (currentSet.equals(totalSets)) {
                restValue = cursor.getString(6);
            }

            exoType = cursor.getInt(7);


            if (exoType == 2) {

                if (supersetText.getVisibility() == View.GONE) {
                    ViewAnimations.slideInFromBottom(supersetText);
                }

                restValue = cursor.getString(6);
            } else {
                if (supersetText.getVisibility() == View.VISIBLE) {
                    ViewAnimations.slideOutToBottom(supersetText);
                }
            }

            typeData = cursor.getInt(8);
        }
        cursor.close();

        // The row count is re-read each time, so exercises added during the session are counted.
        Cursor cursor_exo_count = SingleAppendQuery.appendAndQuery(new StringBuilder("select count(*) from workout_exo\n" +
                "where ID_Workout == "), workoutId, db);

        while (cursor_exo_count.moveToNext()) {
            totalExoCount = Integer.toString(cursor_exo_count.getInt(0));
        }
        cursor_exo_count.close();

        if (Integer.parseInt(currentExoNumber) <= Integer.parseInt(totalExoCount)) {

            // Skip and postpone are offered only before the next exercise is started, on set 1,
            // while it is inside the workout.
            if (skipExoLayout.getVisibility() == View.GONE & currentSet.equals("1")) {
                ViewAnimations.slideInFromBottom(skipExoLayout);
                addExtraExoButton.setEnabled(true);
            }
        } else {
            if (skipExoLayout.getVisibility() == View.VISIBLE) {
                ViewAnimations.slideOutToBottom(skipExoLayout);
                addExtraExoButton.setEnabled(true);
            }
        }


        // Postpone is enabled only when another exercise comes after this one.
        postponeExoButton.setEnabled(Integer.parseInt(currentExoNumber) < Integer.parseInt(totalExoCount));

        if (Integer.parseInt(currentExoNumber) <= Integer.parseInt(totalExoCount)) {
            SharedPreferences SharedPref = PreferenceManager.getDefaultSharedPreferences(context);

            // With animations on and not during onCreate, the icon slides right by its own width
            // while the listener slides the texts. updateExerciseViews fills the new values when
            // the slide ends.
            if (!onCreate & SharedPref.getBoolean(getString(R.string.key_animations), true)) {
                TranslateAnimation animation = new TranslateAnimation(0, exoIconImage.getWidth(), 0, 0);
                animation.setDuration(250); // duration in ms
                exoIconImage.startAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {


                    @Override
                    public void onAnimationStart(Animation animation) {

                        if (supersetList.getVisibility() == View.VISIBLE) {
                            ViewAnimations.slideOutHorizontal(supersetList, 250, exoIconImage.getWidth());
                        }
                        ViewAnimations.slideOutHorizontal(nextExoNameText, 250, exoIconImage.getWidth());
                        ViewAnimations.slideOutHorizontal(nextExoNumberText, 250, exoIconImage.getWidth());
                        ViewAnimations.slideOutHorizontal(nextRepsText, 250, exoIconImage.getWidth());
                        ViewAnimations.slideOutHorizontal(nextLoadText, 250, exoIconImage.getWidth());
                        ViewAnimations.slideOutHorizontal(nextRestText, 250, exoIconImage.getWidth());

                        ViewAnimations.slideOutHorizontal(previousRepsText, 250, exoIconImage.getWidth());
                        ViewAnimations.slideOutHorizontal(previousLoadText, 250, exoIconImage.getWidth());
                    }

                    @Override
                    public void onAnimationRepeat(Animation p1) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        updateExerciseViews(250, true);
                    }
                });
            } else {
                updateExerciseViews(250, false);
            }
        } else {
            // Running past the last row on set 1 ends the workout: the card and notes are hidden,
            // and the save is marked to use startPosition.
            if (currentSet.equals("1") & currentPosition > Integer.parseInt(totalExoCount)) {
                ViewAnimations.slideOutToBottom(exoIconLayout);
                ViewAnimations.slideOutToBottom(nextExoNameText);
                ViewAnimations.slideOutToBottom(nextExoTitleText);

                addExtraExoButton.setEnabled(true);
                needsSave = true;
                resumePosition = startPosition;
                workoutFinished = true;

                finishedText.setVisibility(View.VISIBLE);
                MaterialCardView chooseNote = (MaterialCardView) findViewById(R.id.workout_next_note_card);
                chooseNote.setVisibility(View.GONE);
                restValue = "0";
            }

        }

        // Rebuilds the full-workout list with the same queries as onCreate so completion marks
        // follow the new position.
        exoNames.clear();
        exoSummaries.clear();
        exoCompleted.clear();
        exoPending.clear();
        perfsRepsSummaries.clear();
        exoNotes.clear();


        ProFitDbHelper dbs = ProFitDbHelper.getInstance(context);
        int WeightIntegerPref = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(getString(R.string.key_weight_unit), "0"));
        ArrayList<String> weight_arrays = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pref_weight_entries)));

        Cursor cursor2 = DoubleAppendQuery.appendAndQuery(new StringBuilder("select exos.name, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.type,workout_exo.type_data, workout_exo.ID_Exo,notes\n" +
                "from workout_exo\n" +
                "inner join exos\n" +
                "on workout_exo.ID_Exo = exos.ID\n" +
                "where ID_Workout == "), workoutId, "\norder by position asc", dbs);


        while (cursor2.moveToNext()) {

            if (cursor2.getInt(4) == 2) {
                StringBuilder nameBuilder = new StringBuilder();
                CursorFormatter.appendColumns(cursor2, 0, nameBuilder, " (Superset ", 5);
                exoNames.add(nameBuilder.append(")").toString());
            } else {
                exoNames.add(cursor2.getString(0));
            }

            StringBuilder summaryBuilder = new StringBuilder();
            CursorFormatter.appendColumns(cursor2, 1, summaryBuilder, "x", 2);
            exoSummaries.add(summaryBuilder.append("x").append(cursor2.getString(3)).append(" ").append(weight_arrays.get(WeightIntegerPref)).toString());

            Cursor cursor3 = dbs.rawQuery2("select reps_valid,loads_valid\n" +
                    "from perfs\n" +
                    "where ID_Workout == " + workoutId + "\n" +
                    "and ID_Exo == " + cursor2.getString(6) + "\n" +
                    "order by date desc");

            cursor3.moveToNext();
            if (cursor3.getCount() > 0) {
                int sets = 1;
                if (cursor3.getString(0).contains("-")) {
                    sets = cursor3.getString(0).split("-").length;
                }

                StringBuilder perfsBuilder = new StringBuilder();
                perfsBuilder.append(sets);
                perfsBuilder.append("x");
                CursorFormatter.appendColumns(cursor3, 0, perfsBuilder, "x", 1);
                perfsRepsSummaries.add(perfsBuilder.append(" ").append(weight_arrays.get(WeightIntegerPref)).toString());
            } else {
                perfsRepsSummaries.add("NO");
            }
            cursor3.close();


            Cursor cursor4 = dbs.rawQuery2("select * from perfs where ID_Workout == " + workoutId + "\n" +
                    "and ID_Exo == " + cursor2.getString(6) + "\n" +
                    "and date == 0");
            int pendingPerfs = cursor4.getCount();
            cursor4.close();

            if (pendingPerfs > 0) {
                exoCompleted.add(Integer.parseInt(currentExoNumber) > cursor2.getPosition() + 1);
                exoPending.add(false);
            } else {
                exoCompleted.add(false);
                // Here only rows before currentExoNumber, and only when not on set 1, are marked
                // pending; the current row is not.
                exoPending.add(!currentSet.equals("1") && Integer.parseInt(currentExoNumber) > cursor2.getPosition() + 1);
            }

            exoNotes.add(cursor2.getString(7));
        }
        cursor2.close();

        RecyclerView rV_2 = findViewById(R.id.recycler_view_full_workout);
        FullWorkoutAdapter adapter_2 = new FullWorkoutAdapter(exoNames, exoSummaries, perfsRepsSummaries, exoCompleted, exoPending, exoNotes, context);

        rV_2.setLayoutManager(new GridLayoutManager(context, 1));
        rV_2.setAdapter(adapter_2);
    }

    public final void updateExerciseViews(int transitionTime, boolean animated) {
        SharedPreferences SharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        int WeightIntegerPref = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, SharedPref, "0");
        ArrayList<String> weight_arrays = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries));


        // A superset shows its header and member list, scaling in from 0 over transitionTime
        // milliseconds.
        if (exoType == 2) {
            supersetText.setVisibility(View.VISIBLE);
            ViewAnimations.scaleIn(supersetText, 0, transitionTime);
            ViewAnimations.scaleIn(supersetList, 0, transitionTime);
        }

        if (animated) {
            ViewAnimations.scaleIn(exoIconImage, 0, transitionTime);
            ViewAnimations.scaleIn(nextExoNameText, 0, transitionTime);
            ViewAnimations.scaleIn(nextExoNumberText, 0, transitionTime);
            ViewAnimations.scaleIn(nextRepsText, 0, transitionTime);
            ViewAnimations.scaleIn(nextLoadText, 0, transitionTime);
            ViewAnimations.scaleIn(nextRestText, 0, transitionTime);

            ViewAnimations.scaleIn(previousRepsText, 0, transitionTime);
            ViewAnimations.scaleIn(previousLoadText, 0, transitionTime);
        }

        nextExoNameText.setText(exoName);
        ImageLoader.load(exoIconImage, exoPicture);
        // Header in the form "exercise 3/8  |  set 2/4", built from the title strings.
        TextAppender.appendText(
                new StringBuilder()
                        .append(getString(R.string.title_exo))
                        .append(" ")
                        .append(currentExoNumber)
                        .append("/")
                        .append(totalExoCount)
                        .append("  |  ")
                        .append(getString(R.string.title_set))
                        .append(" ")
                        .append(currentSet)
                        .append("/"),
                totalSets,
                nextExoNumberText
        );

        // Repetition
        nextRepsText.setText(repsValue);

        // Load
        nextLoadText.setText(loadValue + " " + weight_arrays.get(WeightIntegerPref));


        // Latest perfs row for this exercise, newest date first. Its dash lists give the previous
        // values for this set at index currentSet − 1; if either entry is missing or empty, the
        // previous-performance row is hidden.
        int exoId = getExoId();
        ProFitDbHelper db_1 = ProFitDbHelper.getInstance(this);
        Cursor cursor_4 = DoubleAppendQuery.appendAndQuery(new StringBuilder("select reps_valid,loads_valid from perfs\n" +
                "where ID_exo == ").append(exoId).append(" and ID_Workout == "), workoutId, "\n" +
                "order by date DESC\n" +
                "limit 0,1", db_1);

        String repsValid = "";
        String loadsValid = "";

        while (cursor_4.moveToNext()) {

            repsValid = cursor_4.getString(0);
            loadsValid = cursor_4.getString(1);
        }

        String[] repsValidArray = repsValid.split("-");

        String[] loadsValidArray = loadsValid.split("-");

        // Previous performances of this set
        if (repsValidArray.length >= Integer.parseInt(currentSet) && !TextUtils.isEmpty(repsValidArray[Integer.parseInt(currentSet) - 1])) {
            previousRepsText.setText(repsValidArray[Integer.parseInt(currentSet) - 1]);
        } else {
            previousPerfsLayout.setVisibility(View.GONE);
        }

        if (loadsValidArray.length >= Integer.parseInt(currentSet) && !TextUtils.isEmpty(loadsValidArray[Integer.parseInt(currentSet) - 1])) {
            previousLoadText.setText(loadsValidArray[Integer.parseInt(currentSet) - 1]);
        } else {
            previousPerfsLayout.setVisibility(View.GONE);
        }


        // A rest value ending in ":" is treated as 0 before being formatted as a duration.
        if (restValue.charAt(restValue.length() - 1) == ':') {
            restValue = "0";
        }

        nextRestText.setText(DateTimeHelper.formatDuration(Integer.parseInt(restValue)));


        // Supersets replace the single-exercise card with the member list. The members are the
        // supersetCount positions from currentPosition, all on the same set.
        if (exoType == 2) {

            exoIconCard.setVisibility(View.GONE);
            previousPerfsLayout.setVisibility(View.GONE);
            nextRepsLayout.setVisibility(View.GONE);

            ProFitDbHelper db_2 = ProFitDbHelper.getInstance(context);

            supersetCount = WorkoutUtils.countExosOfType(typeData, db_2, workoutId);

            supersetList.setVisibility(View.VISIBLE);

            supersetNumbers.clear();
            setNumbers.clear();

            for (int i = 0; i < supersetCount; i++) {
                supersetNumbers.add(String.valueOf(currentPosition + i));
                setNumbers.add(currentSet);
            }

            supersetAdapter.notifyDataSetChanged();

            // When the group would run past the last row, skip is disabled. For example, position
            // 7 with 3 members needs position 9 in an 8-row workout.
            if (currentPosition + supersetCount - 1 > Integer.parseInt(totalExoCount)) {
                skipExoButton.setEnabled(false);
                ViewAnimations.slideOutToBottom(skipExoLayout);
            }

            nextExoNameText.setVisibility(View.GONE);
            nextExoNumberText.setVisibility(View.GONE);
            TextAppender.appendText(new StringBuilder().append(getString(R.string.text_superset)).append("  |  ").append(getString(R.string.title_set)).append(" ").append(currentSet).append("/"), totalSets, supersetText);

        } else {
            supersetList.setVisibility(View.GONE);
            nextExoNameText.setVisibility(View.VISIBLE);
            nextExoNumberText.setVisibility(View.VISIBLE);
            supersetText.setVisibility(View.GONE);
        }
    }

    public void startTimer(int i, int j) {
        timerRunning = true;
        // i is minutes and j is seconds, so 1 and 30 give 90000 ms, counted down with 1-second
        // ticks.
        remainingMillis = (long) ((i * 60 + j) * 1000);
        countDownTimer = new CountDownTimer(remainingMillis, 1000L) {
            @Override
            public void onFinish() {
                // When the workout has an exercise left, workoutFinished is cleared so that
                // saveAndNavigate opens WorkoutDoExercise.
                timerFinished = true;
                if (currentPosition <= Integer.parseInt(totalExoCount)) {
                    workoutFinished = false;
                }
                saveAndNavigate();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                int secondsLeft = (int) (remainingMillis / 1000L);
                // Inside the alert window, for example 5 down to 1 seconds, each tick gives a
                // short pulse and the low beep. A tick at 0 gives the long pattern and the big
                // beep instead.
                if (secondsLeft <= alertSeconds && secondsLeft > 0) {
                    if (vibrateEnabled && !superspeed) {
                        vibrator.vibrate(tickVibratePattern, -1);
                    }
                    if (soundEnabled && !superspeed) {
                        // MediaPlayer.start throws IllegalStateException on a player that has
                        // already been released; that case is ignored here.
                        try {
                            lowBeepPlayer.start();
                        } catch (IllegalStateException ignored) {
                        }
                    }
                } else if (secondsLeft == 0) {
                    if (vibrateEnabled && !superspeed) {
                        vibrator.vibrate(finishVibratePattern, -1);
                    }
                    if (soundEnabled && !superspeed) {
                        try {
                            bigBeepPlayer.start();
                        } catch (IllegalStateException ignored) {
                        }
                    }
                }
                minutes = secondsLeft / 60;
                seconds = secondsLeft % 60;
                // For example, 75 seconds left is shown as "01:15".
                String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                countdownSwitcher.setText(timeLeft);
                notificationIntent.putExtra("text", workoutName);
                notificationIntent.putExtra("page", 0);
                notificationIntent.putExtra("timeLeft", timeLeft);
                notificationIntent.putExtra("notif_exo_name", getIntent().getStringExtra(getString(R.string.key_exoName)));
                // The notification is refreshed only while the session is marked restorable;
                // saveAndNavigate and returnToExercise clear the flag.
                if (!superspeed && SettingsStore.getBoolean("sessionRestore", false)) {
                    startService(notificationIntent);
                }
            }
        }.start();
    }

    public final void resumeTimer() {

        if (!timerRunning) {

            // Restarts from the minutes and seconds of the last tick, so a pause resumes with
            // second precision.
            startTimer(minutes, seconds);

            timerRunning = true;

            if (!animatingIcon) {
                countdownIcon.setImageDrawable(getDrawable(R.drawable.avd_play_to_pause));

                Drawable drawable = countdownIcon.getDrawable();
                if (drawable instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) drawable).start();
                } else if (drawable instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) drawable).start();
                }
            }

            // resumeTimerWithIcon calls back into this method, but timerRunning is already true,
            // so that call returns at once and only the pause icon changes.
            if (!started) {
                resumeTimerWithIcon();
            }

            animatingIcon = false;

        }
    }

    public void resumeTimerWithIcon() {
        resumeTimer();

        // started is set after resumeTimer, so the call above finds it false only on the first
        // resume.
        started = true;

        pauseIcon.setImageDrawable(getDrawable(R.drawable.avd_play_to_pause_filled));

        Drawable drawable = pauseIcon.getDrawable();
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) drawable).start();
        } else if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }

    public void stopTimer() {
        // countDownTimer is non-null whenever timerRunning is true, because startTimer sets both
        // together.
        if (timerRunning) {
            countDownTimer.cancel();
            timerRunning = false;
            if (!animatingIcon) {
                countdownIcon.setImageDrawable(getDrawable(R.drawable.avd_pause_to_play));

                Drawable drawable = countdownIcon.getDrawable();
                if (drawable instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) drawable).start();
                } else if (drawable instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) drawable).start();
                }
            }
        }
    }

    public void saveAndNavigate() {

        //this prevents some values from becoming null
        repsEdit.setText(WorkoutUtils.toIntegerString(repsEdit.getText().toString()));
        loadEdit.setText(WorkoutUtils.toDecimalString(loadEdit.getText().toString()));

        if (TextUtils.isEmpty(repsEdit.getText().toString())) {
            repsEdit.setText("0");
        }
        if (TextUtils.isEmpty(timerEdit.getText().toString())) {
            timerEdit.setText("00:00");
        }
        if (TextUtils.isEmpty(loadEdit.getText().toString())) {
            loadEdit.setText("0");
        }

        if (EditTextMatcher.textEquals(loadEdit, "."))
            loadEdit.setText("0");

        // Loads use two decimals only when fractional, with Locale.UK; for example "42.5" becomes
        // "42.50" and "40" becomes "40".
        if (EditTextNumbers.readDouble(loadEdit) % 1 > 0) {
            loadEdit.setText(String.format(Locale.UK, "%.2f", EditTextBoxedDoubles.readBoxedDouble(loadEdit)));
        } else {
            loadEdit.setText(String.format(Locale.UK, "%.0f", EditTextBoxedDoubles.readBoxedDouble(loadEdit)));
        }


        // Save the notes of the exercise
        if (BadgeManager.isRunning()) {
            String superExoId = currentExoRowId;

            ProFitDbHelper db = ProFitDbHelper.getInstance(this);
            // The workout_exo row is rewritten with all its current columns, read by index 0 to
            // 11, plus the edited notes as the last argument.
            Cursor cursor = QueryHelper.query("select * from workout_exo\n" +
                    "where ID == ", superExoId, db);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String excId = superExoId;
                int wkoId = cursor.getInt(1);
                int position = cursor.getInt(2);
                int superId = cursor.getInt(3);
                String sets = cursor.getString(4);
                String reps = cursor.getString(5);
                int time = cursor.getInt(6);
                int weight = cursor.getInt(7);
                int typeCode = cursor.getInt(8);
                int typeData = cursor.getInt(9);
                int stopWatch = cursor.getInt(10);
                String restSets = cursor.getString(11);
                String notes = notesEdit.getText().toString();

                db.updateWorkoutExo(excId, wkoId, position, superId, sets, reps, time, weight, typeCode, typeData, stopWatch, restSets, notes);
            }
        }

        SettingsStore.putBoolean("sessionRestore", false);

        // While hidden, only the notes and the restore flag are saved; onResume calls this method
        // again to finish.
        if (paused) {
            return;
        }

        // Each player is released if onCreate created it.
        if (lowBeepPlayer != null) {
            lowBeepPlayer.release();
        }
        if (bigBeepPlayer != null) {
            bigBeepPlayer.release();
        }

        if (notificationIntent != null) {
            try {
                stopService(notificationIntent);

            } catch (NullPointerException ignored) {
            }
        }

        // The countdown notification is replaced by a page-1 notification naming the exercise, or
        // "Superset" for a group.
        if (!superspeed) {
            notificationIntent = new Intent(context, NotificationService.class);
            notificationIntent.putExtra("text", workoutName);
            notificationIntent.putExtra("page", 1);
            if (exoType == 2) {
                notificationIntent.putExtra("notif_exo_name", "Superset");
            } else {
                notificationIntent.putExtra("notif_exo_name", exoName);
            }
            startService(notificationIntent);
        }

        // For a superset, this set's value for each member is appended to that member's string.
        // The loop stops at the shortest of the lists involved.
        if (getIntent().getBooleanExtra("superset", false)) {
            for (int i = 0; i < getIntent().getIntExtra("exo_to_skip", 1) && i < supersetLoadsGoals.size()
                    && i < supersetLoadsValids.size() && i < loadsGoalList.size() && i < loadsValidList.size(); i++) {

                if (TextUtils.isEmpty(supersetLoadsGoals.get(i))) {
                    supersetLoadsGoals.set(i, loadsGoalList.get(i));
                } else {
                    supersetLoadsGoals.set(i, supersetLoadsGoals.get(i) + "-" + loadsGoalList.get(i));
                }
                if (TextUtils.isEmpty(supersetLoadsValids.get(i))) {
                    supersetLoadsValids.set(i, loadsValidList.get(i));
                } else {
                    supersetLoadsValids.set(i, supersetLoadsValids.get(i) + "-" + loadsValidList.get(i));
                }
                if (TextUtils.isEmpty(supersetRepsGoals.get(i))) {
                    supersetRepsGoals.set(i, repsGoalList.get(i));
                } else {
                    supersetRepsGoals.set(i, supersetRepsGoals.get(i) + "-" + repsGoalList.get(i));
                }
                if (TextUtils.isEmpty(supersetRepsValids.get(i))) {
                    supersetRepsValids.set(i, repsValidList.get(i));
                } else {
                    supersetRepsValids.set(i, supersetRepsValids.get(i) + "-" + repsValidList.get(i));
                }
            }
        } else {
            // For a normal exercise, the goal comes from the launch "load" and "reps" extras and
            // the entered value from the editors. The timer editor is used when the first type_cd
            // is not "0".
            if (TextUtils.isEmpty(loadsGoal)) {
                loadsGoal = load;
            } else {
                loadsGoal = loadsGoal + "-" + load;
            }
            if (TextUtils.isEmpty(loadsValid)) {
                loadsValid = loadEdit.getText().toString();
            } else {
                loadsValid = loadsValid + "-" + loadEdit.getText().toString();
            }
            if (supersetFlags.size() > 0) {
                if (!supersetFlags.get(0).equals("0")) {
                    if (TextUtils.isEmpty(repsGoal)) {
                        repsGoal = reps;
                    } else {
                        repsGoal = repsGoal + "-" + reps;
                    }
                    if (TextUtils.isEmpty(repsValid)) {
                        repsValid = timerEdit.getText().toString();
                    } else {
                        repsValid = repsValid + "-" + timerEdit.getText().toString();
                    }
                } else {
                    if (TextUtils.isEmpty(repsGoal)) {
                        repsGoal = reps;
                    } else {
                        repsGoal = repsGoal + "-" + reps;
                    }
                    if (TextUtils.isEmpty(repsValid)) {
                        repsValid = repsEdit.getText().toString();
                    } else {
                        repsValid = repsValid + "-" + repsEdit.getText().toString();
                    }
                }
            } else {
                if (TextUtils.isEmpty(repsGoal)) {
                    repsGoal = reps;
                } else {
                    repsGoal = repsGoal + "-" + reps;
                }
                if (TextUtils.isEmpty(repsValid)) {
                    repsValid = repsEdit.getText().toString();
                } else {
                    repsValid = repsValid + "-" + repsEdit.getText().toString();
                }
            }
        }

        if (needsSave) {

            if (totalExoCount == null) {
                totalExoCount = "0";
            }

            if (currentExoNumber == null) {
                currentExoNumber = "0";
            }

            if (workoutId == null) {
                workoutId = getIntent().getStringExtra("workout_id");

                if (workoutId == null) {
                    workoutId = "0";
                    DatabaseBackup.logEvent(getApplicationContext(), "workout_id_null");
                }
            }

            // One perfs row per superset member at zero-based positions startPos − 1 and onward.
            if (getIntent().getBooleanExtra("superset", false)) {
                int exoToSkip = getIntent().getIntExtra("exo_to_skip", 1);
                int startPos = startPosition;
                int endPos = exoToSkip + startPos;

                int m = 0;

                for (int k = startPos; k < endPos; k++) {

                    ProFitDbHelper db = ProFitDbHelper.getInstance(this);
                    Cursor cursor = db.rawQuery2("select id,id_exo\n" +
                            "        from workout_exo\n" +
                            "        where id_workout == " + workoutId + "\n and position == " + (k - 1));

                    int exerciseId = 0;
                    int workoutExoId = 0;

                    while (cursor.moveToNext()) {
                        exerciseId = cursor.getInt(1);
                        workoutExoId = cursor.getInt(0);
                    }
                    cursor.close();

                    // On a plain return the latest rows are updated in place. The offset sets − 1
                    // − (k − startPos) maps three members to offsets 2, 1 and 0, matching the
                    // members to the perfs rows in ascending id order.
                    if (getIntent().getBooleanExtra("returned", false) & !getIntent().getBooleanExtra("restored", false)) {

                        int sets = getIntent().getIntExtra("exo_to_skip", 1);

                        Cursor cursor2 = db.rawQuery2("select id from perfs\n" +
                                "order by id DESC\n" +
                                "limit " + ((sets) - 1 - (k - startPos)) + ",1");
                        cursor2.moveToFirst();
                        String perfId = cursor2.getString(0);
                        cursor2.close();
                        int workoutIdValue = Integer.parseInt(workoutId);

                        db.updatePerf(perfId,
                                exerciseId,
                                workoutIdValue,
                                workoutExoId,
                                0,
                                supersetRepsGoals.get(m),
                                supersetRepsValids.get(m),
                                supersetLoadsGoals.get(m),
                                supersetLoadsValids.get(m),
                                0,
                                0,
                                0);


                    } else {
                        db.insertPerf(exerciseId,
                                Integer.parseInt(workoutId),
                                workoutExoId,
                                0,
                                supersetRepsGoals.get(m),
                                supersetRepsValids.get(m),
                                supersetLoadsGoals.get(m),
                                supersetLoadsValids.get(m),
                                0,
                                0,
                                0);
                    }
                    m++;
                }
            } else {

                // resumePosition is clamped to the row count so the lookup finds the last exercise
                // when the position had run past it.
                if (resumePosition > Integer.parseInt(totalExoCount)) {
                    resumePosition = Integer.parseInt(totalExoCount);
                }

                ProFitDbHelper db = ProFitDbHelper.getInstance(this);
                Cursor cursor = db.rawQuery2("select id,id_exo\n" +
                        "        from workout_exo\n" +
                        "        where id_workout == " + workoutId + "\n and position == " + (resumePosition - 1));


                int exerciseId = 0;
                int workoutExoId = 0;

                while (cursor.moveToNext()) {
                    exerciseId = cursor.getInt(1);
                    workoutExoId = cursor.getInt(0);
                }
                cursor.close();


                if (Integer.parseInt(currentExoNumber) == resumePosition) {

                    db.insertPerf(exerciseId, Integer.parseInt(workoutId),
                            workoutExoId, 0, repsGoal,
                            repsValid, loadsGoal, loadsValid, 0, 0, 0);
                }

                // The || applies to the whole && chain, so will_need_update alone updates the
                // newest perfs row; otherwise a row is inserted only if this exercise has not
                // already been inserted above.
                if (getIntent().getBooleanExtra("returned", false) && !getIntent().getBooleanExtra("restored", false) && getIntent().getBooleanExtra("returned_from_next", true) && !getIntent().getBooleanExtra("added_extra_set", false) || getIntent().getBooleanExtra("will_need_update", false)) {

                    // Update the last performance
                    Cursor cursor1 = db.rawQuery2("SELECT max(id) from perfs");
                    cursor1.moveToFirst();
                    String lastPerfId = cursor1.getString(0);
                    cursor1.close();

                    db.updatePerf(lastPerfId, exerciseId, Integer.parseInt(workoutId), workoutExoId, 0, repsGoal, repsValid, loadsGoal, loadsValid, 0, 0, 0);


                } else if (Integer.parseInt(currentExoNumber) != resumePosition) {
                    // Write a new performance
                    db.insertPerf(exerciseId, Integer.parseInt(workoutId),
                            workoutExoId, 0, repsGoal,
                            repsValid, loadsGoal, loadsValid, 0, 0, 0);
                }
            }
            //release memory
            supersetRepsGoals.clear();
            supersetRepsValids.clear();
            supersetLoadsGoals.clear();
            supersetLoadsValids.clear();

            // The accumulators are emptied after a save so the extras forwarded below start the
            // next exercise with empty strings.
            repsGoal = "";
            repsValid = "";
            loadsGoal = "";
            loadsValid = "";

            needsSave = false;
        }

        wakeLock.release();

        // Both arrows are disabled and the timer and tick are stopped before switching screens.
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);

        if (timerRunning) {
            stopTimer();
        }
        handler.removeCallbacks(updateRunnable);

        Intent intent;

        if (workoutFinished) {

            //Save the exercise of an added extra set if the workout ends before leaving it
            if (SettingsStore.getBoolean("add_set_saved", false)) {
                ProFitDbHelper db = ProFitDbHelper.getInstance(this);
                String[] extraSetBackup = SettingsStore.getString(EXTRA_SET_BACKUP, "0").split("@");
                String addExoRowId = extraSetBackup.length > 12 ? extraSetBackup[12] : "";
                db.updateWorkoutExo(extraSetBackup[0], Integer.parseInt(extraSetBackup[1]), Integer.parseInt(extraSetBackup[2]),
                        Integer.parseInt(extraSetBackup[3]), extraSetBackup[4], extraSetBackup[5], Integer.parseInt(extraSetBackup[6]),
                        Integer.parseInt(extraSetBackup[7]), Integer.parseInt(extraSetBackup[8]), Integer.parseInt(extraSetBackup[9]),
                        Integer.parseInt(extraSetBackup[10]), extraSetBackup[11], addExoRowId);

                SettingsStore.putBoolean("add_set_saved", false);
                SettingsStore.putString(EXTRA_SET_BACKUP, "");
            }


            intent = new Intent(context, WorkoutFinish.class);
            intent.putExtra("workout_id", workoutId);
            intent.putExtra("second", Integer.toString(elapsedSeconds));
            intent.putExtra("sender", "finishWorkout");
        } else {
            // The next WorkoutDoExercise receives the next exercise's state, the elapsed clock and
            // the accumulated performance strings.
            intent = new Intent(context, WorkoutDoExercise.class);
            intent.putExtra("superspeedWorkout", superspeed);
            intent.putExtra(getString(R.string.key_workoutName), workoutName);
            intent.putExtra("workout_id", workoutId);
            intent.putExtra(getString(R.string.key_exoName), exoName);
            intent.putExtra("current_exo", currentExoNumber);
            intent.putExtra("total_exo", totalExoCount);
            intent.putExtra("exo_pic", exoPicture);
            intent.putExtra("current_set", currentSet);
            intent.putExtra("total_sets", totalSets);
            intent.putExtra("reps", repsValue);
            intent.putExtra("load", loadValue);
            intent.putExtra("rest", restValue);
            intent.putExtra("second", Integer.toString(elapsedSeconds));
            intent.putExtra("perfs_data_reps_goal", repsGoal);
            intent.putExtra("perfs_data_reps_valid", repsValid);
            intent.putExtra("perfs_data_loads_goal", loadsGoal);
            intent.putExtra("perfs_data_loads_valid", loadsValid);

            // Exactly one of the two flags is sent, depending on whether an extra set was added on
            // this screen.
            if (!addedExtraSet) {
                intent.putExtra("delete_extra_set", true);
            } else {
                intent.putExtra("added_extra_set", true);
            }

            // Once true anywhere in the chain of screens, will_need_update is forwarded to every
            // following screen.
            intent.putExtra("will_need_update", needsUpdate || getIntent().getBooleanExtra("will_need_update", false));

            // Per-member superset strings are forwarded only while the screen is still on the
            // group it started with, that is, when currentPosition equals startPosition.
            if (currentPosition == startPosition & getIntent().getBooleanExtra("superset", false)) {
                for (int i = 0; i < getIntent().getIntExtra("exo_to_skip", 1) && i < supersetLoadsGoals.size()
                        && i < supersetLoadsValids.size() && i < loadsGoalList.size() && i < loadsValidList.size(); i++) {
                    intent.putExtra("perfs_data_reps_goal_" + i, supersetRepsGoals.get(i));
                    intent.putExtra("perfs_data_reps_valid_" + i, supersetRepsValids.get(i));
                    intent.putExtra("perfs_data_loads_goal_" + i, supersetLoadsGoals.get(i));
                    intent.putExtra("perfs_data_loads_valid_" + i, supersetLoadsValids.get(i));
                }
            }
        }
        startActivity(intent);
        // This screen is finished after starting the next one, so back does not return to it.
        finish();
    }
}
