/*
 * Handles a long press on a workout group by opening a single-choice dialog that offers rename or
 * delete. ChoiceListener writes the tapped index into a one-cell array. On confirm,
 * WorkoutActionListener reads that array together with the group, the adapter and the context.
 */
package app.workout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.view.View;

import com.ralsanix.profit.R;

import java.util.Objects;

public final class GroupLongClickListener implements View.OnLongClickListener {

    public final WorkoutGroupHolder adapter;
    public final Context context;
    public final WorkoutGroup item;

    public GroupLongClickListener(WorkoutGroupHolder adapter,
                                  Context context, WorkoutGroup item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }

    @Override
    
    public final boolean onLongClick(View view) {

            WorkoutGroupHolder adapter = this.adapter;
            Context context = this.context;
            WorkoutGroup item = this.item;
            Objects.requireNonNull(adapter);

            // Show choice of Rename, Delete
            final String[] choices = new String[2];
            choices[0] = context.getString(R.string.text_action_rename_group);
            choices[1] = context.getString(R.string.text_action_delete_group);
            // Starts at 0 to match the preselected item, so confirming without tapping anything
            // acts on rename.
            final int[] selection = {0};

            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog);
            builder.setTitle(R.string.text_choose_action);
            ChoiceListener choiceClickListener = new ChoiceListener(selection, 0);
            builder.setSingleChoiceItems(choices, 0, choiceClickListener);

            MaterialAlertDialogBuilder builder1 = builder.setPositiveButton(
                    R.string.btn_confirm, new WorkoutActionListener(adapter, selection, context, item));

            // Cancel has no listener, so it only closes the dialog.
            builder1.setNegativeButton(R.string.btn_cancel, null);
            builder1.show();

            // Returning false reports the long click as not consumed.
            return false;

    }
}
