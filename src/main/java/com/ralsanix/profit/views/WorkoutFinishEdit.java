package com.ralsanix.profit.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsanix.profit.R;

import app.workout.ExercisePerfsAdapter;

import app.workout2.ProFitDbHelper;

import app.ui.BadgeManager;
import app.ui.ViewAnimations;

import app.listeners.WorkoutFinishEditDateListener;
import app.listeners.WorkoutFinishEditToggleListener;

import java.util.ArrayList;

/**
 * Shows the exercises done on a workout date and
 * their performances in an {@link ExercisePerfsAdapter}
 * inside a {@link RecyclerView}.
 * The length and date of the workout can be tapped
 * through the {@link WorkoutFinishEditDateListener},
 * and the floating action button and 'Add exo' button
 * use the {@link WorkoutFinishEditToggleListener}.
 */

public class WorkoutFinishEdit extends AppCompatActivity {
    // Instances, constants, variables and arrays
    public ExercisePerfsAdapter adapter;
    public FloatingActionButton addExoFab;
    public Button addExoButton;
    public Context context;
    public ProFitDbHelper database;
    public static final int DEFAULT_VALUE = 0;
    public String workoutDate;
    public String workoutTitle;
    public boolean fabShown = false;
    public final ArrayList<String> exoNames = new ArrayList<>();
    public final ArrayList<String> exoPictures = new ArrayList<>();
    public final ArrayList<String> exoSetCounts = new ArrayList<>();
    public final ArrayList<String> exoPerfs = new ArrayList<>();

