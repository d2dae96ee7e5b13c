/*
 * Long-pressing a workout card opens a single-choice dialog offering copy, change-group and delete
 * actions. Confirming passes the holder, the selection cell and the target exercise to
 * WorkoutDialogListener. The holder's context must be set before the first long press, because
 * every label and the dialog itself use it.
 */
package app.workout;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final ParcelableExo target;
    public final SimpleWorkoutHolder holder;

    public ActionLongClickListener(SimpleWorkoutHolder holder, ParcelableExo target) {
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        SimpleWorkoutHolder holder = this.holder;
        ParcelableExo target = this.target;

        String[] actions = new String[]{holder.context.getString(R.string.text_action_copy_workout),
                holder.context.getString(R.string.text_action_change_workout_group),
                holder.context.getString(R.string.text_action_delete_workout)};

        // One-element array, so the choice listener and the confirm listener are handed the same
        // mutable selection cell; 0 matches the preselected first item.
        final int[] choice = new int[]{0};

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(holder.context, R.style.BasicMaterialDialog);
        builder.setTitle(R.string.text_choose_action);
        ChoiceListener l = new ChoiceListener(choice, 1);
        // Single-choice list of the actions, first one checked
        builder.setSingleChoiceItems(actions, 0, l);
        MaterialAlertDialogBuilder builder2 = builder.setPositiveButton(R.string.btn_confirm, new WorkoutDialogListener(holder, choice, target));
        builder2.setNegativeButton(R.string.btn_cancel, null);
        builder2.show();

        // Returns false, so the long click is reported as not consumed.
        return false;
    }
}
