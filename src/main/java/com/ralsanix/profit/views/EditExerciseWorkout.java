/*
 * Shows a screen for editing one exercise entry of a workout, or for adding a new one: sets, reps
 * or a timed duration, loads, rest times, superset group and notes. onCreate reads the "sender"
 * intent extra and either fills the fields from the existing workout_exo row data in the extras,
 * or restores the last snapshot that onStop stored in tempPrefs. It then builds the superset
 * spinner from the database and attaches listener objects that call back into the public
 * increase/decrease, updateVolume and setSupersetMode methods. Per-set reps and loads live in
 * repsList and loadsList behind repsLoadAdapter. saveExercise normalizes the inputs and then
 * updates a workout_exo row, inserts a perfs row, or inserts a new workout_exo row after superset
 * ordering checks; it then resyncs the superset group through addSupersetSets and finishes.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.ralsanix.profit.R;

import app.workout.RepsLoadsAdapter;
import app.workout.NumberFocusListener;
import app.workout.EditTextNumbers;
import app.workout.EditTextInts;
import app.workout.EditTextMatcher;

import app.tutorial.TutorialSequence;
import app.tutorial.Spotlight;
import app.tutorial.SpotlightConfig;
import app.tutorial.TipView;
import app.tutorial.LinearFadeAnimation;
import app.tutorial.ScaleFadeAnimation;

import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import app.targets.ViewBounds;

import app.tutorial.RoundedShape;

import app.ui.SettingsStore;
import app.ui.InputUtils;
import app.ui.BadgeManager;
import app.ui.ViewAnimations;

import app.listeners.EditWorkoutDialogListener;
import app.listeners.ExerciseWorkoutClickListener;
import app.listeners.ExerciseWorkoutLongClickListener;
import app.listeners.ExerciseWorkoutCheckListener;
import app.listeners.WorkoutButtonBinder;
import app.listeners.EditExercisePollRunnable;

import app.format.DateTimeHelper;

import images.ImageLoader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Every view and state field is public, and each listener is built with this activity plus an
 * integer code, so listener classes outside this file read and change these members directly.
 */
public class EditExerciseWorkout extends AppCompatActivity {

    /**
     * Used both as the number zero in comparisons and as index 0 when taking the first element of
     * split results.
     */
    public static final int ZERO_VALUE = 0;

    public ProFitDbHelper db;
    public LinearLayout timerLayout;
    public LinearLayout repsLayout;
    /**
     * Holds one reps string per set and backs repsLoadAdapter together with loadsList;
     * updateSetCount appends to or removes from both lists at the same index, so they stay the
     * same length.
     */
    public final java.util.ArrayList<String> repsList = new java.util.ArrayList<>();
    public final java.util.ArrayList<String> loadsList = new java.util.ArrayList<>();
    public TextInputEditText setsInput;
    public TextInputEditText repsInput;
    public TextInputEditText loadsInput;
    public TextInputEditText timerInput;
    public TextInputEditText restSetsInput;
    public TextInputEditText restFinalInput;
    public ImageButton btnSetAdd;
    public ImageButton btnSetSub;
    public ImageButton btnRepsAdd;
    public ImageButton btnRepsSub;
    public ImageButton btnTimerAdd;
    public ImageButton btnTimerSub;
    public ImageButton btnLoadsAdd;
    public ImageButton btnLoadsSub;
    public ImageButton restBetweenSetsAdd;
    public ImageButton restBetweenSetsSub;
    public ImageButton restFinalAdd;
    public ImageButton restFinalSub;
    public ImageView exoIcon;
    public ImageView supersetHelpIcon;
    public ImageView timerHelpIcon;
    public Button btnValid, btnCancel;
    public TextView exoNameText;
    public RadioButton repsRadio;
    public RadioButton timerRadio;
    public CheckBox sameRepsCheck;
    public MaterialCardView mainCard;
    public MaterialCardView repsCard;
    public ImageButton btnSetAddRv;
    public ImageButton btnSetSubRv;
    public TextInputEditText setsInputRv;
    public CheckBox supersetCheck;
    public Spinner supersetSpinner;
    public Spinner timerGoalSpinner;
    public LinearLayout timerGoalLayout;
    public TextView volumeText;
    public RelativeLayout volumeLayout;
    public RelativeLayout previousLoadsLayout;
    /**
     * Label taken from pref_weight_entries at the index stored in the weight unit preference;
     * updateVolume appends it to the volume text.
     */
    public String weightUnit;
    public EditText notesInput;
    /**
     * Set to true by every increase/decrease method and read by onBackPressed, which shows the
     * save dialog only when it is true.
     */
    public boolean hasChanges = false;
    public TextView previousRepsText;
    public TextView previousLoadText;
    /**
     * Rest texts captured by setSupersetMode(true) and written back by setSupersetMode(false);
     * they fall back to 01:30 and 02:30 when empty.
     */
    public String savedRestSets;
    public String savedRestFinal;
    /**
     * Built while the activity is constructed, so posted runnables run on the main thread;
     * onCreate posts the poll runnable to it and onStop removes the callbacks for refreshRunnable.
     */
    public final Handler handler = new Handler();
    public Runnable refreshRunnable;
    public RepsLoadsAdapter repsLoadAdapter;
    public Context context;
    /**
     * Private preferences file "temp_exo_data"; this class reads the keys "edit_exo_prefs", "reps"
     * and "loads" from it.
     */
    public SharedPreferences tempPrefs;

