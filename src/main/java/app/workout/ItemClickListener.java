/*
 * Opens an exercise screen when a list row is tapped. The target activity depends on which
 * constructor was used and, for search rows, on the launching activity's intent. Stats rows always
 * open the chart screen. Search rows open the chart screen or the exercise editor when the
 * launching intent has no sender extra, depending on the adapter's enabled flag. Otherwise they
 * hand the chosen exercise to EditExerciseWorkout with a shared-element transition and close the
 * current activity.
 */
package app.workout;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.EditExerciseExoList;
import com.ralsanix.profit.views.EditExerciseWorkout;
import com.ralsanix.profit.views.ShowExoCharts;

import java.util.Objects;

/**
 * The mode is set by the constructor. In mode 0, target is an ExoStatsAdapter and payload is the
 * picture id string. In mode 1, target is an ExerciseSearchAdapter and payload is the tapped row's
 * holder.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int mode;
    public final int position;
    public final String extraText;
    /**
     * Typed as Object because it holds a String in mode 0 and a holder in mode 1; onClick casts it
     * according to the mode.
     */
    public final Object payload;
    public final Object target;

    public ItemClickListener(ExoStatsAdapter adapter, int position, String name, String picId) {
        this.mode = 0;
        this.target = adapter;
        this.position = position;
        this.extraText = name;
        this.payload = picId;
    }

    public ItemClickListener(ExerciseSearchAdapter adapter, int position, String category, ExerciseSearchAdapter.ExerciseSearchHolder holder) {
        this.mode = 1;
        this.target = adapter;
        this.position = position;
        this.extraText = category;
        this.payload = holder;
    }



    @Override

    public final void onClick(View view) {

        // Only the stats constructor sets mode 0, and any other value is handled as a search row.
        switch (this.mode) {

            case 0:
                final ExoStatsAdapter exoStatsAdapter = (ExoStatsAdapter) this.target;
                Objects.requireNonNull(exoStatsAdapter);
                Intent intent = new Intent(exoStatsAdapter.context, ShowExoCharts.class);
                // Entries of ids are parsed as ints, and a non-numeric entry throws
                // NumberFormatException.
                intent.putExtra("id_exo", Integer.parseInt(exoStatsAdapter.ids.get(this.position)));
                intent.putExtra(exoStatsAdapter.context.getString(R.string.key_exoName), this.extraText);
                intent.putExtra(exoStatsAdapter.context.getString(R.string.key_exo_pic_id), (String) this.payload);
                exoStatsAdapter.context.startActivity(intent);
                break;

            default:
                final ExerciseSearchAdapter searchAdapter = (ExerciseSearchAdapter) this.target;
                Objects.requireNonNull(searchAdapter);
                Context context = view.getContext();
                // The cast requires the view's context to be the Activity itself.
                Activity activity = (Activity) context;
                // A null or empty sender extra leads to the browse branches; any other sender
                // leads to the pick branch.
                if (TextUtils.isEmpty(activity.getIntent().getStringExtra("sender"))) {
                    if (searchAdapter.enabled) {
                        Intent intent2 = new Intent(context, ShowExoCharts.class);
                        // Entries of names are parsed as the exercise id, while descriptions
                        // supplies the displayed name.
                        intent2.putExtra("id_exo", Integer.parseInt(searchAdapter.names.get(this.position)));
                        intent2.putExtra(context.getString(R.string.key_exoName), searchAdapter.descriptions.get(this.position));
                        intent2.putExtra(context.getString(R.string.key_exo_pic_id), searchAdapter.icons.get(this.position));
                        context.startActivity(intent2);

                    } else {
                        Intent intent3 = new Intent(context, EditExerciseExoList.class);
                        intent3.putExtra(context.getString(R.string.key_exoName), searchAdapter.descriptions.get(this.position));
                        intent3.putExtra("exo_desc", searchAdapter.descriptions2.get(this.position));
                        intent3.putExtra(context.getString(R.string.key_exo_pic_id), searchAdapter.icons.get(this.position));
                        intent3.putExtra("sender", "edit_exercise");
                        intent3.putExtra("id_exo", Integer.parseInt(searchAdapter.names.get(this.position)));
                        intent3.putExtra("exo_cat", this.extraText);
                        context.startActivity(intent3);

                    }
                } else {
                    Intent intent4 = new Intent(context, EditExerciseWorkout.class);
                    // The row's icon and name views animate into the views with the same
                    // transition names in the next screen.
                    ActivityOptions makeSceneTransitionAnimation2 = ActivityOptions.makeSceneTransitionAnimation(activity,
                            new Pair<View, String>(((ExerciseSearchAdapter.ExerciseSearchHolder) this.payload).icon, "imageTransition"),
                            new Pair<View, String>(((ExerciseSearchAdapter.ExerciseSearchHolder) this.payload).nameText, "nameTransition"));
                    intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The picker's extras (session place, date, forced superset) go on with the exercise.
                    intent4.putExtras(activity.getIntent());
                    // These extras are set after putExtras, so they replace any same-named keys
                    // copied from the picker's intent.
                    intent4.putExtra(context.getString(R.string.key_exoName), searchAdapter.descriptions.get(this.position));
                    intent4.putExtra(context.getString(R.string.key_exo_pic_id), searchAdapter.icons.get(this.position));
                    intent4.putExtra("id_exo", Integer.parseInt(searchAdapter.names.get(this.position)));
                    // For example, a sender of "choose" is forwarded as "choose_exercise"; any
                    // other sender passes through unchanged.
                    intent4.putExtra("sender", "choose".equals(activity.getIntent().getStringExtra("sender")) ? "choose_exercise" : activity.getIntent().getStringExtra("sender"));
                    intent4.putExtra("workout_id", ((Activity) context).getIntent().getStringExtra("workout_id"));
                    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing editor
                    // instance, and finish then removes this screen once the editor has started.
                    context.startActivity(intent4, makeSceneTransitionAnimation2.toBundle());
                    ((Activity) context).finish();
                }
                break;
        }
    }


}