    /**
     * Reload the exercises and performances recorded
     * on the workout date and refresh the
     * {@link ExercisePerfsAdapter}.
     */
    public final void loadPerfs() {
        // The four lists are final and shared with the adapter, so they are cleared in place. Each
        // row adds exactly one entry to every list, which keeps the indexes aligned across them.
        exoNames.clear();
        exoPictures.clear();
        exoSetCounts.clear();
        exoPerfs.clear();
        // sqlEscapeString quotes the date, so it is compared as a string literal.
        String rawQuery = "select exos.name,exos.picture,perfs.reps_valid,perfs.loads_valid from perfs\n"
                + "inner join exos\n"
                + "on perfs.ID_Exo = exos.ID\n"
                + "where date == " + DatabaseUtils.sqlEscapeString(workoutDate);
        Cursor cursor = database.rawQuery2(rawQuery);
        while (cursor.moveToNext()) {
            exoNames.add(cursor.getString(0));
            exoPictures.add(cursor.getString(1));
            // Count the sets done from the
            // valid reps
            exoSetCounts.add(
                    Integer.toString(
                            cursor.getString(2).split("-").length
                    )
            );
            // This stores "reps;loads", for example "12-10-8;40-40-35".
            exoPerfs.add(cursor.getString(2) + ";" + cursor.getString(3)); // Append valid reps and loads
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Set up the toolbar, the views and the
     * {@link ExercisePerfsAdapter} with the workout
     * data received through the intent, and the
     * click listeners.
     * @param savedInstanceState, Bundle: the saved state
     *                            of the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_workout_finish_edit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Get toolbar from its id in the layout xml file
        Toolbar toolbar = findViewById(R.id.toolbar_workout_finish_edit);
        // Attach toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
        context = this;
        addExoButton = findViewById(R.id.btnAddExo);
        // Hide the 'Add exo' button
        ViewAnimations.hideInstantly(addExoButton);
        addExoFab = findViewById(R.id.fabAddExercise_Workouts_Tabs);
        final TextView displayWorkoutLength = findViewById(R.id.txt_workout_length);
        final TextView displayWorkoutDate = findViewById(R.id.txt_workout_date);
        // The database helper is shared through getInstance; loadPerfs reads it through this
        // field.
        database = ProFitDbHelper.getInstance(this);
        Intent intentTitleEdit = getIntent();
        setTitle(intentTitleEdit.getStringExtra("title_view"));
        displayWorkoutDate.setText(intentTitleEdit.getStringExtra("date_string"));
        // workoutDate must be set before the adapter is built and loadPerfs runs, because both use
        // it.
        workoutDate = intentTitleEdit.getStringExtra("date");
        // Display the recorded length
        displayWorkoutLength.setText(intentTitleEdit.getStringExtra("length"));
        RecyclerView recyclerView = findViewById(R.id.recycler_view_exo_perfs_edit);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the same four list objects that loadPerfs clears and refills, so
        // those lists are never replaced.
        adapter = new ExercisePerfsAdapter(
                exoNames,
                exoPictures,
                exoSetCounts,
                exoPerfs,
                this,
                workoutDate
        );
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        // onResume runs after onCreate and calls loadPerfs again, so the first display queries the
        // database twice.
        loadPerfs();
        // These look up the same view ids as displayWorkoutLength and displayWorkoutDate.
        TextView textViewEditLength = findViewById(R.id.txt_workout_length);
        TextView textViewEditDate = findViewById(R.id.txt_workout_date);
        // Set fab and button click listeners
        addExoFab.setOnClickListener(
                new WorkoutFinishEditToggleListener(WorkoutFinishEdit.this, 0)
        );
        addExoButton.setOnClickListener(
                new WorkoutFinishEditToggleListener(WorkoutFinishEdit.this, 1)
        );
        // Set editable workout length and
        // date
        textViewEditLength.setOnClickListener(
                new WorkoutFinishEditDateListener(WorkoutFinishEdit.this, textViewEditLength, 0)
        );
        textViewEditDate.setOnClickListener(
                new WorkoutFinishEditDateListener(WorkoutFinishEdit.this, textViewEditDate, 1)
        );
    }

    /**
     * Pass every performance recorded on the workout
     * date to {@code updatePerf}, with the given
     * duration as its total duration.
     * @param duration, int: the new workout length
     *                    in seconds.
     */
    public final void updatePerfsForDate(int duration) {
        // The select * means every column below is read by index, so the call depends on the
        // table's column order.
        String sql = "select * from perfs\n"
                + "where date == " + DatabaseUtils.sqlEscapeString(workoutDate);
        // This uses the context field, which is set in onCreate, so the method must only be called
        // after onCreate.
        ProFitDbHelper database = ProFitDbHelper.getInstance(context);
        Cursor cursor = database.rawQuery2(sql);
        while (cursor.moveToNext()) {
            // Every column is passed through unchanged except index 9 (total_duration), which is
            // replaced by duration.
            database.updatePerf(
                    cursor.getString(0),
                    cursor.getInt(1),
                    cursor.getInt(2),
                    cursor.getInt(3),
                    cursor.getInt(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    duration,
                    cursor.getInt(10),
                    cursor.getInt(11));
        }
        cursor.close();
    }

    /**
     * Close the activity on back press.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Inflate the save menu and return the
     * set up menu.
     * @param menu, Menu: The menu to be inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.workout_edit_save_menu, menu);
        return true;
    }

    /**
     * Close the activity when the home or
     * save item is tapped.
     * @param item MenuItem: the tapped menu item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save item only closes the activity; nothing is written to the database here.
        if (id == android.R.id.home || id == R.id.saveWorkout) {
            finish();
        }
        // This returns true for every item, so items not matched above are also reported as
        // handled.
        return true;
    }

    /**
     * Collapse the floating action button when the
     * activity is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        // fabShown is flipped inside the argument. rotateArrow therefore receives false, and the
        // flag stays false afterwards.
        if (fabShown) {
            ViewAnimations.rotateArrow(addExoFab, fabShown = !fabShown);
            ViewAnimations.slideOutToBottom(addExoButton);
        }
    }

    /**
     * Load the data from the {@link ProFitDbHelper} on the
     * resume state of the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current with any perfs changed while the
        // activity was paused.
        loadPerfs();
    }
}
