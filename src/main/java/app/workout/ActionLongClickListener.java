package app.workout;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.ralsanix.profit.R;

/**
 * A long press on a workout opens a single-choice dialog to copy it, change its group or delete
 * it.
 */
public final class ActionLongClickListener implements View.OnLongClickListener {
    public final SimpleWorkoutAdapter target;
    public final SimpleWorkoutHolder holder;

    public ActionLongClickListener(SimpleWorkoutHolder holder, SimpleWorkoutAdapter target) {
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        SimpleWorkoutHolder holder = this.holder;
        SimpleWorkoutAdapter target = this.target;

        String[] actions = new String[]{holder.context.getString(R.string.text_action_copy_workout),
                holder.context.getString(R.string.text_action_change_workout_group),
                holder.context.getString(R.string.text_action_delete_workout)};

        // One-element array so ChoiceListener can record the checked index and
        // WorkoutDialogListener can read it on confirm.
        final int[] choice = new int[]{0};

        x4.b_2 builder = new x4.b_2(holder.context, R.style.BasicMaterialDialog);
        builder.m(R.string.text_choose_action);
        ChoiceListener l = new ChoiceListener(choice, 1);
        // Single-choice list of the actions, first one checked
        AlertController.AlertParams p = builder.a;
        p.q = actions;
        p.s = l;
        p.w = 0;
        p.v = true;
        x4.b_2 builder2 = builder.j(R.string.btn_confirm, new WorkoutDialogListener(holder, choice, target));
        builder2.h(R.string.btn_cancel, null);
        builder2.e();

        // Returning false leaves the long click unconsumed.
        return false;
    }
}
