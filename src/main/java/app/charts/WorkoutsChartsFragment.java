/*
 * Lists workouts by name with their group name in a vertical RecyclerView whose WorkoutListAdapter
 * is built once in onCreateView over three parallel lists. onResume empties and refills those
 * lists from the database on each return to the tab, then notifies the adapter. The lists are
 * final and changed in place because the adapter keeps the objects it was given.
 */
package app.charts;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import app.workout.WorkoutListAdapter;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;

/**
 * Charts tab listing the workouts (hidden on-the-go ones left out) with their group; a tap opens
 * that workout's charts (WorkoutListAdapter spacing 1).
 */
public class WorkoutsChartsFragment extends Fragment {

    public final ArrayList<String> workoutNames = new ArrayList<>();
    public final ArrayList<String> groupNames = new ArrayList<>();
    public final ArrayList<String> workoutIds = new ArrayList<>();
    public WorkoutListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_charts_workouts, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view_charts_workouts_list);
        adapter = new WorkoutListAdapter(workoutNames, groupNames, workoutIds, getActivity(), 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        workoutNames.clear();
        groupNames.clear();
        workoutIds.clear();
        // The left join keeps workouts without a group; their group name is read as null. Rows
        // whose avg_length is 987654321 or more are left out.
        Cursor cursor = ProFitDbHelper.getInstance(getActivity()).rawQuery2("select workouts.ID, workouts.name, workouts_group.name from workouts\nleft join workouts_group on workouts.group_ID == workouts_group.ID\nwhere avg_length < 987654321\norder by workouts.name");
        // Columns 0 to 2 are id, workout name and group name, each added at the same position in
        // its list.
        while (cursor.moveToNext()) {
            workoutIds.add(cursor.getString(0));
            workoutNames.add(cursor.getString(1));
            groupNames.add(cursor.getString(2));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }
}
