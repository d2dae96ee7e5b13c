/*
 * Opens the exercise editor for one row of the workout list, using a shared-element transition.
 * The row's name, picture id, reps, rest times and superset data go into the intent. A workout
 * that has not been saved yet first takes the id of the newest workouts row, and the adapter keeps
 * that id for later clicks.
 */
package app.workout;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.util.Pair;
import android.view.View;

import app.format.DateTimeHelper;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.EditExerciseWorkout;

public final class EditExerciseClickListener implements View.OnClickListener {
    public final WorkoutExoAdapter adapter;
    public final WorkoutExoAdapter.WorkoutViewHolder holder;
    public final int position;
    public final String[] restTimes;
    public final boolean superset;
    public final int typeCode;
    public final int supersetId;

    @Override
    public final void onClick(View view) {
        WorkoutExoAdapter adapter = this.adapter;
        WorkoutExoAdapter.WorkoutViewHolder holder = this.holder;
        int position = this.position;
        String[] restTimes = this.restTimes;
        boolean superset = this.superset;
        int typeCode = this.typeCode;
        int supersetId = this.supersetId;
        Intent intent = new Intent(adapter.context, EditExerciseWorkout.class);
        // The icon and reps views are paired with transition names so they can animate as shared
        // elements.
        Pair[] pairs = new Pair[]{new Pair<>(holder.exoIcon, "imageTransition"), new Pair<>(holder.repsText, "nameTransition")};
        // The adapter's context must be an Activity for the scene transition animation.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) adapter.context, pairs);
        intent.addFlags(67108864);
        intent.putExtra(adapter.context.getString(R.string.key_exoName), adapter.names.get(position));
        intent.putExtra(adapter.context.getString(R.string.key_exo_pic_id), adapter.details.get(position));
        intent.putExtra("exo_reps", adapter.repsTexts.get(position));
        // Entries 0 and 2 of restTimes are shown as formatted durations joined by " | ". Entry 1
        // is not read, so the array needs at least three numeric entries.
        intent.putExtra("exo_rest", DateTimeHelper.formatDuration(Integer.parseInt(restTimes[0])) + " | "
                + DateTimeHelper.formatDuration(Integer.parseInt(restTimes[2])));
        intent.putExtra("position", position);
        intent.putExtra("superset", superset);
        intent.putExtra("type_cd", typeCode);
        // The superset id is sent only for superset rows; for other rows the extra is absent.
        if (superset) {
            intent.putExtra("superset_id", supersetId);
        }

        // A workout that is still being created gets the id of the last stored one
        if (adapter.workoutId.equals("new_workout")) {
            // The highest id is taken as the newest workout. The query expects at least one stored
            // workout, because the first cursor row is read without a check.
            Cursor cursor = adapter.database.rawQuery2("select id from workouts" +
                    "\norder by id DESC" +
                    "\nlimit 0,1" +
                    "\n");
            cursor.moveToFirst();
            adapter.workoutId = cursor.getString(0);
            cursor.close();
        }

        intent.putExtra("workout_id", adapter.workoutId);
        intent.putExtra("sender", "desc_workout");

        adapter.context.startActivity(intent, options.toBundle());
    }

    public EditExerciseClickListener(WorkoutExoAdapter adapter, WorkoutExoAdapter.WorkoutViewHolder holder, int position, String[] restTimes, boolean superset, int typeCode,
                              int supersetId) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.restTimes = restTimes;
        this.superset = superset;
        this.typeCode = typeCode;
        this.supersetId = supersetId;
    }
}
