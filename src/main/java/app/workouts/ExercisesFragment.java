/*
 * Shows all exercises grouped by category and lets the user filter them by name. One list view
 * shows the grouped list; typing in a search field that starts hidden swaps in a second list
 * filled from the exercises table. Five parallel lists hold the search rows and are refilled in
 * place on each text change, after which the search adapter is notified. A "reload_ex" flag in the
 * settings store makes onResume rebuild both lists.
 */
package app.workouts;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SettingsStore;
import app.ui.ViewAnimations;
import app.workout.ExerciseCategoryAdapter;
import app.workout.ExerciseSearchAdapter;
import app.workout.SortComparator;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.R;

import app.listeners.ActivityClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class ExercisesFragment extends Fragment
{
	public static final int DEFAULT_SORT = 0;
    public RecyclerView exercisesList;
    public RecyclerView searchResults;
    public EditText searchField;
    public ExerciseSearchAdapter searchAdapter;
    /**
     * These five lists are parallel: index i in each describes the same exercise, so each match
     * appends to all five together.
     */
    public final ArrayList<String> searchIds = new ArrayList<String>();
    public final ArrayList<String> searchNames = new ArrayList<String>();
    public final ArrayList<String> searchDetails = new ArrayList<String>();
    public final ArrayList<String> searchExtras = new ArrayList<String>();
    public final ArrayList<String> searchCategories = new ArrayList<String>();

	public ExercisesFragment()
	{
		// Also requested again in onCreate; it lets the fragment add its search menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Rebuilds once per set flag and then clears it, so later resumes skip the reload.
		if (SettingsStore.getBoolean("reload_ex", false))
		{
            loadExercises();
			SettingsStore.putBoolean("reload_ex", false);
		}
	}
	
	public final void loadExercises()
	{
        // Groups with an empty filter and both options false, then sorts with the exercise
        // comparator before display.
        ArrayList exercisesByCat = WorkoutUtils.groupExercises(getContext(), "", false, false);
        Collections.sort(exercisesByCat, SortComparator.BY_EXERCISE);
        exercisesList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ExerciseCategoryAdapter myAdapter = new ExerciseCategoryAdapter(exercisesByCat);
        exercisesList.setAdapter(myAdapter);

        searchResults.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Recreated on each load over the same five final lists, which the search watcher later
        // refills in place instead of replacing.
        searchAdapter = new ExerciseSearchAdapter(
                searchIds,
                searchNames,
                searchDetails,
                searchExtras,
                searchCategories,
                getActivity(),
                false);
        searchResults.setAdapter(searchAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
	    inflater.inflate(R.menu.search_exercise_menu, menu);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.fragment_exercises,
			container,
			false);
        searchResults = v.findViewById(R.id.recycler_view_search_exercise);

        exercisesList = v.findViewById(R.id.recycler_view_exercise);

        FloatingActionButton fab = v.findViewById(R.id.fabAddExercise_Exo_Tab);
        fab.setOnClickListener(new ActivityClickListener(this));

        searchField = v.findViewById(R.id.txtSearchExo);
        TextInputLayout searchFieldLayout = v.findViewById(R.id.txtSearchExo_layout);

        // The search box starts hidden; the focus listener hides its layout again whenever focus
        // leaves the field.
        searchFieldLayout.setVisibility(View.GONE);
        searchField.setVisibility(View.GONE);

        searchField.setOnFocusChangeListener(new FocusVisibilityListener(searchFieldLayout, 0));
        // The end icon leaves search mode through ActionClickListener kind 0, which hides the
        // field and results and restores the list and button.
        searchFieldLayout.setEndIconOnClickListener(new ActionClickListener(this, fab));

        searchField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Any non-empty text shows search results; clearing the box returns to the grouped
                // list.
                if (s.length() > 0)
                {
                    exercisesList.setVisibility(View.GONE);

                    // Animates the results in only when they were hidden, so later keystrokes do
                    // not replay the animation.
                    if (searchResults.getVisibility() == View.GONE)
                        ViewAnimations.scaleIn(searchResults, 0, 300);

                    searchIds.clear();
                    searchNames.clear();
                    searchDetails.clear();
                    searchExtras.clear();
					searchCategories.clear();

					ProFitDbHelper db = ProFitDbHelper.getInstance(getActivity());
                    // Only exercises with id_category above 0 are searched.
                    String selectQuery = "select * from exos where id_category>0";
                    Cursor cursor = db.rawQuery2(selectQuery);

					while(cursor.moveToNext())
					{
						// Case-insensitive substring match on column 2, the name; e.g. typing
						// "PRESS" matches "Bench press". Columns 0, 1, 3 and 4 feed the id,
						// category, details and extras lists.
						if(cursor.getString(2).toLowerCase().contains(s.toString().toLowerCase()) ||
								s.toString().equals(""))
						{
							searchIds.add(cursor.getString(0));
							searchNames.add(cursor.getString(2));
							searchDetails.add(cursor.getString(3));
							searchExtras.add(cursor.getString(4));
							searchCategories.add(cursor.getString(1));
						}
					}
					cursor.close();
					if(searchAdapter != null)
					{
						try
						{
							searchAdapter.notifyDataSetChanged();
						}
						catch(NullPointerException e)
						{
							// ignored
						}
					}
                }
                else // EmptyText
                {
                    exercisesList.setVisibility(View.VISIBLE);
                    searchResults.setVisibility(View.GONE);
                }

            }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
        // Runs last because loadExercises needs both list views looked up above.
        loadExercises();
		return v;
	}
}
