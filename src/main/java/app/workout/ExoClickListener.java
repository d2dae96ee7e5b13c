/*
 * Routes a click on an exercise row or on a superset row, depending on which constructor built the
 * listener. Both constructors fill the same three untyped slots, and onClick casts them back
 * according to kind. For an exercise row, the "sender" extra of the hosting activity's intent
 * chooses the route: open the charts, open the exercise editor, or hand the exercise to the
 * workout editor with a shared-element transition and close the chooser. For a superset row, the
 * first click sets a shared flag and highlights the card.
 */
package app.workout;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.EditExerciseExoList;
import com.ralsanix.profit.views.EditExerciseWorkout;
import com.ralsanix.profit.views.ShowExoCharts;

import app.ui.BadgeManager;

import java.util.Objects;

public final class ExoClickListener
        implements View.OnClickListener {

    /**
     * Is 0 for an exercise row and 1 for a superset row; onClick sends every value other than 1 to
     * the exercise branch.
     */
    public final int kind;
    /**
     * The meaning of target, data and extra depends on kind, and onClick casts them without
     * checks, so they must keep the types the matching constructor stored.
     */
    public final Object target;
    public final Object data;
    public final Object extra;

    /**
     * The exercise category is only read on the browse path, where it is forwarded to the editor
     * as "exo_cat".
     */
    public ExoClickListener(ExoViewHolder holder, PerfRecord exo, String exoCat) {
        kind = 0;
        target = holder;
        data = exo;
        extra = exoCat;
    }

    /**
     * Only index 0 of the array is read or written, and the array is shared by reference, so
     * anyone holding the same array sees the flag that onClick sets.
     */
    public ExoClickListener(SupersetAdapter adapter, boolean[] supersetExoSelectedChecker, SupersetAdapter.SupersetViewHolder holder) {
        kind = 1;
        target = adapter;
        data = supersetExoSelectedChecker;
        extra = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Handles kind 0, and any other kind that is not 1.
            default: {
                ExoViewHolder holder = ((ExoViewHolder) target);
                PerfRecord exo = ((PerfRecord) data);
                String _exoCat = ((String) extra);
                // Only the holder is checked; exo is dereferenced as given.
                Objects.requireNonNull(holder);
                final Context context = view.getContext();
                // The view's context must be the Activity itself, because its launching intent
                // decides the route below.
                Activity editExercise = (Activity) context;
                Intent intent;
                // TextUtils.isEmpty treats a missing extra (null) and "" alike, so both mean
                // browsing: a done exercise opens its charts, any other opens the exercise editor.
                if (TextUtils.isEmpty(editExercise.getIntent().getStringExtra("sender"))) {
                    if (exo.done) {
                        intent = new Intent(context, ShowExoCharts.class);
                        intent.putExtra("id_exo", exo.sequence);
                        intent.putExtra(context.getString(R.string.key_exoName), exo.name);
                        intent.putExtra(context.getString(R.string.key_exo_pic_id), exo.value);
                    } else {
                        // The editor's intent is tagged with sender "edit_exercise" and carries
                        // the category, which the charts route does not.
                        intent = new Intent(context, EditExerciseExoList.class);
                        intent.putExtra(context.getString(R.string.key_exoName), exo.name);
                        intent.putExtra("exo_desc", exo.date);
                        intent.putExtra(context.getString(R.string.key_exo_pic_id), exo.value);
                        intent.putExtra("sender", "edit_exercise");

                        intent.putExtra("id_exo", exo.sequence);

                        intent.putExtra("exo_cat", _exoCat);
                    }
                    // Only this path leaves the current activity open after launching.
                    context.startActivity(intent);
                } else {
                    // A non-empty sender that matches none of the four values compared below
                    // leaves the click with no effect.
                    if (editExercise.getIntent().getStringExtra("sender").equals("choose")) {
                        intent = new Intent(context, EditExerciseWorkout.class);
                        // The icon and name views are paired with the transition names
                        // "imageTransition" and "nameTransition", so the target layout must use
                        // the same names for the shared-element animation to link them.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(editExercise,
                                new Pair<View, String>(holder.icon, "imageTransition"),
                                new Pair<View, String>(holder.nameView, "nameTransition"));

                        // CLEAR_TOP brings an existing EditExerciseWorkout back to the front and
                        // drops the activities above it, instead of stacking a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(context.getString(R.string.key_exoName), exo.name);
                        intent.putExtra(context.getString(R.string.key_exo_pic_id), exo.value);

                        intent.putExtra("id_exo", exo.sequence);

                        intent.putExtra("sender", "choose_exercise");
                        intent.putExtra("workout_id", ((Activity) context).getIntent().getStringExtra("workout_id"));
                        // The chooser is finished right after launching, so going back from the
                        // editor does not return to it.
                        context.startActivity(intent, options.toBundle());
                        ((Activity) context).finish();
                    } else if (editExercise.getIntent().getStringExtra("sender")
                            .equals("chooseFromSession")) {
                        intent = new Intent(context, EditExerciseWorkout.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(editExercise,
                                new Pair<View, String>(holder.icon, "imageTransition"),
                                new Pair<View, String>(holder.nameView, "nameTransition"));

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(context.getString(R.string.key_exoName), exo.name);
                        intent.putExtra(context.getString(R.string.key_exo_pic_id), exo.value);

                        intent.putExtra("id_exo", exo.sequence);

                        intent.putExtra("sender", "chooseFromSession");
                        // currentPosition and currentSet are copied from the incoming intent and
                        // fall back to 1 when they are missing.
                        intent.putExtra("currentPosition",
                                ((Activity) context).getIntent().getIntExtra("currentPosition", 1));
                        intent.putExtra("currentSet",
                                ((Activity) context).getIntent().getIntExtra("currentSet", 1));
                        intent.putExtra("workout_id", ((Activity) context).getIntent().getStringExtra("workout_id"));
                        context.startActivity(intent, options.toBundle());
                        ((Activity) context).finish();
                    } else if (editExercise.getIntent().getStringExtra("sender").
                            equals("chooseFromEmpty")) {
                        intent = new Intent(context, EditExerciseWorkout.class);
                        Activity activity = ((Activity) context);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                                activity,
                                new Pair<View, String>(holder.icon, "imageTransition"),
                                new Pair<View, String>(holder.nameView, "nameTransition"));

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(context.getString(R.string.key_exoName), exo.name);
                        intent.putExtra(context.getString(R.string.key_exo_pic_id), exo.value);

                        intent.putExtra("id_exo", exo.sequence);

                        intent.putExtra("sender", "chooseFromEmpty");
                        intent.putExtra("workout_id", ((Activity) context).getIntent().getStringExtra("workout_id"));
                        // force_superset is forwarded with -1 when the incoming intent lacks it.
                        intent.putExtra("force_superset", ((Activity) context).getIntent().getIntExtra("force_superset", -1));

                        context.startActivity(intent, options.toBundle());
                        activity.finish();
                    } else if (editExercise.getIntent().getStringExtra("sender")
                            .equals("add_from_history")) {
                        intent = new Intent(context, EditExerciseWorkout.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(editExercise,
                                new Pair<View, String>(holder.icon, "imageTransition"),
                                new Pair<View, String>(holder.nameView, "nameTransition"));

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(context.getString(R.string.key_exoName), exo.name);
                        intent.putExtra(context.getString(R.string.key_exo_pic_id), exo.value);

                        intent.putExtra("id_exo", exo.sequence);

                        intent.putExtra("sender", "add_from_history");
                        // The history date is copied from the incoming intent alongside the
                        // workout id.
                        intent.putExtra("date", ((Activity) context).getIntent()
                                .getStringExtra("date"));
                        intent.putExtra("workout_id", ((Activity) context).getIntent().getStringExtra("workout_id"));

                        intent.putExtra("force_superset", ((Activity) context).getIntent().getIntExtra("force_superset", -1));

                        context.startActivity(intent, options.toBundle());
                        ((Activity) context).finish();
                    }
                }
                return;
            }
            // Superset selection row.
            case 1: {
                final SupersetAdapter adapter = (SupersetAdapter) target;
                boolean[] supersetExoSelectedChecker = (boolean[]) data;
                SupersetAdapter.SupersetViewHolder holder = (SupersetAdapter.SupersetViewHolder) extra;
                Objects.requireNonNull(adapter);
                // Only the first click has an effect; once the shared flag is true, later clicks
                // do nothing, and this code never resets it.
                if (!supersetExoSelectedChecker[0]) {
                    supersetExoSelectedChecker[0] = true;
                    // The highlight color comes from the theme attribute colorPrimaryContainer,
                    // resolved through the adapter's context.
                    holder.parentCard.setCardBackgroundColor(BadgeManager.resolveThemeValue
                            (adapter.context, R.attr.colorPrimaryContainer));
                    // Converts 8 dp to pixels with the system display density, for example 8 × 2.0
                    // = 16 px.
                    holder.parentCard.setRadius(8 * Resources.getSystem().getDisplayMetrics().density);
                }
                return;
            }
        }
    }
}
