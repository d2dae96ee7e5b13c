/*
 * Shows a list of exercise categories for picking an exercise, with a search mode that swaps in a
 * flat list of matching exercises. The category list is built once in onCreate from
 * WorkoutUtils.groupExercises and sorted by name. The search list is backed by five parallel lists
 * handed to ExerciseSearchAdapter. Each change of the search text clears those lists in place,
 * refills them from the exos table and notifies the adapter. The toolbar search item shows or
 * hides the search field and switches its icon between back and search.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.R;

import app.workout.ExerciseCategoryAdapter;
import app.workout.ExerciseSearchAdapter;

import app.charts.ExerciseNameComparator;

import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import app.workouts.ActionClickListener;
import app.workouts.FocusVisibilityListener;

import app.ui.BadgeManager;
import app.ui.ViewAnimations;

import app.listeners.ActivityClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseExercise extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Parallel lists, where index i in each describes the same exercise. They are final and are
     * only cleared and refilled, because the adapter keeps these same list references from its
     * construction.
     */
    public final ArrayList<String> exerciseIds = new ArrayList<>();
    public final ArrayList<String> exerciseNames = new ArrayList<>();
    public final ArrayList<String> exerciseDetails = new ArrayList<>();
    public final ArrayList<String> exerciseExtras = new ArrayList<>();
    public final ArrayList<String> exerciseCodes = new ArrayList<>();
    public ExerciseSearchAdapter mAdapter;
    public RecyclerView mRecyclerView2;
    public EditText searchExercise;

    public Context context;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle bundle) {
        BadgeManager.applyTheme(this);
        super.onCreate(bundle);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_choose_exercice);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar= findViewById(R.id.toolbar_choose_exercise);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(getIntent().getStringExtra(getString(R.string.key_workoutName)));
        context = this;


        // Get a reference to the RecyclerView.
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view_choose_exercise);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Raw list from groupExercises, sorted in place with the name comparator before the
        // adapter receives it.
        ArrayList groups = WorkoutUtils.groupExercises(this,"",false,false);
        Collections.sort(groups, ExerciseNameComparator.EXERCISE_NAME);

         mRecyclerView.setAdapter(new ExerciseCategoryAdapter(groups));

         // Get a reference to the RecyclerView.
        mRecyclerView2 = findViewById(R.id.recycler_view_search_exercise_choose);
        mRecyclerView2.setLayoutManager(new GridLayoutManager(this, 1));

        mAdapter = new ExerciseSearchAdapter(exerciseIds,exerciseNames,exerciseDetails,exerciseExtras,exerciseCodes, this,false);


        mRecyclerView2.setAdapter(mAdapter);

        searchExercise = findViewById(R.id.txtSearchExo_choose);
        TextInputLayout searchExercise_group = findViewById(R.id.txtSearchExo_layout_choose);
        // The search field and its layout start hidden; the toolbar search item reveals them.
        searchExercise_group.setVisibility(View.GONE);
        searchExercise.setVisibility(View.GONE);

        searchExercise.setOnFocusChangeListener(new FocusVisibilityListener(searchExercise_group, 1));

        FloatingActionButton fabExercise = findViewById(R.id.fabAddExercise_Choose_exo);
        fabExercise.setOnClickListener(new ActivityClickListener(this));

        // The end icon of the search layout is wired to the category recycler view.
        searchExercise_group.setEndIconOnClickListener(new ActionClickListener(this, mRecyclerView));

        searchExercise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable newText) {
                // filter the exercise list by the typed text
                if (newText.length() > 0) {
                    // Typing hides the category list; the result list is animated in only while it
                    // is hidden, so later keystrokes don't replay the animation.
                    mRecyclerView.setVisibility(View.GONE);

                    if (mRecyclerView2.getVisibility() == View.GONE) {
                        ViewAnimations.scaleIn(mRecyclerView2, 0, 300);
                    }

                    exerciseIds.clear();
                    exerciseNames.clear();
                    exerciseDetails.clear();
                    exerciseExtras.clear();
                    exerciseCodes.clear();

                    // Every exercise with id_category > 0 is read on each change and filtered
                    // here: column 2 is the name, matched as a lower-cased substring, so "pre"
                    // matches "Bench Press"; columns 0, 1, 3 and 4 fill ids, codes, details and
                    // extras.
                    Cursor c1 = ProFitDbHelper.getInstance(context).rawQuery2("select * from exos where id_category>0");
                    while (c1.moveToNext()) {
                        if (c1.getString(2).toLowerCase().contains(newText.toString().toLowerCase()) || newText.toString().equals("")) {
                            exerciseIds.add(c1.getString(0));
                            exerciseNames.add(c1.getString(2));
                            exerciseDetails.add(c1.getString(3));
                            exerciseExtras.add(c1.getString(4));
                            exerciseCodes.add(c1.getString(1));
                        }
                    }
                    c1.close();

                    if (mAdapter != null) {
                        try {
                            mAdapter.notifyDataSetChanged();
                        }catch (NullPointerException e){
                        }
                    }
                } else {
                    // Clearing the text restores the category list and hides the results; the
                    // lists keep the matches from the last search.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView2.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up closes the screen directly, with no prompt.
                finish();
                break;

            case R.id.search_exercise_selection:

                TextInputLayout searchExercise_group;

                searchExercise_group = findViewById(R.id.txtSearchExo_layout_choose);

                EditText searchExercise = findViewById(R.id.txtSearchExo_choose);

                // Here the local names are swapped relative to the fields: mRecyclerView is the
                // search result view and mRecyclerView2 is the category view.
                RecyclerView mRecyclerView = findViewById(R.id.recycler_view_search_exercise_choose);
                RecyclerView mRecyclerView2 = findViewById(R.id.recycler_view_choose_exercise);
                ActionMenuItemView searchItem = findViewById(R.id.search_exercise_selection);
                Drawable myIcon;

                // The layout's visibility picks the direction. When it is hidden, the field and
                // layout fade in, the category list is hidden, the field takes focus, the soft
                // keyboard is requested and the icon becomes back.
                if (searchExercise_group.getVisibility() == View.GONE) {
                    ViewAnimations.fadeIn(searchExercise, 0, 400);
                    ViewAnimations.fadeIn(searchExercise_group, 0, 400);
                    searchExercise.setVisibility(View.VISIBLE);
                    searchExercise_group.setVisibility(View.VISIBLE);
                    mRecyclerView2.setVisibility(View.GONE);
                    searchExercise.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchExercise, InputMethodManager.SHOW_IMPLICIT);
                    myIcon = getResources().getDrawable(R.drawable.ic_back_white_24);
                } else {
                    // Otherwise the text field is hidden, the category list fades back in, the
                    // results are hidden and the search icon returns.
                    searchExercise.setVisibility(View.GONE);
                    ViewAnimations.fadeIn(mRecyclerView2, 0, 400);
                    mRecyclerView2.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    myIcon = getResources().getDrawable(R.drawable.round_search_24dp);
                }
                searchItem.setIcon(myIcon);

                break;

        }

        // Menu ids the switch doesn't handle also return true.
        return true;


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.select_exercise_menu, menu);
        return true;
    }


}
