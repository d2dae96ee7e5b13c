/*
 * Shows completed workouts, newest first, with a count of workout days at the top. onCreateView
 * opens the database, fills the header count and empty icon, builds the adapter and only then
 * loads rows. loadHistory refills five parallel lists the adapter was built with and notifies it.
 * A "reload_hist" flag in the settings store makes onResume refresh the list.
 */
package app.workouts;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SettingsStore;
import app.workout.HistoryAdapter;
import app.workout2.ProFitDbHelper;

import com.ralsanix.profit.R;

import java.util.ArrayList;

public class HistoryFragment extends Fragment
{
    public final ArrayList<String> workoutNames = new ArrayList<>();
    public final ArrayList<String> workoutDates = new ArrayList<>();
    public final ArrayList<String> workoutDurations = new ArrayList<>();
    public final ArrayList<String> workoutCalories = new ArrayList<>();
    public final ArrayList<String> workoutWeights = new ArrayList<>();
    public HistoryAdapter historyAdapter;
    public ProFitDbHelper database;

	/**
	 * Needs database and historyAdapter, both set in onCreateView, so it cannot run before the
	 * view exists.
	 */
	public final void loadHistory()
	{
        workoutNames.clear();
        workoutDates.clear();
        workoutDurations.clear();
        workoutCalories.clear();
        workoutWeights.clear();
        // Grouping by date gives one row per workout date, matching the distinct-date count in the
        // header; e.g. two perfs rows with the same date show as one entry.
        String selectQuery = "select workouts.name, perfs.date,perfs.total_duration,perfs.total_weight,perfs.calories\n" +
                "from perfs\n" +
                "inner join workouts\n" +
                "on perfs.ID_Workout=workouts.ID\n" +
                "group by date order by date desc\n";
        Cursor cursor = database.rawQuery2(selectQuery);

		while (cursor.moveToNext()) {
            workoutNames.add(cursor.getString(0));
            workoutDates.add(cursor.getString(1));
            workoutDurations.add(cursor.getString(2));
            // Calories are column 4 and weight column 3, the reverse of the list order, so each
            // list takes the matching column.
            workoutCalories.add(cursor.getString(4));
            workoutWeights.add(cursor.getString(3));
		}
		cursor.close();

        historyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (SettingsStore.getBoolean("reload_hist", false))
		{
            // The flag is cleared before the reload so the next resume skips it.
            SettingsStore.putBoolean("reload_hist", false);
            loadHistory();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.fragment_history,
			container,
			false);
        database = ProFitDbHelper.getInstance(getContext());

		// Counts distinct performance dates, so several rows on one day count as one workout.
		String selectQuery = "select count (DISTINCT date) from perfs";
		Cursor cursor = database.rawQuery2(selectQuery);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		TextView workoutsDoneText = v.findViewById(R.id.txtNumberWorkoutsHistory);
		// The number is placed directly before the localized suffix text.
		String goodText = count + getString(R.string.att_done_workouts);
		workoutsDoneText.setText(goodText);
		cursor.close();

		ImageView emptyView = v.findViewById(R.id.empty_gym_icon);
		// The empty icon shows only when no workout has been recorded.
		int visibility = count > 0 ? View.GONE : View.VISIBLE;
		emptyView.setVisibility(visibility);

		RecyclerView recyclerView = v.findViewById(R.id.recycler_view_history);
        historyAdapter = new HistoryAdapter(workoutNames,
                workoutDates,
                workoutDurations,
                workoutCalories,
                workoutWeights,
                v.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        recyclerView.setAdapter(historyAdapter);

        // Called after the adapter is set, since loadHistory notifies it.
        loadHistory();
		return v;
	}

}
