package app.workout;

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
            // Starts at 0, so confirming without tapping an item means rename.
            final int[] selection = {0};

            final x4.b_2 builder = new x4.b_2(context, R.style.BasicMaterialDialog);
            builder.m(R.string.text_choose_action);
            builder.a.q = choices;
            ChoiceListener choiceClickListener = new ChoiceListener(selection, 0);
            builder.a.s = choiceClickListener;
            builder.a.v = true;

            builder.a.w = 0;

            x4.b_2 builder1 = builder.j(
                    R.string.btn_confirm, new WorkoutActionListener(adapter, selection, context, item));

            builder1.h(R.string.btn_cancel, null);
            builder1.e();

            // Returning false leaves the long press unconsumed, so a click listener on the same
            // view can still fire on release.
            return false;

    }
}
