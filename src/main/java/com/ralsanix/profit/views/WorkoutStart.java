package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.NotificationService;

import app.workout.DialogHelper;
import app.workout.TextAppender;
import app.workout.SupersetAdapter;

import app.workout2.CursorQuery;
import app.workout2.DatabaseBackup;
import app.workout2.WorkoutUtils;
import app.workout2.ProFitDbHelper;

import app.ui.SettingsStore;
import app.ui.BadgeManager;
import app.ui.ViewAnimations;

import images.ImageLoader;

import app.listeners.WorkoutStartClickHandler;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;
import app.format.ResourceArrays;

import java.util.ArrayList;

/**
 * Shows the current exercise of a workout with
 * its goals and previous performances, or the
 * current superset, and starts the
 * {@link WorkoutDoExercise} activity.
 */
public class WorkoutStart extends AppCompatActivity {

    // Instances and variables
    public String workoutName, exoName, totalExo, currentExo, exoPic, currentSet, setsGoal,
            repsGoal, loadGoal, restGoal, workoutId;
    /**
     * exoPosition is 1-based, while workout_exo positions are queried with exoPosition-1. exoType
     * 2 marks a superset, and typeData holds its type_data value.
     */
    public int exoPosition, exoId, typeData, exoType;
    public Button skipButton, directStartButton,
    postponeButton, supersetAddButton, superspeedButton;
    public boolean superspeed = false;
    /**
     * This is used both as the zero animation delay and as the fallback ID_Exo when no row
     * matches.
     */
    public static final int DEFAULT_POSITION = 0;
    public final Context context = this;
    public TextView workoutNameText, repsText, loadText, restText, setsText, supersetLabel,
            previousRepsText, previousLoadText;
    public ImageView exoIcon;
    public MaterialCardView exoIconCard;
    /**
     * This is the number of exercises in the current group. loadCurrentExo adds it to exoPosition
     * when it advances.
     */
    public int supersetCount = 1;
    /**
     * Both lists are handed to SupersetAdapter, so updateDisplay refills them in place.
     */
    public final ArrayList<String> supersetPositions = new ArrayList<>();
    public final ArrayList<String> supersetSets = new ArrayList<>();
    public SupersetAdapter supersetAdapter;
    public RecyclerView supersetList;
    public LinearLayout previousPerfsLayout, nextRepsLayout;

    /**
     * Start the {@link WorkoutDoExercise} activity for
     * the current exercise and close this one. Unless
     * in superspeed mode, also start the
     * {@link NotificationService}.
     */
    public void startWorkout() {
        // Log the workout start event
        DatabaseBackup.logEvent(
                context,
                "workout_started"
        );
        // The flag is cleared before leaving so that a later onResume does not act on a stale
        // switch request.
        SettingsStore.putBoolean("switch_to_added_exo", false);
        if (getIntent().getBooleanExtra("workout_on_the_go", false)) {
            DatabaseBackup.logEvent(context, "workout_on_the_go");
        }
        // Superspeed mode starts no notification service and only logs the event.
        if (!superspeed) {
            // Start the workout notification service
            Intent serviceIntent = new Intent(context, NotificationService.class);
            serviceIntent.putExtra("text", workoutName);
            serviceIntent.putExtra("page", 1);
            // A superset has several exercises, so the notification shows "Superset" instead of a
            // single name.
            serviceIntent.putExtra(
                    "notif_exo_name",
                    exoType == 2
                            ? "Superset"
                            : exoName
            );
            startService(serviceIntent);
        } else {
            DatabaseBackup.logEvent(context, "workout_superspeed");
        }
        // Start 'WorkoutDoExercise' activity
        Intent intent = new Intent(context, WorkoutDoExercise.class);
        // Send workout name, as well as other
        // variables used by the 'WorkoutDoExercise'
        // activity
        intent.putExtra("superspeedWorkout", superspeed);
        intent.putExtra(
                getString(R.string.key_workoutName),
                workoutName
        );
        intent.putExtra("workout_id", workoutId);
        intent.putExtra(
                getString(R.string.key_exoName),
                exoName
        );
        intent.putExtra("current_exo", currentExo);
        intent.putExtra("total_exo", totalExo);
        intent.putExtra("exo_pic", exoPic);
        intent.putExtra("current_set", currentSet);
        intent.putExtra("total_sets", setsGoal);
        intent.putExtra("reps", repsGoal);
        // A load of "." is sent as "0", the same mapping loadCurrentExo applies.
        if (loadGoal.equals(".")) {
            loadGoal = "0";
        }
        intent.putExtra("load", loadGoal);
        intent.putExtra("rest", restGoal);
        intent.putExtra("second", "0");
        // The next 5 values are empty defaults
        intent.putExtra("perfs_data_reps_goal", "");
        intent.putExtra("perfs_data_reps_valid", "");
        intent.putExtra("perfs_data_loads_goal", "");
        intent.putExtra("perfs_data_loads_valid", "");
        intent.putExtra("perfs_weight", 0);
        intent.putExtra("returned", true);

        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from WorkoutDoExercise
        // does not return here.
        finish();
    }

