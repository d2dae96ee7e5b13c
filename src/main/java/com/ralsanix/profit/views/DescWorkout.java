/*
 * Displays and edits one workout as an Android screen, with its name, group, exercise list, total
 * lifted volume and estimated duration. onCreate reads the intent extras, where workout_id is
 * either a numeric row id or "new_workout", and wires the views. On each resume, a new workout is
 * first saved so that workoutId becomes a real numeric id; the four parallel exercise lists behind
 * WorkoutExoAdapter are then refilled from the database and the volume and duration totals
 * recomputed. An online preview hides editing, deletes its imported rows on back unless
 * finishOnlineImport ran, and is restarted as a normal workout after import. The static exportText
 * builds the shareable text for a workout.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsanix.profit.R;

import app.workout.WorkoutExoAdapter;

import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import app.listeners.DescWorkoutClickListener;
import app.listeners.DescWorkoutDialogListener;
import app.listeners.DescWorkoutRefresher;

import app.format.DateTimeHelper;

import app.ui.BadgeManager;
import app.ui.InputUtils;
import app.ui.RowCleanupCallback;
import app.ui.ViewAnimations;
import app.ui.WorkoutActionListener;

import app.tutorial.RoundedShape;
import app.tutorial.Spotlight;
import app.tutorial.SpotlightConfig;
import app.tutorial.TutorialSequence;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DescWorkout extends AppCompatActivity implements WorkoutActionListener {

	/**
	 * Default average time in the group spinner listener when no workout row is found.
	 */
	public static final int NO_ID = 0;

	public Button createExoButton;
	public Button addExoButton;
	public ProFitDbHelper database;
	public EditText nameInput;

	public WorkoutExoAdapter exoAdapter;

	public String workoutName;
	public String workoutId;
	public int groupId = 0;
	/**
	 * These four lists are parallel, so one index describes one exercise. onResume clears and
	 * refills these same instances, never new ones, and then notifies the adapter that was built
	 * over them in onCreate.
	 */
	public ArrayList<String> exerciseNames = new ArrayList<>();
	public ArrayList<String> exercisePictures = new ArrayList<>();
	public ArrayList<String> exerciseDetails = new ArrayList<>();
	public ArrayList<String> exerciseRest = new ArrayList<>();
	/**
	 * Both totals are reset to zero and rebuilt from the database in every onResume; seconds are
	 * truncated to int only when displayed.
	 */
	public double totalVolume;
	public double totalSeconds;
	public final Context context = this;
	public String weightUnit;
	public Spinner groupSpinner;
	public FloatingActionButton addExerciseFab;
	public ItemTouchHelper itemTouchHelper;
	public TextView volumeText;
	public TextView avgTimeText;
    /**
     * Removed from the handler in onStop; it is not assigned in this class.
     */
    public Runnable pendingRunnable;

    public final Handler handler = new Handler();
    public int counter = 0;

    public boolean isOnline = false;
    /**
     * Set once by finishOnlineImport; it blocks a second import and stops onBackPressed from
     * deleting the imported data.
     */
    public boolean importDone=false;

    /**
     * Removes the workout row, each of its perf rows through deletePerf, and the exercises listed
     * in the "added_ids" extra. workoutId must already be numeric, which is why the delete menu
     * runs saveWorkout first for a new workout.
     */
    public void deleteWorkoutData(){
	    //delete workout
        database.getWritableDatabase().delete("workouts", "ID=?", new String[]{workoutId});
        //delete perfs
        String query="select id from perfs\n" +
                "where ID_Workout == "+ workoutId;
        // Perfs are selected by ID_Workout rather than through the workouts table, so they are
        // still found after the workout row is gone.
        Cursor perfCursor = database.rawQuery2(query);
        while (perfCursor.moveToNext()) {
            database.deletePerf(perfCursor.getString(0));
        }
        //delete added exos
        ArrayList<String> addedExos = getIntent().getStringArrayListExtra("added_ids");
        // If the extra is missing or empty, no exercise rows are touched.
        if (addedExos != null && addedExos.size() > 0) {
            for (String id : addedExos) { database.getWritableDatabase().delete("exos", "ID=?", new String[]{id}); }
        }
        perfCursor.close();
    }

    @SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // uses it.
        BadgeManager.applyTheme(this);
		super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		setContentView(R.layout.activity_desc_workout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Toolbar myToolbar = findViewById(R.id.toolbar_desc_workout);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(getIntent().getStringExtra(context.getString(R.string.key_workoutName)));
		String[] weightUnits = getResources().getStringArray(R.array.pref_weight_entries);
		// The preference stores an index as a string, defaulting to "0"; for example "1" selects
		// the second entry of pref_weight_entries. A non-numeric value would throw
		// NumberFormatException.
		int weightIndex = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.key_weight_unit), "0"));
		weightUnit = new ArrayList<>(Arrays.asList(weightUnits)).get(weightIndex);
		nameInput = (EditText) findViewById(R.id.txtInputWorkout);
		volumeText = findViewById(R.id.txt_exo_volume);
		avgTimeText = findViewById(R.id.txt_exo_avg_time);
		groupSpinner = findViewById(R.id.spin_group);
		workoutName = getIntent().getStringExtra(getString(R.string.key_workoutName));
		nameInput.setText(workoutName);
        // Must be non-null: it is dereferenced unconditionally a few lines below and in onResume.
        workoutId = getIntent().getStringExtra("workout_id");
        // Group 2 is used when the caller passes no group.
        groupId = getIntent().getIntExtra("workout_group_id", 2);
        isOnline = getIntent().getBooleanExtra("is_online", false);

        database = ProFitDbHelper.getInstance(this);

        addExerciseFab = (FloatingActionButton) findViewById(R.id.fabAddExercise_Workouts_Tabs);

        // predefined example workouts are read-only and show a tutorial
        if (!workoutId.equals("new_workout") && Integer.parseInt(workoutId)<11) {
            addExerciseFab.setVisibility(View.GONE);
            this.nameInput.setEnabled(false);
            this.nameInput.setAlpha(0.3f);

            SpotlightConfig spotlightConfig = new SpotlightConfig();
            spotlightConfig.color =(getResources().getColor(R.color.colorPrimary));
            spotlightConfig.duration =50;
            spotlightConfig.setDismissOnTouch(true);

            // One spotlight on the toolbar, with OK and skip buttons and a 500 ms delay, runs
            // inside a sequence named "DESC_WORKOUT_EXEMPLE".
            TutorialSequence sequence = new TutorialSequence(this, "DESC_WORKOUT_EXEMPLE");

            Spotlight.Builder builder = new Spotlight.Builder(this);
            builder.setTarget(myToolbar);
            Spotlight.setDismissOnTouch(builder.spotlight, true);
            builder.setOkButton(R.string.text_welcome_ok);
            Spotlight.setDescription(builder.spotlight, getString(R.string.info_example_workout));
            builder.setSkipButton(R.string.text_welcome_skip);
            builder.setDismissible();
            builder.spotlight.setShape(new RoundedShape(7));
            builder.setDelay(500);

            Spotlight spotlight = builder.build();

            sequence.config =spotlightConfig;
            sequence.add(spotlight);

            sequence.start();
        }

		// The integer given to DescWorkoutClickListener picks the action: 0 for this fab, 1 and 2
		// for the two secondary buttons, 3 for the online download button.
		addExerciseFab.setOnClickListener(new DescWorkoutClickListener(this, 0));

		addExoButton =(Button) findViewById(R.id.btnAddExo);
		createExoButton = (Button) findViewById(R.id.btnCreateExo);
		// Both secondary buttons start hidden; onPause slides them out again when fabHidden is
		// true.
		ViewAnimations.hideInstantly(addExoButton);
        ViewAnimations.hideInstantly(createExoButton);

		addExoButton.setOnClickListener(new DescWorkoutClickListener(this, 1));
        createExoButton.setOnClickListener(new DescWorkoutClickListener(this, 2));

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_workouts);
		// The adapter receives workoutId as it stands now. For a new workout this is still
		// "new_workout", because saveWorkout only replaces it later, in onResume.
		exoAdapter = new WorkoutExoAdapter(exerciseNames, exercisePictures, exerciseDetails, exerciseRest, this, workoutId, this, isOnline);
		// Row gestures are handled by RowCleanupCallback, which wraps the same adapter.
		ItemTouchHelper.Callback callback = new RowCleanupCallback(exoAdapter);
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(recyclerView);

		recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		recyclerView.setAdapter(exoAdapter);

		final ArrayList<Integer> groupIds = new ArrayList<>();
		ArrayList<String> groupNames = new ArrayList<>();
		// Column 0 is read as the group id and column 1 as its display name, so groupIds and the
		// spinner entries share indices.
		Cursor cursor = database.rawQuery2("select * from workouts_group");

		while (cursor.moveToNext()) {
			groupIds.add(cursor.getInt(0));
			groupNames.add(cursor.getString(1));
		}

		cursor.close();

        String[] exoListChannels = new String[groupNames.size()];
        exoListChannels = groupNames.toArray(exoListChannels);
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(context,R.layout.dropdown_item, exoListChannels);
		categoryAdapter.setDropDownViewResource(R.layout.dropdown_list_item);
        categoryAdapter.setDropDownViewTheme(context.getTheme());
        groupSpinner.setAdapter(categoryAdapter);

		// Selects the entry whose id equals groupId. If none matches, the spinner keeps its
		// default first entry. The indices line up because both lists come from the same cursor.
		for (int i = 0; i < groupSpinner.getCount(); i++) {
			if (groupIds.get(i) == groupId) {
				groupSpinner.setSelection(i);
			}
		}

		// Workouts in group 1 cannot be moved to another group.
		if (groupId == 1) {
			groupSpinner.setEnabled(false);
			groupSpinner.setAlpha(0.7f);
		}

		groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// This local shadows the field, so the field groupId keeps its original value
				// after a selection.
				int groupId = groupIds.get(i);
				final int[] avgTime = {DescWorkout.NO_ID};

				String query = "select *\n" +
                        "from workouts\n" +
                        "where workouts.ID == " + workoutId;
				Cursor cursor = database.rawQuery2(query);
				// Column 2 of the workouts row is parsed as the average time so that updateWorkout
				// keeps it unchanged. With several rows the last one wins; with none it stays
				// NO_ID.
				while (cursor.moveToNext()) { avgTime[0] = Integer.parseInt(cursor.getString(2)); }
				cursor.close();

				// Writes the field workoutName, not the current text of nameInput, so an unsaved
				// name edit is not stored here.
				database.updateWorkout(workoutId, workoutName, avgTime[0], groupId);
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

        // An online preview is read-only: the fab, the group card and the name field are hidden,
        // and only the download button stays.
        if (isOnline) {
            addExerciseFab.setEnabled(false);
            addExerciseFab.setVisibility(View.GONE);
            findViewById(R.id.btnOnlineSessionDownloadLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.card_spin_group_layout).setVisibility(View.GONE);
            findViewById(R.id.txtInputWorkout_layout).setVisibility(View.GONE);
            setTitle(R.string.title_preview);
            findViewById(R.id.btnOnlineSessionDownload).setOnClickListener(new DescWorkoutClickListener(this, 3));
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch falls through to return true, including unhandled menu items.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
                break;
			case R.id.copyWorkout:
			    // Copying needs a saved workout with at least one exercise in the adapter.
			    if (workoutId.equals("new_workout") || exoAdapter.getItemCount() == 0 ){
                    Toast.makeText(context, R.string.alert_cannot_copy, Toast.LENGTH_SHORT).show();
                    break;
                }
				MaterialAlertDialogBuilder copyDialog = new MaterialAlertDialogBuilder(this, R.style.BasicMaterialDialog);
				copyDialog.setMessage(getString(R.string.text_info_copy));
				// DescWorkoutDialogListener mode 1 is used for copy; mode 0 is used for delete
				// below.
				copyDialog.setPositiveButton(getString(R.string.text_yes), new DescWorkoutDialogListener(this, 1));
				copyDialog.setNegativeButton(getString(R.string.btn_cancel), null);
				copyDialog.show();
				break;
			case R.id.deleteWorkout:
			    // For a workout that was never saved, saveWorkout inserts a row and gives
			    // workoutId a numeric value, which deleteWorkoutData needs for its deletes.
			    if (DescWorkout.this.workoutId.equals("new_workout")) {
                    saveWorkout();
                    deleteWorkoutData();
                    DescWorkout.this.finish();
                    return true;
                }
                // Only IDs of 11 and above get a delete confirmation; the example workouts (below 11)
                // get an information dialog and are kept.
                if (Integer.parseInt(DescWorkout.this.workoutId)>=11){
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(DescWorkout.this, R.style.BasicMaterialDialog);
                    deleteDialog.setMessage(getString(R.string.alert_delete_workout));
                    // Delete sits on the neutral button and cancel on the positive one.
                    deleteDialog = deleteDialog.setNeutralButton(R.string.btn_delete, new DescWorkoutDialogListener(this, 0));
                    deleteDialog.setPositiveButton(getString(R.string.btn_cancel), null);
                    deleteDialog.show();
                }else{
                    MaterialAlertDialogBuilder predefDialog = new MaterialAlertDialogBuilder(DescWorkout.this, R.style.BasicMaterialDialog);
                    predefDialog.setMessage(getString(R.string.alert_delete_workout_predef));
                    predefDialog.setNegativeButton(getString(R.string.text_ok), null);
                    predefDialog.show();
                }


				break;
			case R.id.shareWorkout:
                // The same text that exportText produces for upload is handed to a plain-text
                // share chooser.
                String sendText = exportText(context, database, workoutId, workoutName);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, sendText);

                startActivity(Intent.createChooser(share, context.getString(R.string.app_name)));
                DatabaseBackup.logEvent(context, "export_workout");

                break;
            case R.id.downloadWorkout:
                // The menu download behaves the same as the online download button.
                finishOnlineImport();
                break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// isOnline is read again from the intent because finishOnlineImport restarts this screen
		// with is_online set to false.
		this.isOnline = getIntent().getBooleanExtra("is_online", false);
		if (!isOnline) {
			getMenuInflater().inflate(R.menu.workout_desc_menu, menu);
        }
        else {
			getMenuInflater().inflate(R.menu.workout_online_menu, menu);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

        if (workoutId.equals("new_workout")) {
            nameInput.requestFocus();
            InputUtils.showKeyboard(nameInput, this);
        }

        // After this save, workoutId is numeric, so the loading block below runs even on the first
        // resume of a new workout.
        if (workoutId.equals("new_workout"))saveWorkout();

        if (!workoutId.equals("new_workout")) {
            exerciseNames.clear(); exercisePictures.clear(); exerciseDetails.clear(); exerciseRest.clear();

            String query = "select exos.name,workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final,exos.picture\n" +
                    "from workout_exo\n" +
                    "inner join workouts\n" +
                    "on workout_exo.ID_Workout=workouts.ID\n" +
                    "inner join exos\n" +
                    "on workout_exo.ID_Exo=exos.ID\n" +
                    "where workouts.ID == " + workoutId +"\n" +
                    "order by workout_exo.position";
            Cursor cursor = database.rawQuery2(query);
            while (cursor.moveToNext()) {
                exerciseNames.add(cursor.getString(0));
                // Details read "sets x reps x loads", e.g. "4x10x60", and rest reads "rest_sets |
                // rest_final", e.g. "90 | 120".
                exerciseDetails.add(cursor.getString(1) + "x" + cursor.getString(2) + "x" + cursor.getString(3));
                exerciseRest.add(cursor.getString(4) + " | " + cursor.getString(5));
                exercisePictures.add(cursor.getString(6));
            }
            cursor.close();
            exoAdapter.notifyDataSetChanged();
        }
        ImageView emptyIllu = findViewById(R.id.empty_workout_illustration);
        // The empty-state illustration is shown only when no exercise was loaded.
        emptyIllu.setVisibility(exerciseNames.size()>0 ? View.GONE : View.VISIBLE);

        String query = "select exos.name,workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final,exos.picture\n" +
                "from workout_exo\n" +
                "inner join workouts\n" +
                "on workout_exo.ID_Workout=workouts.ID\n" +
                "inner join exos\n" +
                "on workout_exo.ID_Exo=exos.ID\n" +
                "where workouts.ID == " + workoutId +"\n" +
                "order by workout_exo.position";
        // A second pass over the same query feeds the totals; it runs for every workout, including
        // one just created.
        Cursor cursor = database.rawQuery2(query);
        totalVolume = 0;
        totalSeconds = 0;
        while (cursor.moveToNext()) {
        	// Reps containing ":" are timed durations, so they add to the duration but not to the
        	// volume.
        	if (!cursor.getString(2).contains(":")) {
        		// A reps value without "-" is treated as uniform across sets; with "-" it lists
        		// reps per set, e.g. "10-8-6".
        		accumulateVolume(!cursor.getString(2).contains("-"), cursor.getString(1), cursor.getString(2), cursor.getString(3));
			}
			accumulateDuration(!cursor.getString(2).contains("-"), cursor.getString(1), cursor.getString(2), cursor.getString(4), cursor.getString(5));
		}
		cursor.close();
		// With a fractional total the volume shows two decimals, otherwise none; UK grouping
		// commas become spaces, e.g. 1234.5 gives "1 234.50" and 1200.0 gives "1 200".
		String volume = totalVolume % 1 > 0 ? String.format(Locale.UK, "%,.2f", totalVolume).replace(",", " ") + weightUnit : String.format(Locale.UK, "%,.0f", totalVolume).replace(",", " ") + weightUnit;
        volumeText.setText(volume);
        avgTimeText.setText(DateTimeHelper.formatDurationShort((int) totalSeconds));
        // The refresher is queued on the main handler and runs after this onResume returns.
        handler.post(new DescWorkoutRefresher(this));
	}

	// true when the exercises of a superset are not in consecutive positions
	public final boolean hasBrokenOrder(String workout_id) {
	    if (workout_id.equals("new_workout")) return false;
        // The highest type_data is taken as the number of supersets, and each one from 1 to that
        // number is checked. With 0 the method returns false.
        Cursor superCursor = database.rawQuery2("select max(type_data) from workout_exo\n" +
                "where ID_Workout == " + workout_id);
        superCursor.moveToFirst();
        int nbSupersets = superCursor.getInt(0);
        if (nbSupersets > 0) {
            for (int i =1; i < nbSupersets+1; i++) {
                // Each earlier cursor is closed before the variable is reassigned; the final one
                // is closed after the loop.
                superCursor.close();
                superCursor = database.rawQuery2("select position from workout_exo\n" +
                        "where ID_Workout == " + workout_id + "\n" +
                        "and type == 2\n" +
                        "and type_data == " + i +"\n" +
                        "order by position");
                // Positions arrive in ascending order, so the first row sets both bounds and later
                // rows can only raise position2.
                superCursor.moveToFirst();
                if (superCursor.getCount()>0){
                    int position1=superCursor.getInt(0);
                    int position2=superCursor.getInt(0);
                    while (superCursor.moveToNext()) {
                        if (superCursor.getInt(0)<position1){
                            position1=superCursor.getInt(0);
                        }
                        else if(superCursor.getInt(0)>position2){
                            position2=superCursor.getInt(0);
                        }
                    }
                    // A superset is unbroken when its span equals its row count. Positions 3, 4, 5
                    // give 5-3+1 = 3 rows, which is fine; positions 3 and 5 give 3 against 2 rows,
                    // which returns true.
                    if (position2-position1+1!=superCursor.getCount()) {
                        superCursor.close();
                        return true;
                    }
                }

            }
        }
        superCursor.close();
        return false;
    }

    /**
     * Finishes this preview and starts the same intent again with is_online false, so the screen
     * reopens editable. importDone makes repeated calls do nothing.
     */
    public final void finishOnlineImport() {
        if (!importDone) {
            Toast.makeText(context, R.string.alert_data_import_ok, Toast.LENGTH_SHORT).show();
            importDone = true;
            Intent intent = getIntent();
            finish();
            intent.putExtra("is_online", false);
            startActivity(intent);
        }
    }

	/**
	 * For a new workout this inserts a row with the current name and zeros, awards 25 points, and
	 * adopts max(id) as the new workoutId. For an existing workout it rewrites only the name,
	 * keeping the stored avg_length and group_id.
	 */
	public void saveWorkout() {
        int last_workout_avg_time = 0;
        int groupId = 0;
        if (workoutId.equals("new_workout")) {
            workoutName = nameInput.getText().toString();
            database.insertWorkout(workoutName, 0, 0);
            BadgeManager.gainPoints(25, database);
            Cursor lastId = database.rawQuery2("select max(id) from workouts");
            lastId.moveToFirst();
            workoutId = lastId.getString(0);
            lastId.close();
        } else {
            workoutName = nameInput.getText().toString();
            String query = "select avg_length, group_id\n" +
                    "from workouts\n" +
                    "where workouts.ID == " + workoutId;
            Cursor wokoutCursor = database.rawQuery2(query);
            while (wokoutCursor.moveToNext()) {
                // With several rows the last values win; with none, 0 is written for both time and
                // group.
                last_workout_avg_time = Integer.parseInt(wokoutCursor.getString(0));
                groupId = wokoutCursor.getInt(1);
            }
            wokoutCursor.close();
            database.updateWorkout(workoutId, workoutName, last_workout_avg_time, groupId);
        }
    }

    /**
     * Adds an estimate in seconds: three per repetition, or the parsed time for timed sets, plus
     * rest_sets after every set but the last, plus rest_final. For example, sets "4", reps "10",
     * rests "90" and "120" give 3*10*4 + 90*3 + 120 = 510.
     */
    public final void accumulateDuration(boolean uniformReps, String riSets, String repsOrDuration, String restSets, String restFinal) {
		// Empty sets or reps count as 1. Rest strings are parsed without such a default, so they
		// must be integers.
		if (riSets.length()==0) {riSets ="1";}
		if (repsOrDuration.length()==0) {repsOrDuration ="1";}
		if (uniformReps) {
            riSets = WorkoutUtils.cleanNumber(riSets);
			if (repsOrDuration.contains(":")) {
                // A timed value is multiplied by the set count; if "1:00" parses to 60, three sets
                // add 180 seconds.
                int repsDuration = DateTimeHelper.parseDuration("m:s", repsOrDuration);
                totalSeconds += repsDuration * Integer.parseInt(riSets);
              }
			else {
                int reps = Integer.parseInt(WorkoutUtils.cleanNumber(repsOrDuration));
                totalSeconds += 3 * reps * Integer.parseInt(riSets);
              }
		}
		else {
			// Per-set reps such as "10-8-6" add 3*(10+8+6) = 72 seconds. A non-uniform value
			// containing ":" adds no work time, only rest.
			if (!repsOrDuration.contains(":")) {
			    String[] split = repsOrDuration.split("-");
                for (String aSplit : split) {
                    int reps = Integer.parseInt(WorkoutUtils.cleanNumber(aSplit));
                    totalSeconds += 3 * reps;
                }
            }
		}
        int restSetsRaw = Integer.parseInt(restSets);
        int restFinalRaw = Integer.parseInt(restFinal);
        // In the non-uniform branch riSets was not passed through cleanNumber before this parse.
        int sets = Integer.parseInt(riSets) - 1;
        totalSeconds += restSetsRaw * sets;
        totalSeconds += restFinalRaw;
	}

	/**
	 * Adds lifted weight to totalVolume. In the uniform case it is sets*reps*load; otherwise it is
	 * the sum of reps*load over the "-"-separated pairs, and the set count is not used.
	 */
	public final void accumulateVolume(boolean completed, String sets, String reps, String loads) {
		String riSetsParsed;
		String riRepsParsed;
		String riLoadParsed;
		if (sets.length()==0) {riSetsParsed ="1";}else {riSetsParsed =sets;}
		if (reps.length()==0) {riRepsParsed ="1";}else {riRepsParsed =reps;}
		if (loads.length()==0) {riLoadParsed ="1";}else {riLoadParsed =loads;}
		// Decimal commas become dots, so "62,5" is read as 62.5.
		riSetsParsed = riSetsParsed.replace(",",".");
		riLoadParsed = riLoadParsed.replace(",",".");
		riRepsParsed = riRepsParsed.replace(",",".");
		if (!InputUtils.isNumeric(riSetsParsed)) {riSetsParsed = "1";}
		if (completed) {
		    if (!InputUtils.isNumeric(riRepsParsed)) {riRepsParsed = "0";}
		    if (!InputUtils.isNumeric(riLoadParsed)) {riLoadParsed = "0";}
		    // For example "4", "10", "60" adds 2400. A non-numeric reps or load makes the term 0,
		    // while non-numeric sets fall back to 1.
		    totalVolume += Integer.parseInt(riSetsParsed) * Integer.parseInt(riRepsParsed) * Double.parseDouble(riLoadParsed);
		}
        else {
            String[] remainingReps = riRepsParsed.split("-");
            String[] remainingLoads = riLoadParsed.split("-");
            // For example reps "10-8" with loads "60-70" add 600 + 560 = 1160. When the piece
            // counts differ, nothing is added.
            if (remainingReps.length == remainingLoads.length) {
                for (int i = 0; i < remainingReps.length; i++) {
                    // A load piece that is exactly "." is skipped, and pieces that are empty or
                    // non-numeric count as 0.
                    if (!remainingLoads[i].equals(".")) {
                        if (remainingReps[i].isEmpty() || !InputUtils.isNumeric(remainingReps[i])) {
                            remainingReps[i] = "0";
                        }
                        if (remainingLoads[i].isEmpty() || !InputUtils.isNumeric(remainingLoads[i])) {
                            remainingLoads[i] = "0";
                        }
                        this.totalVolume += Double.parseDouble(remainingReps[i]) * Double.parseDouble(remainingLoads[i]);
                    }
                }
            }
        }
	}

	@Override
	public void onBackPressed(){
        // An online preview left without importing has its downloaded rows removed.
        if (isOnline && !importDone) {
            deleteWorkoutData();
        }
        // An empty name saves and calls finish, but execution continues into the checks below.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {saveWorkout();finish();}
        if (!nameInput.getText().toString().equals(workoutName)) {
		    workoutName = nameInput.getText().toString();
		    if (!TextUtils.isEmpty(workoutName)) {
		        saveWorkout();
            }
            else finish();
        }
        // When a superset's positions are not consecutive, a dialog is shown instead of finishing,
        // so the user stays on this screen.
        if (!workoutId.equals("new_workout") && hasBrokenOrder(workoutId)) {
            MaterialAlertDialogBuilder orderDialog = new MaterialAlertDialogBuilder(this, R.style.BasicMaterialDialog);
            orderDialog.setMessage(R.string.text_corrupted_order);
            orderDialog.setPositiveButton(R.string.text_ok, null).show();
        }
        else finish();
	}

    @Override
    public void onPause() {
        super.onPause();
        // When fabHidden is true, the arrow is rotated back, the flag is flipped and both
        // secondary buttons slide out, so the screen returns with them collapsed.
        if (fabHidden) {
            ViewAnimations.rotateArrow(addExerciseFab, !fabHidden);
            fabHidden = !fabHidden;
            ViewAnimations.slideOutToBottom(addExoButton);
            ViewAnimations.slideOutToBottom(createExoButton);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(pendingRunnable);
    }

    public boolean fabHidden = false;


    /**
     * The export text of a workout, as shared and as uploaded online: the instructions, then
     * between "*****" lines the encrypted name, exercise rows, custom exercises and check number.
     */
    public static String exportText(Context context, ProFitDbHelper database, String workoutId, String workoutName) {
        StringBuilder output_text = new StringBuilder();
        // Newlines are removed from the name so that it cannot add lines between the "##########"
        // markers.
        output_text.append("\n##########\n").append(workoutName.replace("\n", ""));
        output_text.append("\n");
        ArrayList<Integer> customExoIds = new ArrayList<>();
        String query =  "select * \n" +
                        "from workout_exo\n" +
                        "where ID_Workout == " + workoutId + "\n" +
                        "order by position";
        Cursor cursor = database.rawQuery2(query);
        while (cursor.moveToNext()) {
            // Column 0 is skipped and every other column is written followed by ";;".
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                String content =cursor.getString(i);
                // The delimiters are neutralised inside values: ";;" separates fields, "@@" ends a
                // row, "°°" ends a custom exercise, and braces wrap the custom block.
                content = content.replace("@@", " ");
                content = content.replace("\u00B0\u00B0", " ");
                content = content.replace(";;", " ");
                content = content.replace("{", " ");
                content = content.replace("}", " ");
                // An empty value becomes a single space so that the field still takes its place
                // between delimiters.
                if (TextUtils.isEmpty(content))content=" ";
                output_text.append(content).append(";;");
            }
            output_text.append("@@");
            // exercises with IDs above 300 are user-created and are exported too
            if (cursor.getInt(1)>300)customExoIds.add(cursor.getInt(1));
        }
        cursor.close();
        output_text.append("{{");
        if (customExoIds.size()>0) {
            for (int k = 0; k < customExoIds.size(); k++) {
                String query2 = "select * \n" +
                        "from exos\n" +
                        "where ID == " + customExoIds.get(k);
                Cursor cursor2 = database.rawQuery2(query2);
                if (cursor2.moveToNext()) {
                    for (int i = 1; i < cursor2.getColumnCount(); i++) {
                        String content = cursor2.getString(i);
                        content = content.replace("@@", " ");
                        content = content.replace("\u00B0\u00B0", " ");
                        content = content.replace(";;", " ");
                        content = content.replace("{", " ");
                        content = content.replace("}", " ");
                        if (TextUtils.isEmpty(content)) content = " ";
                        // In the last column of an exos row, any value containing "data" is
                        // replaced with "RESERVED".
                        if (i==cursor2.getColumnCount()-1 && content.contains("data"))
                            content = "RESERVED";
                        output_text.append(content).append(";;");
                    }
                }
                cursor2.close();
                output_text.append("\u00B0\u00B0");
            }
        }else{
            // Without custom exercises the block still holds one "°°".
            output_text.append("\u00B0\u00B0");
        }
        output_text.append("}}");
        output_text.append("\n##########\n");

        // Index 1 is the text between the two markers, holding the name, the rows and the custom
        // block. The value from InputUtils.countDigits over it is appended after the closing
        // marker as the check number.
        String[] txtSplit=output_text.toString().split("##########");
        int checksum=InputUtils.countDigits(txtSplit[1]);
        output_text.append(checksum);
        output_text.append("\n");
        output_text.append(context.getString(R.string.text_import_workout_end));
        // The check number and end text are included before the whole body is passed to
        // InputUtils.encrypt.
        String sendText = InputUtils.encrypt(output_text.toString());

        sendText = context.getString(R.string.text_import_workout_instructions)
                + "\n*****\n"
                + sendText
                + "*****\n"
                + context.getString(R.string.text_import_workout_name);
        return sendText;
    }
}
