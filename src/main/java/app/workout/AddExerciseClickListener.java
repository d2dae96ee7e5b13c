/*
 * Adds one exercise to the workout list when clicked. It stores a row through the adapter's
 * database, appends the exercise's four display strings to the adapter's lists, and then has the
 * RecyclerView redraw.
 */
package app.workout;

import android.view.View;

import java.util.ArrayList;

public final class AddExerciseClickListener implements View.OnClickListener {
    public final WorkoutExoAdapter adapter;
    public final ArrayList values;
    public final int position;
    public final String name;
    public final String details;
    public final String repsText;
    public final String summary;

    @Override
    public final void onClick(View view) {
        WorkoutExoAdapter adapter = this.adapter;
        ArrayList values = this.values;
        int position = this.position;
        String name = this.name;
        String details = this.details;
        String repsText = this.repsText;
        String summary = this.summary;
        // Entries 1, 2 and 4 to 12 of values are read, with position passed after entry 2, and
        // entries 0 and 3 are never read. Any numeric entry that is not an integer string makes
        // parseInt throw before anything is stored.
        adapter.database.insertWorkoutExo(Integer.parseInt((String) values.get(1)), Integer.parseInt((String) values.get(2)), position, (String) values.get(4), (String) values.get(5), Integer.parseInt((String) values.get(6)), Integer.parseInt((String) values.get(7)), Integer.parseInt((String) values.get(8)), Integer.parseInt((String) values.get(9)), Integer.parseInt((String) values.get(10)), (String) values.get(11), (String) values.get(12));
        // Each of the four lists gains one entry at its end, so they stay equal in length.
        adapter.names.add(name);
        adapter.details.add(details);
        adapter.repsTexts.add(repsText);
        adapter.summaries.add(summary);
        adapter.notifyItemRangeInserted(position, 1);
        adapter.notifyDataSetChanged();
    }

    public AddExerciseClickListener(WorkoutExoAdapter adapter, ArrayList values, int position, String name, String details, String repsText, String summary) {
        this.adapter = adapter;
        this.values = values;
        this.position = position;
        this.name = name;
        this.details = details;
        this.repsText = repsText;
        this.summary = summary;
    }
}
