/*
 * Shows the charts' exercise picker as two lists: every grouped exercise sorted by title, and a
 * search list that replaces it while the search field holds text. onCreateView wires both
 * recyclers, and the text watcher then switches between them on every edit. The five search lists
 * are created once and handed to the search adapter. The watcher clears and refills those same
 * objects in place, then calls notifyDataSetChanged, so the lists are never reassigned.
 */
package app.charts;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.ExerciseCategoryAdapter;
import app.workout.ExerciseSearchAdapter;
import app.workout.ExoGroup;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.R;

import app.ui.ViewAnimations;

import java.util.ArrayList;
import java.util.Collections;

public class ExerciseSearchFragment extends Fragment {
    public static final int SORT_BY_NAME =0;

    /**
     * The five lists are parallel: index i of each describes the same cursor row, taken from
     * columns 0, 2, 3, 4 and 1 in that order. They must be cleared and filled together so their
     * lengths stay equal.
     */
    public final ArrayList<String> searchIds = new ArrayList<>();
    public final ArrayList<String> searchNames = new ArrayList<>();
    public final ArrayList<String> searchTypes = new ArrayList<>();
    public final ArrayList<String> searchImages = new ArrayList<>();
    public final ArrayList<String> searchCategories = new ArrayList<>();

    public RecyclerView exercisesRecycler;
    public EditText searchInput;
    public RecyclerView searchRecycler;
    public ExerciseSearchAdapter searchAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_charts_exercices, viewGroup, false);

        searchRecycler = view.findViewById(R.id.recycler_view_search_exercise);
        exercisesRecycler = view.findViewById(R.id.recycler_view_exercise);
        searchInput = view.findViewById(R.id.txtSearchExo);
        TextInputLayout searchLayout = view.findViewById(R.id.txtSearchExo_layout);

        searchLayout.setEndIconOnClickListener(new app.listeners.ActivityClickListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    exercisesRecycler.setVisibility(View.GONE);
                    // The scale-in runs only when the search list is hidden, so later keystrokes
                    // refresh its contents without replaying the animation.
                    if (searchRecycler.getVisibility() == View.GONE)
                        ViewAnimations.scaleIn(searchRecycler, 0, 300);

                    searchIds.clear();
                    searchNames.clear();
                    searchTypes.clear();
                    searchImages.clear();
                    searchCategories.clear();

                    //Recherche des exos correspondants
                    ProFitDbHelper dbHelper = ProFitDbHelper.getInstance(getActivity());
                    // All exercises with id_category above 0 are read and then filtered in Java:
                    // column 2 must contain the typed text ignoring case, so typing "PRE" keeps
                    // "Bench press".
                    Cursor cursor = dbHelper.rawQuery2( "select * from exos where id_category>0");
                    //Listing des exos trouvés
                    while (cursor.moveToNext()) {
                        if (cursor.getString(2).toLowerCase().contains(editable.toString().toLowerCase())
                                || editable.toString().equals("")) {
                            searchIds.add(cursor.getString(0));
                            searchNames.add(cursor.getString(2));
                            searchTypes.add(cursor.getString(3));
                            searchImages.add(cursor.getString(4));
                            searchCategories.add(cursor.getString(1));
                        }
                    }
                    cursor.close();

                // searchAdapter is assigned only at the end of onCreateView, after this watcher is
                // registered, so this check skips the refresh for any edit made before then.
                if (searchAdapter != null) {
                    try {
                        // A NullPointerException from notifyDataSetChanged() is ignored so typing continues.
                        searchAdapter.notifyDataSetChanged();
                    } catch (NullPointerException e) {
                        //Do nothing
                    }
                }
            } else {
                // Clearing the field restores the full list without animation. The search lists
                // keep their last results until the next non-empty search refills them.
                exercisesRecycler.setVisibility(View.VISIBLE);
                searchRecycler.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothing
            }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            }});


        //-------------------------------Liste tous les exercices--------------------------------
        ArrayList<ExoGroup> exerciceGroups = WorkoutUtils.groupExercises(getContext(), "", false, true);

        //On classe les groupes d'exercices par ordre alphabétique
        Collections.sort(exerciceGroups, ExerciseNameComparator.ASCENDING_NAME);

        // A grid with span count 1 lays the items out as a single column.
        exercisesRecycler.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
        ExerciseCategoryAdapter exercisesAdapter = new ExerciseCategoryAdapter(exerciceGroups);
        exercisesRecycler.setAdapter(exercisesAdapter);

        //-------------------------------Liste spécifique d'exercice-----------------------------
        searchRecycler.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
        // The adapter is given the list instances that the watcher clears and refills on each
        // search.
        searchAdapter = new ExerciseSearchAdapter(searchIds, searchNames, searchTypes, searchImages, searchCategories, getActivity(), true);
        searchRecycler.setAdapter(searchAdapter);

        return view;
    }


}