    /**
     * Set up the toolbar and the notification channel
     * on Android Oreo or higher, find the views,
     * animate them if the animations setting is
     * enabled, count the exercises of the workout,
     * set up the superset adapter, load the first
     * exercise and set the click listeners.
     * @param savedInstanceState, Bundle: the saved state
     *                            of the activity.
     */
    @SuppressLint({"SourceLockedOrientationActivity","SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the layout is
        // inflated with it.
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_workout_start);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Get toolbar from its id in the layout xml file
        Toolbar toolbar = findViewById(R.id.toolbar_edit_exo);
        // Attach toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
        // Create notification channel
        // (only available on Android Oreo or higher)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel adhanChannel = new NotificationChannel(
                    "WORKOUT",
                    "ProFit",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(adhanChannel);
        }
        setTitle(getIntent().getStringExtra(getString(R.string.key_workoutName)));
        // Instantiate views
        workoutNameText = findViewById(R.id.txt_start_workout_name);
        supersetLabel = findViewById(R.id.txt_start_exo_superset);
        exoIcon = findViewById(R.id.icon_exo_start_workout);
        repsText = findViewById(R.id.txt_start_workout_reps);
        loadText = findViewById(R.id.txt_start_workout_load);
        restText = findViewById(R.id.txt_start_workout_rest);
        setsText = findViewById(R.id.txt_start_workout_sets);
        directStartButton = findViewById(R.id.btnWorkoutStartDirect);
        superspeedButton = findViewById(R.id.btnWorkoutSuperspeed);
        skipButton = findViewById(R.id.btnSkipExo);
        postponeButton = findViewById(R.id.btnPostponeExo);
        supersetAddButton = findViewById(R.id.btnWorkoutAddExo);
        exoIconCard = findViewById(R.id.exo_card_icon_exo_layout);
        previousPerfsLayout = findViewById(R.id.exo_start_previous_perfs_layout);
        nextRepsLayout = findViewById(R.id.exo_next_reps_layout);
        previousRepsText = findViewById(R.id.txt_start_previous_reps);
        previousLoadText = findViewById(R.id.txt_start_previous_load);
        supersetList = findViewById(R.id.rv_start_superset);
        supersetList.setVisibility(View.GONE);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean showAnimations = defaultSharedPreferences.getBoolean(
                getString(R.string.key_animations),
                true
        );
        if (showAnimations) {
            ViewAnimations.fadeIn(
                    workoutNameText,
                    100,
                    500
            );
            ViewAnimations.scaleIn(
                    exoIconCard,
                    100,
                    250
            );
            LinearLayout nextRepLayout = findViewById(R.id.linear_layout_workout_start_next_rep);
            LinearLayout nextLoadLayout = findViewById(R.id.linear_layout_workout_start_next_load);
            LinearLayout nextRestLayout = findViewById(R.id.linear_layout_workout_start_next_rest);
            ViewAnimations.slideInFromTop(
                    nextRepLayout,
                    100,
                    500
            );
            ViewAnimations.slideInFromTop(
                    nextLoadLayout,
                    100,
                    500
            );
            ViewAnimations.slideInFromTop(
                    nextRestLayout,
                    100,
                    500
            );
        }
        Intent startWorkoutIntent = getIntent();
        workoutName = startWorkoutIntent.getStringExtra(getString(R.string.key_workoutName));
        workoutId = startWorkoutIntent.getStringExtra("workout_id");
        // Start at exercise No. 1; the first call
        // to loadCurrentExo does not advance
        exoPosition = 1;
        currentExo = "1";
        // Begin with 1
        currentSet = "1";
        // count(*) always returns one row, so totalExo is always set; a workout with no exercises
        // gives "0".
        Cursor cursor = ProFitDbHelper.getInstance(this).rawQuery2(
                "select count(*) from workout_exo\n"
                + "where ID_Workout == " + DatabaseUtils.sqlEscapeString(workoutId)
        );
        while (cursor.moveToNext()) {
            totalExo = Integer.toString(cursor.getInt(0));
        }
        cursor.close();
        // Disable postpone if there is no
        // later exercise
        postponeButton.setEnabled(Integer.parseInt(currentExo) < Integer.parseInt(totalExo));
        // This seeds set "1" for the adapter. updateDisplay clears the list and refills it when a
        // superset is shown.
        supersetSets.add(currentSet); // Populate list
        supersetAdapter = new SupersetAdapter(
                supersetPositions,
                this,
                workoutId,
                supersetSets,
                totalExo
        ); // Create and link adapter
        supersetList.setLayoutManager(
                new LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                )
        ); // Vertical layout for the recycler view
        supersetList.setAdapter(supersetAdapter);
        // Make the skip button invisible at first
        ViewAnimations.hideInstantly(skipButton);
        // Passing true keeps exoPosition at 1 and shows the first exercise without the slide-out
        // animation.
        loadCurrentExo(true);
        // In a workout on the go, superspeed mode is never offered.
        if (getIntent().getBooleanExtra("workout_on_the_go", false)) {
            superspeedButton.setVisibility(View.GONE);
        }
        // Each button gets the same handler type; the last argument (1 to 5) tells the handler
        // which one was tapped.
        skipButton.setOnClickListener(
                new WorkoutStartClickHandler(
                        WorkoutStart.this,
                        1
                )
        );
        exoIcon.setOnClickListener(
                new WorkoutStartClickHandler(
                        WorkoutStart.this,
                        2
                )
        );
        directStartButton.setOnClickListener(
                new WorkoutStartClickHandler(
                        WorkoutStart.this,
                        3
                )
        );
        superspeedButton.setOnClickListener(
                new WorkoutStartClickHandler(
                        WorkoutStart.this,
                        4
                )
        );
        postponeButton.setOnClickListener(
                new WorkoutStartClickHandler(
                        WorkoutStart.this,
                        5
                )
        );
    }

    /**
     * When an exercise was just added and should be
     * switched to, advance to the next exercise, then
     * reorder the workout depending on whether the
     * current exercise and the last one after it are
     * supersets, and reload the display. If both belong
     * to the same superset, show a dialog instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both flags are required. Only switch_to_added_exo is cleared, so a later resume does not
        // repeat the reorder.
        if (SettingsStore.getBoolean("switch_to_added_exo", false) &&
                SettingsStore.getBoolean("just_added_exo", false)) {
            SettingsStore.putBoolean("switch_to_added_exo", false);
            // The method first advances past the current exercise or group, so currentExo, exoType
            // and typeData now describe the next one.
            loadCurrentExo(false);
            ArrayList<Boolean> isSuperset = new ArrayList<>();
            ArrayList<Integer> exoSupersetCount = new ArrayList<>();
            // Inner join returns a cursor sorted by workout order
            ProFitDbHelper dbHelper = ProFitDbHelper.getInstance(context);
            StringBuilder query = new StringBuilder("select exos.name,workout_exo.type,workout_exo.type_data\n" +
                    "from workout_exo\n" +
                    "inner join exos\n" +
                    "on workout_exo.ID_Exo = exos.ID\n" +
                    "where ID_Workout == ").append(DatabaseUtils.sqlEscapeString(workoutId)).append("\n" +
                    "and position > ");
            Cursor cursor = CursorQuery.query(currentExo, 1, query,
                    " order by position asc", dbHelper);
            while (cursor.moveToNext()) {
                // type 2 marks a superset row, and its type_data identifies the group. Plain rows
                // record 0 so that both lists stay aligned.
                if (cursor.getInt(1) == 2) {
                    isSuperset.add(true);
                    exoSupersetCount.add(cursor.getInt(2));
                } else {
                    isSuperset.add(false);
                    exoSupersetCount.add(0);
                }
            }
            // lastEntry indexes the row with the highest position; with no returned row, nothing
            // is reordered.
            int lastEntry = isSuperset.size() - 1; // Index of last entry
            if (lastEntry < 0) {
                return;
            }
            if (exoType < 2 && !isSuperset.get(lastEntry)) { // Neither is a superset
                // Database positions are 0-based. For example, with currentExo "3" and lastEntry
                // 3, positions 2 and 6 are swapped.
                WorkoutUtils.swapExos(
                        Integer.parseInt(currentExo)-1,
                        Integer.parseInt(currentExo)+lastEntry,
                        ProFitDbHelper.getInstance(context),
                        workoutId
                );
            } else if (exoType < 2 && isSuperset.get(lastEntry)) { // Added exercise is a superset
                WorkoutUtils.reorderCaseB(
                        Integer.parseInt(currentExo)-1,
                        exoSupersetCount.get(lastEntry),
                        ProFitDbHelper.getInstance(context),
                        workoutId
                );
            } else if (exoType == 2 && !isSuperset.get(lastEntry)) { // Current exercise is a superset
                WorkoutUtils.shiftExosDown(
                        typeData,
                        Integer.parseInt(currentExo)+lastEntry,
                        ProFitDbHelper.getInstance(context),
                        workoutId
                );
            } else if (exoType == 2 && isSuperset.get(lastEntry)) { // User added an exercise while on a superset
                // A matching type_data means both rows are in the same superset. The method
                // returns before the reload at the end, so the display is not refreshed.
                if (typeData == exoSupersetCount.get(lastEntry)) {
                    DialogHelper.showMessage(
                            new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog),
                            R.string.text_already_superset,
                            R.string.text_ok,
                            null
                    );
                    return;
                }
                WorkoutUtils.swapExoRanges(
                        typeData,
                        exoSupersetCount.get(lastEntry),
                        ProFitDbHelper.getInstance(context),
                        workoutId
                );
            } else {
                // An exoType above 2 leaves both the order and the display unchanged.
                return;
            }
            // Passing true reloads at the same position, so the row now placed there is shown
            // without advancing again.
            loadCurrentExo(true);
        }
    }

    /**
     * Advances to the next exercise or superset unless
     * {@code animate} is true, then loads its name,
     * picture, sets, reps, load and rest goals and type
     * from the database, shows or hides the skip and
     * postpone buttons, and updates the display,
     * sliding the exercise icon out first when advancing
     * with animations enabled.
     * @param animate, boolean: true to keep the current
     *                 position, false to advance.
     */
    public final void loadCurrentExo(boolean animate) {
        // If next, add the exercise count
        // of the previous group to the
        // current position tracker.
        if (!animate) {
            // Advancing skips the whole group. For example, a superset of 3 at position 4 moves to
            // position 7. For a new superset, updateDisplay sets the count again.
            exoPosition += supersetCount;
            if (supersetCount > 1) {
                supersetCount = 1;
            }
        }
        currentExo = Integer.toString(exoPosition);
        // Go back to first set
        currentSet = "1";
        exoIconCard.setVisibility(View.VISIBLE);
        previousPerfsLayout.setVisibility(View.VISIBLE);
        nextRepsLayout.setVisibility(View.VISIBLE);
        // LIMIT takes an offset and a count, and exoPosition is 1-based. Position 5 gives "LIMIT
        // 4,1". When no row is found, every field keeps its previous value.
        Cursor cursor = ProFitDbHelper.getInstance(context).rawQuery2(
                "select exos.name, exos.picture, workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final,workout_exo.type,workout_exo.type_data,exos.ID\n"
                + "from workout_exo\n"
                + "inner join exos\n"
                + "on workout_exo.ID_Exo = exos.ID\n"
                + "where ID_Workout == " + DatabaseUtils.sqlEscapeString(workoutId) + "\n"
                + "order by position asc\n"
                + "LIMIT " + (exoPosition-1) + ",1"
        );
        while (cursor.moveToNext()) {
            exoName = cursor.getString(0);
            exoPic = cursor.getString(1);
            setsGoal = cursor.getString(2);
            repsGoal = cursor.getString(3);
            loadGoal = cursor.getString(4);
            // Per-set reps are stored as "12-10-8". currentSet is always "1" here, so "12" is
            // picked.
            if (repsGoal.contains("-")) {
                repsGoal = repsGoal.split("-")[Integer.parseInt(currentSet)-1]; // '-1', due to indexes occupying the range [0,n-1]
            }
            loadGoal = cursor.getString(4);
            if (loadGoal.contains("-")) {
                String selectedLoadGoal;
                // A per-set entry of "." becomes "0". For example, ".-40" at set 1 gives "0".
                if (!(selectedLoadGoal = loadGoal.split("-")[Integer.parseInt(currentSet)-1]).equals(".")) { // '-1', due to indexes occupying the range [0,n-1]
                    loadGoal = selectedLoadGoal;
                } else {
                    loadGoal = "0";
                }
            } else if (loadGoal.equals(".")) {
                loadGoal = "0";
            }
            restGoal = cursor.getString(5);
            // rest_final is used for the last set. With currentSet "1", that applies only when
            // setsGoal is "1".
            if (currentSet.equals(setsGoal)) {
                restGoal = cursor.getString(6);
            }
            exoType = cursor.getInt(7);
            // A superset always uses rest_final, whatever the set number.
            if (exoType == 2) {
                restGoal = cursor.getString(6);
            }
            typeData = cursor.getInt(8);
            exoId = cursor.getInt(9);
        }
        cursor.close();
        // Animate only 'Skip' if there's anything to show
        if (Integer.parseInt(currentExo) < Integer.parseInt(totalExo)) {
            if (skipButton.getVisibility() == View.GONE) {
                ViewAnimations.slideInFromBottom(skipButton);
            }
        } else {
            if (skipButton.getVisibility() == View.VISIBLE) {
                ViewAnimations.slideOutToBottom(skipButton);
            }
        }
        // Past the last exercise, nothing is displayed.
        if (Integer.parseInt(currentExo) <= Integer.parseInt(totalExo)) {
            boolean showAnimations = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(
                            getString(R.string.key_animations),
                            true
                    );
            // The slide-out runs only when advancing with animations on. The first load, or
            // disabled animations, go straight to updateDisplay.
            if (!animate & showAnimations) {
                // The icon moves right by its own width over 250 ms, matching the 250 ms label
                // slides and the later scale-in.
                TranslateAnimation exoIconGoAway =
                        new TranslateAnimation(
                                0.0F,
                                exoIcon.getWidth(),
                                0.0F,
                                0.0F
                        );
                exoIconGoAway.setDuration(250L);
                exoIcon.startAnimation(exoIconGoAway);
                // Slide the labels out while the icon
                // slides away, then show the new exercise
                // once the icon animation has ended
                exoIconGoAway.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Start origin labels disappearing
                        ViewAnimations.slideOutHorizontal(
                                supersetLabel,
                                250,
                                exoIcon.getWidth()
                        );
                        ViewAnimations.slideOutHorizontal(
                                workoutNameText,
                                250,
                                exoIcon.getWidth()
                        );
                        ViewAnimations.slideOutHorizontal(
                                setsText,
                                250,
                                exoIcon.getWidth()
                        );
                        ViewAnimations.slideOutHorizontal(
                                repsText,
                                250,
                                exoIcon.getWidth()
                        );
                        ViewAnimations.slideOutHorizontal(
                                loadText,
                                250,
                                exoIcon.getWidth()
                        );
                        ViewAnimations.slideOutHorizontal(
                                restText,
                                250,
                                exoIcon.getWidth()
                        );
                        ViewAnimations.slideOutHorizontal(
                                previousRepsText,
                                250,
                                exoIcon.getWidth()
                        );
                        ViewAnimations.slideOutHorizontal(
                                previousLoadText,
                                250,
                                exoIcon.getWidth()
                        );
                    }
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the first image is out, change
                        // it to the second
                        updateDisplay(250, true);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // No code inside. The interface requires
                        // this method.
                    }
                });
            } else {
                updateDisplay(250, false);
            }
            // On the last exercise there is nothing to skip to or postpone to, so both buttons are
            // disabled and slid out.
            if (Integer.parseInt(currentExo) == Integer.parseInt(totalExo)) {
                skipButton.setEnabled(false);
                ViewAnimations.slideOutToBottom(skipButton);
                postponeButton.setEnabled(false);
                ViewAnimations.slideOutToBottom(postponeButton);
            }
        }
    }

    /**
     * Updates the displayed activity elements.
     * <br>
     * <br> First shows the {@code supersetLabel}
     * if the current exercise is a superset.
     * <br> Then, if the {@code animate} boolean
     * is true, scales in the {@code exoIcon}
     * and the rest of the activity's labels.
     * <br> Afterwards, sets the text for the
     * activity's labels, including the previous
     * performances of the exercise, and fills the
     * recycler view that shows the superset if the
     * current exercise is a superset.
     * <br> Lastly, disables the skip and postpone
     * buttons if the superset reaches the end of the
     * workout, and on a workout on the go hides the
     * Superspeed button and shows the add button.
     * @param animationDuration int: the length of the
     *                              animation.
     * @param animate boolean: whether to scale in the
     *                         exercise icon and labels.
     */
    public final void updateDisplay(int animationDuration, boolean animate) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The index defaults to "0", the first entry of pref_weight_entries, and must stay within
        // weightUnits.
        int weightUnitIndex = PreferenceReader.getIntPreference(
                context,
                R.string.key_weight_unit,
                sharedPreferences,
                "0"
        );
        ArrayList<String> weightUnits = new ArrayList<>(
                ResourceArrays.getStringList(
                        context,
                        R.array.pref_weight_entries
                ));
        if (exoType == 2) {
            supersetLabel.setVisibility(View.VISIBLE);
            ViewAnimations.scaleIn(
                    supersetLabel,
                    DEFAULT_POSITION,
                    animationDuration
            );
        }
        if (animate) {
            ViewAnimations.scaleIn(exoIcon, DEFAULT_POSITION, animationDuration);
            ViewAnimations.scaleIn(workoutNameText, DEFAULT_POSITION, animationDuration);
            ViewAnimations.scaleIn(setsText, DEFAULT_POSITION, animationDuration);
            ViewAnimations.scaleIn(repsText, DEFAULT_POSITION, animationDuration);
            ViewAnimations.scaleIn(loadText, DEFAULT_POSITION, animationDuration);
            ViewAnimations.scaleIn(restText, DEFAULT_POSITION, animationDuration);
            ViewAnimations.scaleIn(previousRepsText, DEFAULT_POSITION, animationDuration);
            ViewAnimations.scaleIn(previousLoadText, DEFAULT_POSITION, animationDuration);
        }
        workoutNameText.setText(exoName);
        ImageLoader.load(exoIcon, exoPic);
        TextAppender.appendText(new StringBuilder().append(getString(R.string.title_exo)).append(" ")
                .append(currentExo).append("/").append(totalExo)
                .append("  |  ").append(getString(R.string.title_set)).append(" ").append(currentSet)
                .append("/"), setsGoal, setsText); // Show exercise and set progress
        repsText.setText(repsGoal);
        loadText.setText(loadGoal + " " + weightUnits.get(weightUnitIndex));
        // Database positions are 0-based, so currentExo "3" matches position 2. ID_Exo stays 0
        // when no row matches.
        Cursor searchCurrentExoId = ProFitDbHelper.getInstance(this).rawQuery2(
                "select ID_Exo\n"
                        + "from workout_exo\n"
                        + "where ID_Workout == " + DatabaseUtils.sqlEscapeString(workoutId) + " and position == "
                        + (Integer.parseInt(currentExo)-1)
        );
        int ID_Exo = DEFAULT_POSITION;
        while (searchCurrentExoId.moveToNext()) {
            ID_Exo = searchCurrentExoId.getInt(0);
        }
        searchCurrentExoId.close();
        ProFitDbHelper database = ProFitDbHelper.getInstance(this);
        // Only the most recent performance by date of this exercise in this workout is read.
        String rawQuery = "select reps_valid,loads_valid from perfs\n"
                + "where ID_exo == " + ID_Exo + " and ID_Workout == "
                + DatabaseUtils.sqlEscapeString(workoutId)
                + "\norder by date DESC"
                + "\nlimit 0,1";
        Cursor cursor = database.rawQuery2(rawQuery);
        // With no earlier performance, "" splits into one empty element, so set 1 finds it empty
        // and the layout is hidden.
        String reps = "";
        String loads = "";
        while (cursor.moveToNext()) {
            reps = cursor.getString(0);
            loads = cursor.getString(1);
        }
        cursor.close();
        String[] repsArray = reps.split("-");
        String[] loadsArray = loads.split("-");
        if (repsArray.length >= Integer.parseInt(currentSet)) {
            if (!TextUtils.isEmpty(repsArray[Integer.parseInt(currentSet)-1])) {
                previousRepsText.setText(
                        repsArray[Integer.parseInt(currentSet) - 1]
                );
                previousPerfsLayout.setVisibility(View.VISIBLE);
            } else {
                previousPerfsLayout.setVisibility(View.GONE);
            }
        } else {
            previousPerfsLayout.setVisibility(View.GONE);
        }
        // This check runs after the reps check, so its visibility decision is the one that stays.
        if (loadsArray.length >= Integer.parseInt(currentSet)) {
            if (!TextUtils.isEmpty(loadsArray[Integer.parseInt(currentSet)-1])) {
                previousLoadText.setText(
                        loadsArray[Integer.parseInt(currentSet) - 1]
                );
                previousPerfsLayout.setVisibility(View.VISIBLE);
            } else {
                previousPerfsLayout.setVisibility(View.GONE);
            }
        } else {
            previousPerfsLayout.setVisibility(View.GONE);
        }
        // restGoal must parse as an integer.
        restText.setText(DateTimeHelper.formatDuration(Integer.parseInt(restGoal)));
        if (exoType == 2) {
            skipButton.setText(R.string.btn_skip_superset);
            exoIconCard.setVisibility(View.GONE);
            previousPerfsLayout.setVisibility(View.GONE);
            nextRepsLayout.setVisibility(View.GONE);
            // The group size sets supersetCount, which the next advancing loadCurrentExo adds to
            // exoPosition.
            supersetCount = WorkoutUtils.countExosOfType(
                    typeData,
                    ProFitDbHelper.getInstance(context),
                    workoutId
            );
            supersetList.setVisibility(View.VISIBLE);
            supersetPositions.clear();
            supersetSets.clear();
            for (int i = 0 ; i < supersetCount ; i++) {
                // Positions are 1-based from exoPosition. For example, exoPosition 4 with a count
                // of 3 gives "4", "5" and "6".
                supersetPositions.add(String.valueOf(exoPosition+i));
                supersetSets.add(currentSet); // Add the current set for
                // every combined exercise
            }
            supersetAdapter.notifyDataSetChanged(); // Update supersets.
            // This handles a group that reaches the last exercise. For example, 4 + 3 = 7 >
            // totalExo 6, so skip and postpone are disabled.
            if (exoPosition + supersetCount > Integer.parseInt(totalExo)) {
                skipButton.setEnabled(false);
                ViewAnimations.slideOutToBottom(skipButton);
                postponeButton.setEnabled(false);
                ViewAnimations.slideOutToBottom(postponeButton);
            }
            workoutNameText.setVisibility(View.GONE);
            setsText.setVisibility(View.GONE);
            supersetLabel.setText(getString(R.string.text_superset) + "  |  "
                    + getString(R.string.title_set) + " " + currentSet + "/" + setsGoal);
            // On a workout on the go, the add button replaces superspeed, with handler code 0.
            if (getIntent().getBooleanExtra("workout_on_the_go", false)) {
                superspeedButton.setVisibility(View.GONE);
                supersetAddButton.setVisibility(View.VISIBLE);
                supersetAddButton.setOnClickListener(
                        new WorkoutStartClickHandler(
                                WorkoutStart.this,
                                0
                        )
                );
            }
        } else {
            supersetList.setVisibility(View.GONE);
            workoutNameText.setVisibility(View.VISIBLE);
            setsText.setVisibility(View.VISIBLE);
            skipButton.setText(R.string.btn_skip_exo);
            supersetLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Close the activity on back press.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Create the menu that does not contain
     * any items and return the set up menu.
     * @param menu, Menu: The menu to be inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    /**
     * Close the activity when the home
     * item is tapped.
     * @param item MenuItem: the tapped menu item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // This returns true for every item, so unmatched items are also reported as handled.
        return true;
    }
}