    /**
     * Finds the latest recorded performance for this exercise and, when there is one, shows its
     * reps and loads and runs a two-step tutorial; otherwise hides the block. It first looks for
     * the workout_exo row at this position in the workout and uses that row's perfs; with no such
     * row it falls back to perfs for the exercise id when that id is positive.
     */
    public final void showPreviousLoads(){
        android.database.Cursor c;
        int id_exo = getIntent().getIntExtra("id_exo", -1);
        int position = getIntent().getIntExtra("position", 999);
        // workout_id arrives as a String extra and must hold a decimal integer, because
        // Integer.parseInt throws on anything else, null included.
        int workout_id = Integer.parseInt(getIntent().getStringExtra("workout_id"));
        String selectQuery = "select id from workout_exo\n" +
                "where position ==" + position + " and id_workout ==" + workout_id;
        c = db.rawQuery2(selectQuery);
        String workout_exo_id = "";
        String reps = "";
        String loads = "";
        // When several rows match, the loop leaves the last one's id in workout_exo_id.
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                workout_exo_id = c.getString(0);
            }
            c.close();
            // Ordering by date descending with limit 0,1 keeps only the most recent performance of
            // this workout_exo row inside this workout.
            selectQuery = "select reps_valid,loads_valid from perfs\n" +
                    "where ID_Workout_Exo == " + workout_exo_id + " and ID_Workout == " + workout_id + "\n" +
                    "order by date DESC\n" +
                    "limit 0,1";
            c = db.rawQuery2(selectQuery);
        } else if (id_exo > ZERO_VALUE) {
            c.close();
            // This fallback ignores the workout and takes the most recent performance of the
            // exercise id from any workout.
            selectQuery = "select reps_valid,loads_valid from perfs\n" +
                    "where ID_Exo == " + id_exo + "\n" +
                    "order by date DESC\n" +
                    "limit 0,1";
            c = db.rawQuery2(selectQuery);
        }
        if (c.getCount() > ZERO_VALUE){

            // The query returns at most one row, so reps and loads end up with that row's
            // reps_valid and loads_valid.
            while (c.moveToNext()) {
                reps = c.getString(0);
                loads = c.getString(1);
            }
            c.close();

            previousLoadsLayout.setVisibility(View.VISIBLE);
            previousRepsText.setText(reps);
            previousLoadText.setText(loads);

            // Tutorial highlighting the previous performance and the volume
            TutorialSequence seq = new TutorialSequence(this, "PREVIOUS_LOAD_EXO");
            TipView tip1 = new TipView(this);
            tip1.tipText.setCorner(30);
            int colorPrimary = getResources().getColor(R.color.colorPrimary);
            tip1.tipText.setTextColor(colorPrimary);
            tip1.tipText.setText(R.string.text_previous_reps);

            TipView tip2 = new TipView(this);
            tip2.tipText.setCorner(30);
            int colorPrimary2 = getResources().getColor(R.color.colorPrimary);
            tip2.tipText.setTextColor(colorPrimary2);
            tip2.tipText.setText(R.string.text_volume_help);

            Spotlight s1 = new Spotlight(this);
            s1.setTarget(new ViewBounds(previousLoadsLayout));
            Spotlight.setTipView(s1, tip1);
            // Only the first spotlight is set to dismiss on touch; the second one gets no such
            // call.
            Spotlight.setDismissOnTouch(s1, true);
            Spotlight.setShapePadding(s1, 8);
            Spotlight.setRadius(s1, 2);
            Spotlight.setAnimated(s1, true);
            // Without a shape already set, a rounded shape is built from the target's bounds; this
            // must come before the padding line below, which dereferences s1.shape.
            if (s1.shape == null) {
                s1.setShape(new RoundedShape(((ViewBounds) s1.target).getBounds(), false));
            }
            if (s1.animationFactory == null) {
                // The animation depends on alternateAnimation: LinearFadeAnimation when it is
                // false, ScaleFadeAnimation when it is true.
                s1.setAnimationFactory(!s1.alternateAnimation ? new LinearFadeAnimation() : new ScaleFadeAnimation());
            }
            s1.shape.setPadding(s1.shapePadding);

            Spotlight s2 = new Spotlight(this);
            s2.setTarget(new ViewBounds(volumeLayout));
            Spotlight.setTipView(s2, tip2);
            Spotlight.setShapePadding(s2, 8);
            Spotlight.setRadius(s2, 2);
            Spotlight.setAnimated(s2, true);
            if (s2.shape == null) {
                s2.setShape(new RoundedShape(((ViewBounds) s2.target).getBounds(), false));
            }
            if (s2.animationFactory == null) {
                s2.setAnimationFactory(!s2.alternateAnimation ? new LinearFadeAnimation() : new ScaleFadeAnimation());
            }
            s2.shape.setPadding(s2.shapePadding);

            // The sequence's config is applied to each spotlight only when it is non-null;
            // otherwise each spotlight keeps its own settings.
            SpotlightConfig config1 = seq.config;
            if (config1 != null) {
                s1.setConfig(config1);
            }
            seq.spotlights.add(s1);
            SpotlightConfig config2 = seq.config;
            if (config2 != null) {
                s2.setConfig(config2);
            }
            seq.spotlights.add(s2);
            seq.start();
        }
        else{
            c.close();
            previousLoadsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When position is greater than repsLoadAdapter.getItemCount(), a row is appended that copies the reps
     * and load at position - 2, so position 4 copies index 2. Otherwise the entry at position is
     * removed and the first position entries are joined into "reps" and "loads". Those are the
     * keys that saveExercise, updateVolume and addSupersetSets read from tempPrefs when
     * sameRepsCheck is unchecked.
     */
    public final void updateSetCount(int position){

        // Append branch: position is the new set count, so the copied entry at position - 2 is the
        // last existing row. Going from 3 to 4 sets copies index 2 and notifies an insertion at
        // index 3. It needs position >= 2, or get throws.
        if(position>repsLoadAdapter.getItemCount()) {
            repsList.add(repsList.get(position - 2));
            loadsList.add(loadsList.get(position - 2));
            repsLoadAdapter.notifyItemInserted(position-1);
        }
        else {
            // Removal branch: position is the index that goes away. With 4 rows and position 3,
            // the last row (index 3) is removed and the loops below join indices 0 to 2.
            repsList.remove(position);
            loadsList.remove(position);
            repsLoadAdapter.notifyItemRangeRemoved(position, 1);

            String reps_txt = "";
            String loads_txt = "";
            // Each load is rewritten in place: "." becomes "0" first so toDecimalString gets a
            // number, then the normalized value is appended. The dash is left off only when i
            // equals getItemCount() - 1, so the joined string has no trailing dash on the last
            // row.
            for (int i = ZERO_VALUE; i < position; i++) {
                if (repsLoadAdapter.loads.get(i).equals(".")) {
                    repsLoadAdapter.loads.set(i, "0");
                }
                repsLoadAdapter.loads.set(i, WorkoutUtils.toDecimalString(repsLoadAdapter.loads.get(i)));
                if (i == repsLoadAdapter.getItemCount() - 1) {
                    loads_txt = loads_txt + repsLoadAdapter.loads.get(i);
                } else {
                    loads_txt = loads_txt + repsLoadAdapter.loads.get(i) + "-";
                }
            }
            // Reps are normalized with toIntegerString and joined the same way, so "reps" and
            // "loads" end up with the same number of dash-separated parts.
            for (int i = ZERO_VALUE; i < position; i++) {
                repsLoadAdapter.reps.set(i, WorkoutUtils.toIntegerString(repsLoadAdapter.reps.get(i)));
                if (i == repsLoadAdapter.getItemCount() - 1) {
                    reps_txt = reps_txt + repsLoadAdapter.reps.get(i);
                } else {
                    reps_txt = reps_txt + repsLoadAdapter.reps.get(i) + "-";
                }
            }
            // commit writes synchronously, so the stored strings are in place before this method
            // returns and before anything reads these keys.
            repsLoadAdapter.editor.putString("reps", reps_txt).commit();
            repsLoadAdapter.editor.putString("loads", loads_txt).commit();
            tempPrefs.edit().clear();
        }
    }

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences and theme are prepared before super.onCreate and before setContentView
        // inflates the layout.
        SettingsStore.ensurePrefs(getApplicationContext());
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Replaces the default window transition with the activity_in/activity_out animations for
        // this screen's entry.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_edit_exercises_workout);
        // The screen is locked to portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_edit_exo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        tempPrefs = getSharedPreferences("temp_exo_data", MODE_PRIVATE);
        repsLayout = findViewById(R.id.reps_layout);

        timerLayout = findViewById(R.id.timer_layout);
        btnSetAdd = findViewById(R.id.btnSetAdd);
        btnSetSub = findViewById(R.id.btnSetSub);
        btnRepsAdd = findViewById(R.id.btnRepsAdd);
        btnRepsSub = findViewById(R.id.btnRepsSub);
        btnTimerAdd = findViewById(R.id.btnTimerAdd);
        btnTimerSub = findViewById(R.id.btnTimerSub);
        btnLoadsAdd = findViewById(R.id.btnLoadsAdd);
        btnLoadsSub = findViewById(R.id.btnLoadsSub);
        restBetweenSetsAdd = findViewById(R.id.btnRestBetweenSetsAdd);
        restBetweenSetsSub = findViewById(R.id.btnRestBetweenSetSub);
        restFinalAdd = findViewById(R.id.btnRestFinalAdd);
        restFinalSub = findViewById(R.id.btnRestFinalSub);
        setsInput = findViewById(R.id.Sets_txt_input);
        // Sets and reps take whole numbers only; loads also accept a decimal point.
        setsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        repsInput = findViewById(R.id.Reps_txt_input);
        repsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        timerInput = findViewById(R.id.timer_txt_input);
        loadsInput = findViewById(R.id.Loads_txt_input);
        loadsInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        restSetsInput = findViewById(R.id.RestSets_txt_input);
        restFinalInput = findViewById(R.id.RestFinal_txt_input);
        exoIcon = findViewById(R.id.icon_exo_workout);
        btnValid = findViewById(R.id.btnExoValid);
        btnCancel = findViewById(R.id.btnExoCancel);
        exoNameText = findViewById(R.id.txtEditExoName);
        repsRadio = findViewById(R.id.rbReps);
        timerRadio = findViewById(R.id.rbTimer);
        // Reps mode is the default; the timed branches below switch to timerRadio when the stored
        // reps text holds a time.
        repsRadio.setChecked(true);
        sameRepsCheck = findViewById(R.id.chk_same_reps);
        mainCard = findViewById(R.id.main_card);
        repsCard = findViewById(R.id.rv_card);
        btnSetAddRv = findViewById(R.id.btnSetAdd_rv);
        btnSetSubRv = findViewById(R.id.btnSetSub_rv);
        setsInputRv = findViewById(R.id.Sets_txt_input_rv);
        // The per-set count field cannot be typed into; its value comes from code, such as the
        // number of per-set entries filled in below.
        setsInputRv.setEnabled(false);
        setsInputRv.setInputType(InputType.TYPE_CLASS_NUMBER);
        supersetCheck = findViewById(R.id.chk_superset);
        supersetSpinner = findViewById(R.id.superset_spin);
        // The group spinner stays hidden until a superset extra or the superset check turns
        // superset mode on.
        supersetSpinner.setVisibility(View.GONE);
        supersetHelpIcon = findViewById(R.id.superset_help);
        timerHelpIcon = findViewById(R.id.timer_help);
        timerGoalSpinner = findViewById(R.id.timer_goal_spin);
        timerGoalLayout = findViewById(R.id.timer_goal_layout);
        volumeText = findViewById(R.id.txt_exo_volume);
        volumeLayout = findViewById(R.id.txt_exo_volume_layout);
        previousRepsText = findViewById(R.id.txt_exo_previous_reps);
        previousLoadText = findViewById(R.id.txt_exo_previous_load);
        previousLoadsLayout = findViewById(R.id.previous_loads_edit_exo);

        androidx.recyclerview.widget.RecyclerView recyclerView = findViewById(R.id.recycler_view_reps_load);
        // The adapter receives the same repsList and loadsList objects, so clearing and refilling
        // them below and then calling notifyDataSetChanged updates the list on screen.
        repsLoadAdapter = new RepsLoadsAdapter(repsList, loadsList, this);
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(repsLoadAdapter);
        // The weight unit preference stores an index as a string, defaulting to "0", which selects
        // the first label of pref_weight_entries.
        int weight_unit_label = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.key_weight_unit), "0"));
        List<String> units_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pref_weight_entries)));
        weightUnit = units_list.get(weight_unit_label);

        db = ProFitDbHelper.getInstance(this);

        exoNameText.setText(getIntent().getStringExtra(getString(R.string.key_exoName)));

        String exo_pic_id = getIntent().getStringExtra(getString(R.string.key_exo_pic_id));
        ImageLoader.load(exoIcon, exo_pic_id);

        // The same index lookup is repeated to label the load field with the unit.
        int weight_unit = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.key_weight_unit), "0"));
        List<String> unitsList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pref_weight_entries)));
        TextView unitLoadText = findViewById(R.id.txtUnitLoad);
        unitLoadText.setText(unitsList.get(weight_unit));

        previousLoadsLayout.setVisibility(View.GONE);

        // The "sender" extra must be present, since equals is called on it. "desc_workout" means
        // an existing workout_exo row is being edited, and "exo_reps" then decides between three
        // layouts.
        if(getIntent().getStringExtra("sender").equals("desc_workout")){

            // Per-set format: the text holds two lines, reps joined by "-" on the first and loads
            // on the second. "10-8-6\n40-45-50" gives 3 rows, and any "." load is stored as "0".
            if(getIntent().getStringExtra("exo_reps").contains("-")){
                timerLayout.setVisibility(View.GONE);
                mainCard.setVisibility(View.GONE);
                String[] reps = getIntent().getStringExtra("exo_reps").split("\n")[ZERO_VALUE].split("-");
                String[] loads = getIntent().getStringExtra("exo_reps").split("\n")[1].split("-");
                int count_d=reps.length;
                setsInputRv.setText(Integer.toString(count_d));
                repsList.clear();
                loadsList.clear();
                for (int i = ZERO_VALUE; i<count_d;i++){
                    repsList.add(reps[i]);

                    if (loads[i].equals(".")) {
                        loadsList.add("0");
                    }
                    else{
                        loadsList.add(loads[i]);}
                }
                repsLoadAdapter.notifyDataSetChanged();
                // Only tokens 0 and 2 of the space-split "exo_rest" are used, as rest between sets
                // and final rest, so the extra needs at least three space-separated tokens.
                String rest[] = getIntent().getStringExtra("exo_rest").split(" ");
                restSetsInput.setText(rest[0]);
                restFinalInput.setText(rest[2]);
            }else if(getIntent().getStringExtra("exo_reps").contains(":")){
                sameRepsCheck.setChecked(true);
                sameRepsCheck.setEnabled(false);
                sameRepsCheck.setAlpha(0.5f);
                repsCard.setVisibility(View.GONE);
                // Split on "x" gives sets, then reps or a time, then a load with the unit label.
                // "3x00:45" gives 3 sets with timer 00:45 and reps fixed to "1"; the volume row is
                // hidden because volume is not computed for time.
                String reps[] = getIntent().getStringExtra("exo_reps").split("x");
                if(reps.length>ZERO_VALUE)
                    setsInput.setText(reps[ZERO_VALUE]);
                if (reps.length>1){
                    if(reps[1].contains(":")) {
                        timerInput.setText(reps[1]);
                        repsInput.setText("1");
                        timerLayout.setVisibility(View.VISIBLE);
                        repsLayout.setVisibility(View.GONE);
                        timerRadio.setChecked(true);
                        volumeLayout.setVisibility(View.GONE);
                    } else
                        repsInput.setText(reps[1]);
                }
                if (reps.length>2){
                    // The load part is split on the unit label and its first piece is kept, so if
                    // the label were kg, "40kg" would give "40".
                    String loads[] = reps[2].split(unitsList.get(weight_unit));
                    loadsInput.setText(loads[ZERO_VALUE]);
                }
                String rest[] = getIntent().getStringExtra("exo_rest").split(" ");
                restSetsInput.setText(rest[0]);
                restFinalInput.setText(rest[2]);
            } else {
                timerLayout.setVisibility(View.GONE);
                sameRepsCheck.setChecked(true);
                repsCard.setVisibility(View.GONE);
                String reps[] = getIntent().getStringExtra("exo_reps").split("x");
                if(reps.length>ZERO_VALUE)
                    setsInput.setText(reps[ZERO_VALUE]);
                if (reps.length>1) {
                    if (reps[1].contains(":")) {
                        timerInput.setText(reps[1]);
                        repsInput.setText("1");
                        timerLayout.setVisibility(View.VISIBLE);
                        repsLayout.setVisibility(View.GONE);
                        timerRadio.setChecked(true);
                        volumeLayout.setVisibility(View.GONE);
                    } else {
                        repsInput.setText(reps[1]);
                    }
                }
                if (reps.length>2){
                    String loads[] = reps[2].split(unitsList.get(weight_unit));
                    loadsInput.setText(loads[ZERO_VALUE]);
                }
                String rest[] = getIntent().getStringExtra("exo_rest").split(" ");
                restSetsInput.setText(rest[0]);
                restFinalInput.setText(rest[2]);
            }

            // Runs after the fields are filled, so the previous-performance block and its tutorial
            // appear over a filled form.
            showPreviousLoads();

        }else{
            // Any other sender adds a new entry. The form restores the snapshot that onStop
            // stored, but only when it splits into exactly six dash-separated parts, for example
            // "3-10-40-01:30-02:30-00:05".
            showPreviousLoads();
            timerLayout.setVisibility(View.GONE);
            repsRadio.setChecked(true);
            sameRepsCheck.setChecked(true);
            String prefs = tempPrefs.getString("edit_exo_prefs", "0");
            if (!prefs.equals("0") & prefs.split("-").length==6) {
                String pref_input[] = prefs.split("-");
                setsInput.setText(pref_input[ZERO_VALUE]);
                repsInput.setText(pref_input[1]);
                loadsInput.setText(pref_input[2]);
                restSetsInput.setText(pref_input[3]);
                restFinalInput.setText(pref_input[4]);
                timerInput.setText(pref_input[5]);
            }

            // New entries start in same-reps mode, so the per-set list card is hidden.
            repsCard.setVisibility(View.GONE);

        }

        // Rest hints are first set to the non-superset wording; setSupersetMode(true) below
        // replaces them when a superset extra is present.
        TextInputLayout RestSets_txt_input_layout = findViewById(R.id.RestSets_txt_input_layout);
        RestSets_txt_input_layout.setHint(getString(R.string.title_restSets));
        restSetsInput.setHint(getString(R.string.title_restSets));
        TextInputLayout RestFinal_txt_input_layout = findViewById(R.id.RestFinal_txt_input_layout);
        RestFinal_txt_input_layout.setHint(getString(R.string.title_restFinal));
        restFinalInput.setHint(getString(R.string.title_restFinal));

        java.util.ArrayList<String> superset = new java.util.ArrayList<>();
        String query;
        android.database.Cursor c;
        int workout_id = Integer.parseInt(getIntent().getStringExtra("workout_id"));

        // Reads the highest superset group number among type 2 rows of this workout. The spinner
        // then offers 1 up to that number plus one, so with groups up to 2 it shows "1", "2" and
        // "3", and the last entry starts a new group.
        query = "select MAX(CAST(type_data AS INT)) from workout_exo\n" +
                "where ID_Workout == " + workout_id + "\n" +
                "and type == 2";
        c = db.rawQuery2(query);
        c.moveToFirst();
        int supersetCount = c.getInt(ZERO_VALUE);
        for(int i = 0; i<supersetCount+1; i++) {
            superset.add(Integer.toString(i+1));
        }

        String[] supersets = superset.toArray(new String[ZERO_VALUE]);
        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter(this, R.layout.dropdown_item, supersets);
        arrayAdapter.setDropDownViewResource(R.layout.dropdown_list_item);
        arrayAdapter.setDropDownViewTheme(getTheme());
        supersetSpinner.setAdapter(arrayAdapter);

        // superset_id is 1-based, so it is reduced by 1 to become a spinner index, and it is only
        // selected when it is below the spinner count.
        if (getIntent().getBooleanExtra("superset", false)) {
            supersetSpinner.setVisibility(View.VISIBLE);
            supersetCheck.setChecked(true);
            // hasChanges stays false after the preset, so pressing back without edits closes the
            // screen without the save dialog.
            hasChanges = false;
            if(supersetSpinner.getCount()> getIntent().getIntExtra("superset_id", -1)-1) {
                supersetSpinner.setSelection(getIntent().getIntExtra("superset_id", -1) - 1);
            }
            setSupersetMode(true);
        }
        // force_superset also presets the group, and then disables both the check and the spinner,
        // so this entry cannot leave that group or change it.
        if (getIntent().getIntExtra("force_superset", -1) > ZERO_VALUE ) {
            supersetSpinner.setVisibility(View.VISIBLE);
            supersetCheck.setChecked(true);
            hasChanges = false;
            if(supersetSpinner.getCount()>getIntent().getIntExtra("force_superset", 1)-1) {
                supersetSpinner.setSelection(getIntent().getIntExtra("force_superset", 1) - 1);
            }
            setSupersetMode(true);
            supersetCheck.setEnabled(false);
            supersetSpinner.setEnabled(false);
        }

        MaterialCardView note_card = findViewById(R.id.workout_do_note_card);
        notesInput = findViewById(R.id.txtInputDoNotes);
        String notes_txt = "";
        // Notes are only shown while BadgeManager.isRunning() is true. In that case an edited
        // row's stored notes are loaded; in every other case the note field starts empty, and the
        // card is hidden when not running.
        boolean isRunning = BadgeManager.isRunning();
        if(isRunning) {
            if (getIntent().getStringExtra("sender").equals("desc_workout")) {
                String selectQuery = "select notes " +
                        "from workout_exo\n" +
                        "where position =="
                        + getIntent().getIntExtra("position", 999)
                        + " and id_workout ==" + Integer.parseInt(getIntent().getStringExtra("workout_id"));

                c = db.rawQuery2(selectQuery);
                while (c.moveToNext()) {
                    notes_txt = c.getString(ZERO_VALUE);
                }
                if (!TextUtils.isEmpty(notes_txt)) {
                    notesInput.setText(notes_txt);
                }
            } else {
                notesInput.setText(notes_txt);
            }
        } else {
            note_card.setVisibility(View.GONE);
            notesInput.setText(notes_txt);
        }

        // Each view gets a listener of a shared class, told apart by the integer code passed with
        // this activity.
        exoIcon.setOnClickListener(new ExerciseWorkoutClickListener(this, 0));
        btnValid.setOnClickListener(new ExerciseWorkoutClickListener(this, 6));
        btnCancel.setOnClickListener(new ExerciseWorkoutClickListener(this, 13));
        // Attach listeners
        WorkoutButtonBinder.setExerciseClickListener(this, 14, btnSetAdd);
        // Long presses on the +/- buttons get a separate listener class with its own set of codes.
        btnSetAdd.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 6));
        WorkoutButtonBinder.setExerciseClickListener(this, 15, btnSetSub);
        btnSetSub.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 7));

        WorkoutButtonBinder.setExerciseClickListener(this, 16, btnSetAddRv);
        WorkoutButtonBinder.setExerciseClickListener(this, 17, btnSetSubRv);

        WorkoutButtonBinder.setExerciseClickListener(this, 18, btnRepsAdd);
        btnRepsAdd.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 0));
        WorkoutButtonBinder.setExerciseClickListener(this, 1, btnRepsSub);
        btnRepsSub.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 1));

        WorkoutButtonBinder.setExerciseClickListener(this, 2, btnLoadsAdd);
        btnLoadsAdd.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 2));
        WorkoutButtonBinder.setExerciseClickListener(this, 3, btnLoadsSub);
        btnLoadsSub.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 3));

        WorkoutButtonBinder.setExerciseClickListener(this, 4, btnTimerAdd);
        WorkoutButtonBinder.setExerciseClickListener(this, 5, btnTimerSub);
        btnTimerAdd.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 4));
        btnTimerSub.setOnLongClickListener(new ExerciseWorkoutLongClickListener(this, 5));

        repsRadio.setOnCheckedChangeListener(new ExerciseWorkoutCheckListener(this, 0));

        WorkoutButtonBinder.setExerciseClickListener(this, 7, restBetweenSetsAdd);
        WorkoutButtonBinder.setExerciseClickListener(this, 8, restBetweenSetsSub);
        WorkoutButtonBinder.setExerciseClickListener(this, 9, restFinalAdd);
        WorkoutButtonBinder.setExerciseClickListener(this, 10, restFinalSub);

        supersetHelpIcon.setOnClickListener(new ExerciseWorkoutClickListener(this, 11));
        timerHelpIcon.setOnClickListener(new ExerciseWorkoutClickListener(this, 12));
        sameRepsCheck.setOnCheckedChangeListener(new ExerciseWorkoutCheckListener(this, 1));
        supersetCheck.setOnCheckedChangeListener(new ExerciseWorkoutCheckListener(this, 2));

        // Each field gets a focus listener given a default text: "1" for sets and reps, "00:05"
        // for the timer. Loads use NumberFocusListener instead.
        InputUtils.attachFocusListener(setsInput, "1");
        InputUtils.attachFocusListener(repsInput, "1");
        InputUtils.attachFocusListener(timerInput, "00:05");
        loadsInput.setOnFocusChangeListener(new NumberFocusListener(this));

        String[] timer_goal = getResources().getStringArray(R.array.timer_goal_entries);

        ArrayAdapter<CharSequence> adapter_timer = new ArrayAdapter(this, R.layout.dropdown_item, timer_goal);
        adapter_timer.setDropDownViewResource(R.layout.dropdown_list_item);
        adapter_timer.setDropDownViewTheme(getTheme());
        timerGoalSpinner.setAdapter(adapter_timer);

        // type_cd chooses the timer goal entry and is only applied when it is a valid index of the
        // spinner.
        int type_cd = getIntent().getIntExtra("type_cd", ZERO_VALUE);
        if(timerGoalSpinner.getCount()>type_cd){
            timerGoalSpinner.setSelection(type_cd);
        }

        // The timer goal row is visible only when the timer radio was selected by the branches
        // above.
        if(timerRadio.isChecked()){
            timerGoalLayout.setVisibility(View.VISIBLE);
        }else{
            timerGoalLayout.setVisibility(View.GONE);
        }

        // Computes the initial volume from the filled fields; it also normalizes sets, reps and
        // loads text.
        updateVolume();

        // The poll runnable is posted once here; onStop later removes callbacks for
        // refreshRunnable.
        handler.post(new EditExercisePollRunnable(this));
    }

    /**
     * Returns true when every element equals the first one, so a one-element array is always true.
     * Both ["10","10"] and ["10"] give true, and ["10","8"] gives false. A null element throws.
     */
    public final boolean allValuesEqual(String[] array) {
        for (String value : array) {
            if (!value.equals(array[ZERO_VALUE])) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    public final void saveExercise() {

        // The fields are normalized and given defaults first (sets 1, reps at least 1, loads 0,
        // timer 00:05), because the branches below parse them with Integer.parseInt and would
        // throw on empty text.
        setsInput.setText(WorkoutUtils.toIntegerString(setsInput.getText().toString()));
        repsInput.setText(WorkoutUtils.toIntegerString(repsInput.getText().toString()));
        loadsInput.setText(WorkoutUtils.toDecimalString(loadsInput.getText().toString()));

        if (TextUtils.isEmpty(notesInput.getText().toString())) {
            notesInput.setText("");
        }
        if (TextUtils.isEmpty(setsInput.getText().toString())) {
            setsInput.setText("1");
        }
        if (TextUtils.isEmpty(repsInput.getText().toString())) {
            repsInput.setText("1");
        }
        if (Integer.parseInt(repsInput.getText().toString()) < 1) {
            repsInput.setText("1");
        }
        if (TextUtils.isEmpty(loadsInput.getText().toString())) {
            loadsInput.setText("0");
        }
        // A lone "." left by decimal input is not a number, so it becomes "0" before it is stored.
        if (loadsInput.getText().toString().equals(".")) {
            loadsInput.setText("0");
        }
        if (TextUtils.isEmpty(timerInput.getText().toString())) {
            timerInput.setText("00:05");
        }

        // After this step each of the three time fields reads "mm:ss", so the rest parsing below
        // always finds a colon.
        normalizeTimeField(timerInput);
        normalizeTimeField(restSetsInput);
        normalizeTimeField(restFinalInput);
        // Edit path: finds the existing workout_exo row at this position. If none matches,
        // id_workout_exo and id_exo stay at 999.
        if (getIntent().getStringExtra("sender").equals("desc_workout")) {

            int position = getIntent().getIntExtra("position", 999);
            int workout_id = Integer.parseInt(getIntent().getStringExtra("workout_id"));
            String selectQuery = "select id,id_exo,notes from workout_exo\n" +
                    "where position ==" + position + " and id_workout ==" + workout_id;
            android.database.Cursor c = db.rawQuery2(selectQuery);
            int id_exo = 999, id_workout_exo = 999;
            while (c.moveToNext()) {
                id_workout_exo = c.getInt(0);
                id_exo = c.getInt(1);
            }

            // Rest is stored in seconds as minutes * 60 + seconds, so "01:30" gives 90 and "02:30"
            // gives 150.
            String[] rest_sets = restSetsInput.getText().toString().split(":");
            int rest_sets_sum;
            if (rest_sets.length > 1) {
                rest_sets_sum = Integer.parseInt(rest_sets[0]) * 60 + Integer.parseInt(rest_sets[1]);
            } else {
                rest_sets_sum = Integer.parseInt(rest_sets[0]);
            }

            String[] rest_final = restFinalInput.getText().toString().split(":");
            int rest_final_sum;
            if (rest_final.length > 1) {
                rest_final_sum = Integer.parseInt(rest_final[0]) * 60 + Integer.parseInt(rest_final[1]);
            } else {
                rest_final_sum = Integer.parseInt(rest_final[0]);
            }

            String reps_txt = repsInput.getText().toString();
            int type_data = 0;

            // In timer mode the stored reps text is the time string, for example "00:45", and
            // type_data holds the timer goal spinner index; otherwise type_data stays 0.
            if (timerRadio.isChecked()) {
                reps_txt = timerInput.getText().toString();
                type_data = timerGoalSpinner.getSelectedItemPosition();
            }
            String loads_txt = loadsInput.getText().toString();
            int sets = Integer.parseInt(setsInput.getText().toString());

            // In per-set mode the joined strings from tempPrefs replace the single values, and the
            // set count is their number of parts: "10-8-6" gives 3 sets.
            if (!sameRepsCheck.isChecked()) {
                reps_txt = tempPrefs.getString("reps", "1");
                loads_txt = tempPrefs.getString("loads", "1");
                sets = reps_txt.split("-").length;
            }
            int type = 0;
            String superset_data = "0";

            // A superset entry is stored with type 2 and the group number text from the spinner;
            // otherwise type 0 and group "0".
            if (supersetCheck.isChecked()) {
                superset_data = supersetSpinner.getSelectedItem().toString();
                type = 2;
            }
            db.updateWorkoutExo(Integer.toString(id_workout_exo), id_exo, workout_id,
                    position, reps_txt, loads_txt, sets, rest_sets_sum,
                    rest_final_sum, type, type_data, superset_data, notesInput.getText().toString());

            // After the row is updated, every member of its group gets this entry's set count and
            // rest values through addSupersetSets.
            if (supersetCheck.isChecked()) {
                addSupersetSets(superset_data, String.valueOf(workout_id));
            }

        }else {
            // Add-from-history path: records a performance instead of a workout_exo row, with the
            // "date" extra parsed as an int.
            if (getIntent().getStringExtra("sender").equals("add_from_history")) {
                int id_exo = getIntent().getIntExtra("id_exo", ZERO_VALUE);
                String reps_txt = repsInput.getText().toString();
                if (timerRadio.isChecked()) {
                    reps_txt = timerInput.getText().toString();
                }
                String loads_txt = loadsInput.getText().toString();
                int sets = Integer.parseInt(setsInput.getText().toString());
                if (!sameRepsCheck.isChecked()) {
                    reps_txt = tempPrefs.getString("reps", "1");
                    loads_txt = tempPrefs.getString("loads", "1");
                    sets = reps_txt.split("-").length;
                }

                String reps_data = reps_txt;
                String loads_data = loads_txt;
                int i;
                // In same-reps mode, repeats reps_txt and loads_txt once per set, joined with "-",
                // so 3 sets of "10" give "10-10-10".
                for (i = sameRepsCheck.isChecked() ? sets : 1; i > 1; i--) {
                    reps_data = reps_data + "-" + reps_txt;
                    loads_data = loads_data + "-" + loads_txt;
                }
                // Both the reps and the loads strings are passed twice, in adjacent argument
                // positions of insertPerf.
                db.insertPerf(id_exo, Integer.parseInt(getIntent().getStringExtra("workout_id")), -1, Integer.parseInt(getIntent().getStringExtra("date")), reps_data, reps_data, loads_data, loads_data, 0, 0, 0);

            } else {
                // Add path: the number of rows already in the workout is passed where
                // updateWorkoutExo takes the position, so a workout with 4 rows gets the new row
                // at 4.
                int id_exo = getIntent().getIntExtra("id_exo", -1);
                int workout_id = Integer.parseInt(getIntent().getStringExtra("workout_id"));
                android.database.Cursor c = db.rawQuery2("select count(*) from workout_exo where ID_Workout == " + workout_id);
                int count = 999;
                while (c.moveToNext()) {
                    count = c.getInt(ZERO_VALUE);
                }
                c.close();

                String[] rest_sets = restSetsInput.getText().toString().split(":");
                int rest_sets_sum;
                if (rest_sets.length > 1) {
                    rest_sets_sum = Integer.parseInt(rest_sets[0]) * 60 + Integer.parseInt(rest_sets[1]);
                } else {
                    rest_sets_sum = Integer.parseInt(rest_sets[0]);
                }

                String[] rest_final = restFinalInput.getText().toString().split(":");
                int rest_final_sum;
                if (rest_final.length > 1) {
                    rest_final_sum = Integer.parseInt(rest_final[0]) * 60 + Integer.parseInt(rest_final[1]);
                } else {
                    rest_final_sum = Integer.parseInt(rest_final[0]);
                }

                String reps_txt = repsInput.getText().toString();
                int type_data = 0;

                if (timerRadio.isChecked()) {
                    reps_txt = timerInput.getText().toString();
                    type_data = timerGoalSpinner.getSelectedItemPosition();
                }

                String loads_txt = loadsInput.getText().toString();

                int sets = Integer.parseInt(setsInput.getText().toString());

                if (!sameRepsCheck.isChecked()) {
                    reps_txt = tempPrefs.getString("reps", "1");
                    loads_txt = tempPrefs.getString("loads", "1");
                    sets = reps_txt.split("-").length;
                }
                int type = 0, fc_superset_data_param = ZERO_VALUE;
                String superset_data = "0";

                if (supersetCheck.isChecked()) {
                    superset_data = supersetSpinner.getSelectedItem().toString();
                    type = 2;
                }
                // During a session, the exercise at currentPosition is read: LIMIT currentPosition
                // - 1,1 skips that many rows in position order, so currentPosition 1 reads the
                // first row. Its type and group decide whether the new entry may be inserted.
                if (getIntent().getStringExtra("sender").equals("chooseFromSession")) {
                    int currentPosition = getIntent().getIntExtra("currentPosition", 1);

                    String selectQuery = "select type,type_data from workout_exo\n" +
                            "where ID_Workout == " + workout_id + "\n" +
                            "order by POSITION\n" +
                            "Limit " + (currentPosition - 1) + ",1" + "\n";

                    c = db.rawQuery2(selectQuery);
                    int last_type = 0, last_supersetnum = 0;
                    if (c.getCount() > 0) {
                        c.moveToNext();
                        last_type = c.getInt(0);
                        last_supersetnum = c.getInt(1);
                    }
                    c.close();
                    long added_id;
                    // Previous row is not a superset and the new one is. If the chosen group
                    // already has rows, the insert is allowed only when the workout's last row (by
                    // position) belongs to that group; otherwise a toast is shown and added_id is
                    // 0. A group with no rows is inserted directly.
                    if (last_type == ZERO_VALUE && type == 2) {
                        selectQuery = "select ID from workout_exo\n" +
                                "where ID_Workout == " + workout_id + "\n" +
                                "and type_data == " + superset_data;
                        c = db.rawQuery2(selectQuery);
                        int group_count = c.getCount();
                        c.close();
                        if (group_count > 0) {
                            selectQuery = "select type,type_data from workout_exo\n" +
                                    "where ID_Workout == " + workout_id + "\n" +
                                    "order by POSITION desc\n" +
                                    "Limit 0,1" + "\n";
                            c = db.rawQuery2(selectQuery);
                            if (c.getCount() > 0) {
                                c.moveToNext();
                            }
                            // The non-short-circuit & means both columns are read, and the new
                            // entry counts as last in the group only when the final row is type 2
                            // with this group number.
                            boolean last_in_group = (c.getInt(0) == 2) & (c.getInt(1) ==
                                    Integer.parseInt(superset_data));
                            c.close();
                            if (last_in_group) {
                                added_id = db.insertWorkoutExoGetId(id_exo, workout_id, count, reps_txt,
                                        loads_txt, sets, rest_sets_sum, rest_final_sum,
                                        type, type_data, superset_data, notesInput.getText().toString());
                                fc_superset_data_param = 0;
                            } else {
                                Toast.makeText(this, R.string.alert_exo_not_added_1, Toast.LENGTH_LONG).show();
                                added_id = 0L;
                                fc_superset_data_param = 1;
                            }
                        } else {
                            added_id = db.insertWorkoutExoGetId(id_exo, workout_id, count, reps_txt,
                                    loads_txt, sets, rest_sets_sum, rest_final_sum,
                                    type, type_data, superset_data, notesInput.getText().toString());
                            fc_superset_data_param = 0;
                        }
                    } else if (last_type == 2 & type == 2 &
                            (Integer.parseInt(superset_data) != last_supersetnum)) {
                        selectQuery = "select ID from workout_exo\n" +
                                "where ID_Workout == " + workout_id + "\n" +
                                "and type_data == " + superset_data;
                        c = db.rawQuery2(selectQuery);
                        int group_count = c.getCount();
                        c.close();
                        if (group_count > 0) {
                            selectQuery = "select type,type_data from workout_exo\n" +
                                    "where ID_Workout == " + workout_id + "\n" +
                                    "order by POSITION desc\n" +
                                    "Limit 0,1" + "\n";
                            c = db.rawQuery2(selectQuery);
                            if (c.getCount() > 0) {
                                c.moveToNext();
                            }
                            boolean last_in_group = (c.getInt(0) == 2) & (c.getInt(1) ==
                                    Integer.parseInt(superset_data));
                            c.close();
                            if (last_in_group) {
                                added_id = db.insertWorkoutExoGetId(id_exo, workout_id, count, reps_txt,
                                        loads_txt, sets, rest_sets_sum, rest_final_sum,
                                        type, type_data, superset_data, notesInput.getText().toString());
                                fc_superset_data_param = 0;
                            } else {
                                Toast.makeText(this, R.string.alert_exo_not_added_1, Toast.LENGTH_LONG).show();
                                added_id = 0L;
                                fc_superset_data_param = 1;
                            }
                        } else {
                            added_id = db.insertWorkoutExoGetId(id_exo, workout_id, count, reps_txt,
                                    loads_txt, sets, rest_sets_sum, rest_final_sum,
                                    type, type_data, superset_data, notesInput.getText().toString());
                            fc_superset_data_param = 0;
                        }
                    } else if (last_type == 2 & type == 2 &
                            ((Integer.parseInt(superset_data) == last_supersetnum) &
                                    (getIntent().getIntExtra("currentSet", 1) == 1))) {
                        selectQuery = "select ID from workout_exo\n" +
                                "where ID_Workout == " + workout_id + "\n" +
                                "and type_data == " + superset_data;
                        c = db.rawQuery2(selectQuery);
                        int group_count = c.getCount();
                        c.close();
                        if (group_count > 0) {
                            selectQuery = "select type,type_data from workout_exo\n" +
                                    "where ID_Workout == " + workout_id + "\n" +
                                    "order by POSITION desc\n" +
                                    "Limit 0,1" + "\n";
                            c = db.rawQuery2(selectQuery);
                            if (c.getCount() > 0) {
                                c.moveToNext();
                            }
                            boolean last_in_group = (c.getInt(0) == 2) & (c.getInt(1) ==
                                    Integer.parseInt(superset_data));
                            c.close();
                            if (last_in_group) {
                                added_id = db.insertWorkoutExoGetId(id_exo, workout_id, count, reps_txt,
                                        loads_txt, sets, rest_sets_sum, rest_final_sum,
                                        type, type_data, superset_data, notesInput.getText().toString());
                                fc_superset_data_param = 0;
                            } else {
                                Toast.makeText(this, R.string.alert_exo_not_added_1, Toast.LENGTH_LONG).show();
                                added_id = 0L;
                                fc_superset_data_param = 1;
                            }
                        } else {
                            added_id = db.insertWorkoutExoGetId(id_exo, workout_id, count, reps_txt,
                                    loads_txt, sets, rest_sets_sum, rest_final_sum,
                                    type, type_data, superset_data, notesInput.getText().toString());
                            fc_superset_data_param = 0;
                        }
                    } else if (last_type == 2 & type == 2 &
                            ((Integer.parseInt(superset_data) == last_supersetnum) &
                                    (getIntent().getIntExtra("currentSet", 1) > 1))) {
                        Toast.makeText(this, R.string.alert_exo_not_added_2, Toast.LENGTH_LONG).show();
                        added_id = 0L;
                        fc_superset_data_param = 1;
                    } else if ((last_type != 2 || type != 0) && (last_type != 0 || type != 0)) {
                        Toast.makeText(this, R.string.alert_exo_not_added_3, Toast.LENGTH_LONG).show();
                        added_id = 0L;
                        fc_superset_data_param = 1;
                    } else {
                        added_id = db.insertWorkoutExoGetId(id_exo, workout_id, count, reps_txt,
                                loads_txt, sets, rest_sets_sum, rest_final_sum, type,
                                type_data, superset_data, notesInput.getText().toString());
                        fc_superset_data_param = 0;
                    }
                    // Each attempt appends its id and ";" to "added_exo_id", with 0 for a refused
                    // insert, so "" becomes "57;" after row 57 is added.
                    SettingsStore.putBoolean("added_exo", true);
                    SettingsStore.putString("added_exo_id", SettingsStore.getString("added_exo_id", "") + added_id + ";");
                } else {
                    // Other add senders insert without reading back an id and skip the session
                    // ordering checks.
                    db.insertWorkoutExo(id_exo, workout_id, count, reps_txt, loads_txt,
                            sets, rest_sets_sum, rest_final_sum, type, type_data,
                            superset_data, notesInput.getText().toString());
                }
                // The group is resynced only when a superset row was actually written;
                // fc_superset_data_param is 1 after every refusal.
                if (type == 2 && fc_superset_data_param == 0) {
                    addSupersetSets(superset_data, String.valueOf(workout_id));
                }
                // Objects.equals also accepts a null sender. Starting from an empty workout opens
                // WorkoutStart for this workout as an on-the-go session.
                if (Objects.equals(getIntent().getStringExtra("sender"), "chooseFromEmpty")){
                    Intent intent = new Intent(context, WorkoutStart.class);
                    intent.putExtra(context.getString(R.string.key_workoutName), getString(R.string.title_workout_on_the_go));
                    intent.putExtra("workout_id", getIntent().getStringExtra("workout_id"));
                    intent.putExtra("workout_on_the_go", true);
                    context.startActivity(intent);
                }
                SettingsStore.putBoolean("just_added_exo", true);
            }
        }
        // Every path ends the activity, whether the insert was refused or not.
        finish();
    }

    /**
     * Adds 1 to a whole-number field, up to 99 for either sets field and 999 for others. Empty
     * text first becomes "1", so one press on an empty field gives "2"; at the limit the text is
     * left as it is.
     */
    public void increaseValue(EditText txtInput, boolean isSet) {
        hasChanges = true;
        txtInput.requestFocus();
        txtInput.setText(isSet || isSet ? WorkoutUtils.toIntegerString(txtInput.getText().toString()) : WorkoutUtils.toDecimalString(txtInput.getText().toString()));
        if (EditTextMatcher.textEquals(txtInput, "")) {
            txtInput.setText("1");
        }
        int lv = (txtInput.equals(setsInput)) | (txtInput.equals(setsInputRv)) ? 99 : 999;
        if (EditTextInts.readInt(txtInput) < lv) {
            txtInput.setText(Integer.toString(Integer.parseInt(txtInput.getText().toString()) + 1));
        }

        updateVolume();
    }

    @SuppressLint("SetTextI18n")
    public void increaseDecimal(EditText txtInput, boolean isSet) {
        hasChanges = true;
        txtInput.requestFocus();
        txtInput.setText(isSet ? WorkoutUtils.toIntegerString(txtInput.getText().toString()) : WorkoutUtils.toDecimalString(txtInput.getText().toString()));

        if (txtInput.getText().toString().equals("") || EditTextMatcher.textEquals(txtInput, ".")) {
            txtInput.setText("0");
        }

        if (EditTextNumbers.readDouble(txtInput) < 999) {
            txtInput.setText(Double.toString(Double.parseDouble(txtInput.getText().toString()) + 0.5));

        }

        updateVolume();
    }

    @SuppressLint("SetTextI18n")
    public void decreaseValue(EditText txtInput, boolean isSet) {
        hasChanges = true;
        txtInput.requestFocus();
        txtInput.setText(isSet ? WorkoutUtils.toIntegerString(txtInput.getText().toString()) : WorkoutUtils.toDecimalString(txtInput.getText().toString()));
        
        if (txtInput.getText().toString().equals("")) {
            txtInput.setText("1");
        }
        if (EditTextInts.readInt(txtInput) > 1 || (EditTextInts.readInt(txtInput) > ZERO_VALUE & (txtInput.getId() == R.id.Loads_txt_input))) {
            txtInput.setText(Integer.toString(Integer.parseInt(txtInput.getText().toString()) - 1));
        }
        updateVolume();
    }

    @SuppressLint("SetTextI18n")
    public void decreaseDecimal(EditText txtInput, boolean isSet) {
        hasChanges = true;
        txtInput.requestFocus();
        txtInput.setText(isSet ? WorkoutUtils.toIntegerString(txtInput.getText().toString()) : WorkoutUtils.toDecimalString(txtInput.getText().toString()));

        if (txtInput.getText().toString().equals("") || EditTextMatcher.textEquals(txtInput, ".")) {
            txtInput.setText("0");
        }

        if (EditTextNumbers.readDouble(txtInput) > .5 || EditTextNumbers.readDouble(txtInput) > 0 & txtInput.equals(loadsInput)) {
            txtInput.setText(Double.toString(Double.parseDouble(txtInput.getText().toString()) - 0.5));
        }
        updateVolume();
    }
    @SuppressLint("SetTextI18n")
    public final void addSupersetSets(String menu_id, String workout_id) {
        getIntent().getIntExtra("position", 999);
        String selectQuery="select * from workout_exo\n" +
                "where ID_Workout == "+workout_id+"\n"+
                "and type == 2\n"+
                "and type_data== "+menu_id;

        android.database.Cursor c = db.rawQuery2(selectQuery);
        if (TextUtils.isEmpty(setsInput.getText().toString())) {
            setsInput.setText("1");
        }
        // The set count comes from the sets field, or from the number of parts in the "reps"
        // preference in per-set mode, matching how saveExercise counts sets.
        int sets = Integer.parseInt(setsInput.getText().toString());
        if(!sameRepsCheck.isChecked()){
            sets = tempPrefs.getString("reps", "1").split("-").length;
        }
        while(c.moveToNext()){
            StringBuilder reps_data= new StringBuilder();
            StringBuilder loads_data= new StringBuilder();
            // A list that is not longer than sets is padded with its first value: "10-8" with 3
            // sets gives "10-8-10", and "10" gives "10-10-10". A list of exactly sets entries is
            // appended once and kept as it is.
            if(c.getString(4).split("-").length<=sets){
                // Repeat the first value until there is one entry per set
                String reps_txt = c.getString(4);
                while (true) {
                    reps_data.append(reps_txt);
                    if (reps_data.toString().split("-").length >= sets) {
                        break;
                    }
                    reps_data.append("-");
                    reps_txt = reps_data.toString().split("-")[ZERO_VALUE];
                }
            }else{
                int i;
                for (i = 0; i<sets; i++) {
                    if(i==sets-1){
                        reps_data.append(c.getString(4).split("-")[i]);
                    }
                    else{
                        reps_data.append(c.getString(4).split("-")[i]);
                        reps_data.append("-");
                    }
                }
            }
            // Loads are padded or cut the same way as reps, so both strings end up with sets
            // parts.
            if(c.getString(5).split("-").length<=sets){
                String loads_txt = c.getString(5);
                while (true) {
                    loads_data.append(loads_txt);
                    if (loads_data.toString().split("-").length >= sets) {
                        break;
                    }
                    loads_data.append("-");
                    loads_txt = loads_data.toString().split("-")[ZERO_VALUE];
                }
            }else{
                int i;
                for (i = 0; i<sets; i++) {
                    if(i==sets-1){
                        loads_data.append(c.getString(5).split("-")[i]);
                    }
                    else{
                        loads_data.append(c.getString(5).split("-")[i]);
                        loads_data.append("-");
                    }
                }
            }

            String reps_txt_final = reps_data.toString();
            String loads_txt_final = loads_data.toString();
            // When every reps part and every loads part is the same, only one value is stored, so
            // "10-10-10" with "40-40-40" becomes "10" and "40".
            if(allValuesEqual(reps_data.toString().split("-")) & allValuesEqual(loads_data.toString().split("-"))){
                reps_txt_final = reps_data.toString().split("-")[ZERO_VALUE];
                loads_txt_final = loads_data.toString().split("-")[ZERO_VALUE];
            }

            // Rest here is parsed by DateTimeHelper.parseDuration with pattern "m:s", unlike the
            // manual minutes * 60 sum in saveExercise.
            db.updateWorkoutExo(c.getString(0), c.getInt(1), c.getInt(2),
                    c.getInt(3), reps_txt_final, loads_txt_final, sets, DateTimeHelper.parseDuration("m:s", restSetsInput.getText().toString())
                    , DateTimeHelper.parseDuration("m:s", restFinalInput.getText().toString()), c.getInt(9),
                    c.getInt(10), c.getString(11), c.getString(12));

        }
        c.close();
    }

   @SuppressLint("SetTextI18n")
    public void updateVolume() {
       // The fields are normalized and filled with defaults first, so the parses below get numeric
       // text.
       setsInput.setText(WorkoutUtils.toIntegerString(setsInput.getText().toString()));
       repsInput.setText(WorkoutUtils.toIntegerString(repsInput.getText().toString()));
       loadsInput.setText(WorkoutUtils.toDecimalString(loadsInput.getText().toString()));

        if (setsInput.getText().toString().length() == ZERO_VALUE) {
            setsInput.setText("1");
        }
        if (repsInput.getText().toString().length() == ZERO_VALUE) {
            repsInput.setText("1");
        }
        if (loadsInput.getText().toString().length() == ZERO_VALUE) {
            loadsInput.setText("0");
        }
        double volume = 0;
        if(sameRepsCheck.isChecked()) {
            // Same-reps volume is sets × reps × load: 3 × 10 × 40.5 = 1215.0, which has no
            // fractional part and shows as "1 215" plus the unit.
            volume = Integer.parseInt(setsInput.getText().toString()) * Integer.parseInt(repsInput.getText().toString()) * Double.parseDouble(loadsInput.getText().toString());
            // Tests for a fractional part. Locale.UK groups digits with commas, which are turned
            // into spaces: 12345.5 shows as "12 345.50" plus the unit.
            if (volume % 1 > 0) {
                volumeText.setText(String.format(Locale.UK, "%,.2f", volume).replace(",", " ") + weightUnit);
            } else {
                volumeText.setText(String.format(Locale.UK, "%,.0f", volume).replace(",", " ") + weightUnit);
            }
        }else{
            // Per-set volume sums reps × load for each set, but only when both joined strings have
            // the same number of parts; otherwise it stays 0. "10-8" with "40-45" gives 400 + 360
            // = 760.
            String[] reps = tempPrefs.getString("reps", "1").split("-");
            String[] loads = tempPrefs.getString("loads", "1").split("-");
            if(reps.length==loads.length){
                for (int i = ZERO_VALUE; i < reps.length; i++) {
                    loads[i]=WorkoutUtils.toDecimalString(loads[i]);
                    reps[i]=WorkoutUtils.toIntegerString(reps[i]);
                    // Sets whose load is "." or empty, or whose reps are empty after normalizing,
                    // add nothing to the total.
                    if (!loads[i].equals(".") & !loads[i].equals("") & !reps[i].equals("")) {
                        if (reps[i].isEmpty()) {reps[i] = "0";}
                        if (loads[i].isEmpty()) {loads[i] = "0";}
                        volume = volume + (Double.parseDouble(reps[i]) * Double.parseDouble(loads[i]));
                    }
                }
            }
            if (volume % 1 > 0) {
                volumeText.setText(String.format(Locale.UK, "%,.2f", volume).replace(",", " ") + weightUnit);
            } else {
                volumeText.setText(String.format(Locale.UK, "%,.0f", volume).replace(",", " ") + weightUnit);
            }
        }
    }

    /**
     * Turning superset mode on changes the hints, saves the current rest texts and loads rest from
     * the first row (by position) of the selected group, if that group has rows. Turning it off
     * restores the saved texts. The spinner must have a selected item, since its text goes into
     * the query.
     */
    public final void setSupersetMode(boolean enabled) {
        int workoutId = Integer.parseInt(getIntent().getStringExtra("workout_id"));
        if (enabled) {
            ViewAnimations.slideInFromBottom(supersetSpinner);
            supersetCheck.setText(R.string.text_superset_group);
            TextInputLayout restSetsLayout = findViewById(R.id.RestSets_txt_input_layout);
            restSetsLayout.setHint(getString(R.string.title_restSets_superset));
            restSetsInput.setHint(getString(R.string.title_restSets_superset));
            TextInputLayout restFinalLayout = findViewById(R.id.RestFinal_txt_input_layout);
            restFinalLayout.setHint(getString(R.string.title_restFinal_superset));
            restFinalInput.setHint(getString(R.string.title_restFinal_superset));
            savedRestSets = restSetsInput.getText().toString();
            savedRestFinal = restFinalInput.getText().toString();
            String query = "select rest_sets,rest_final from workout_exo\n" +
                    "where ID_Workout == " + workoutId + "\n" +
                    "and type == 2\n" +
                    "and type_data == " + supersetSpinner.getSelectedItem().toString() + "\n" +
                    "order by position";
            android.database.Cursor receivedData = db.rawQuery2(query);
            receivedData.moveToFirst();
            if (receivedData.getCount() > 0) {
                // Stored rest values are read as integers and turned back into display text by
                // DateTimeHelper.formatDuration.
                restSetsInput.setText(DateTimeHelper.formatDuration(receivedData.getInt(0) ));
                restFinalInput.setText(DateTimeHelper.formatDuration(receivedData.getInt(1) ));
            }
            receivedData.close();
        } else {
            supersetCheck.setText(R.string.text_superset);
            ViewAnimations.slideOutToBottom(supersetSpinner);
            TextInputLayout restSetsLayout = findViewById(R.id.RestSets_txt_input_layout);
            restSetsLayout.setHint(getString(R.string.title_restSets));
            restSetsInput.setHint(getString(R.string.title_restSets));
            TextInputLayout restFinalLayout = findViewById(R.id.RestFinal_txt_input_layout);
            restFinalLayout.setHint(getString(R.string.title_restFinal));
            restFinalInput.setHint(getString(R.string.title_restFinal));
            // Without saved texts, the restored rest falls back to 01:30 between sets and 02:30 at
            // the end.
            if (TextUtils.isEmpty(savedRestSets)) {savedRestSets = "01:30";}
            if (TextUtils.isEmpty(savedRestFinal)) {savedRestFinal = "02:30";}
            restSetsInput.setText(savedRestSets);
            restFinalInput.setText(savedRestFinal);
        }
    }

    /**
     * Rewrites a time field as two-digit "mm:ss". A bare number counts as seconds, and seconds
     * above 59 carry into minutes: "90" gives "01:30" and "1:75" gives "02:15".
     */
    public final void normalizeTimeField(EditText editText) {
        String raw = editText.getText().toString();
        int minutes = 0;
        // Any part that fails to parse keeps its default of 0 minutes and 15 seconds, so "" or
        // "abc" gives "00:15", and "1:2:3" (three parts) also gives "00:15".
        int seconds = 15;

        if (raw.contains(":")) {
            String[] parts = editText.getText().toString().split(":");
            if (parts.length == 2) {
                try {
                    // Negative values are replaced with 0, so "-5" gives "00:00".
                    minutes = (Integer.parseInt(parts[0]) >= ZERO_VALUE) ? Integer.parseInt(parts[0]) : 0;
                } catch (NumberFormatException ignored) { }
                try {
                    seconds = (Integer.parseInt(parts[1]) >= ZERO_VALUE) ? Integer.parseInt(parts[1]) : 0;
                } catch (NumberFormatException ignored) { }
            }
        } else {
            try {
                seconds = (Integer.parseInt(raw) >= ZERO_VALUE) ? Integer.parseInt(raw) : 0;
            } catch (NumberFormatException ignored) { }
        }

        while (seconds > 59) {
            seconds -= 60;
            minutes++;
        }

        String minText = Integer.toString(minutes);
        String secText = Integer.toString(seconds);
        // Only single digits are padded, so minutes of 100 or more stay three digits, for example
        // "100:00".
        if (minText.length() == 1) minText = "0" + minText;
        if (secText.length() == 1) secText = "0" + secText;

        String normalized = minText + ":" + secText;

        // The field is only rewritten when its text differs, so an already normalized field is
        // left untouched.
        if (!normalized.equals(raw)) {
            editText.setText(normalized);
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes a dialog offers save or don't save, each handled by an
        // EditWorkoutDialogListener with its own code; without changes the screen just closes.
        if(hasChanges) {
            MaterialAlertDialogBuilder au = new MaterialAlertDialogBuilder(this, R.style.MyMaterialDialogTheme);
            au.setMessage(R.string.text_save);
            au.setPositiveButton(getString(R.string.btn_save),
                    new EditWorkoutDialogListener(this,0));
            au.setNegativeButton(R.string.btn_dont_save,
                    new EditWorkoutDialogListener(this,1)).show();
        }else {
            finish();
        }
    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates empty_menu, so the toolbar shows only its up arrow.
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it gets the same unsaved-changes
        // dialog. Every item returns true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The fields are normalized before they are stored, so the snapshot holds clean numbers.
        setsInput.setText(WorkoutUtils.toIntegerString(setsInput.getText().toString()));
        repsInput.setText(WorkoutUtils.toIntegerString(repsInput.getText().toString()));
        loadsInput.setText(WorkoutUtils.toDecimalString(loadsInput.getText().toString()));
        // Stores "sets-reps-loads-restSets-restFinal-timer", which onCreate restores for
        // non-desc_workout senders only when it splits into exactly six parts. apply writes
        // asynchronously.
        tempPrefs.edit().putString("edit_exo_prefs", setsInput.getText().toString() + "-" +
                repsInput.getText().toString() + "-" +
                loadsInput.getText().toString() + "-" +
                restSetsInput.getText().toString() + "-" +
                restFinalInput.getText().toString() + "-" +
                timerInput.getText().toString()).apply();
        // Stops repeated posts of refreshRunnable once the screen is no longer visible.
        handler.removeCallbacks(refreshRunnable);
    }
}
