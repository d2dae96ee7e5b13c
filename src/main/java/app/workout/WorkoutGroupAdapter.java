/*
 * Binds the expandable workout list. Group headers show the group title and child count, and get a
 * long-click handler chosen by the title. Child rows show the workout name and an info text built
 * from the child's tag and position. Card and icon clicks go to WorkoutClickListener, and the
 * card's long-click handler depends on the child's subtitle.
 */
package app.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsanix.profit.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import app.common.DefaultLongClickListener;
import app.format.DateTimeHelper;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WorkoutGroupAdapter extends ExpandableRecyclerViewAdapter {

    /**
     * The raw list must contain WorkoutGroup instances, because onBindGroupViewHolder casts each
     * group to that type.
     */
    public WorkoutGroupAdapter(List groups) {
        super(groups);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_workout_group_list_item, parent,
                false);
        return new WorkoutGroupHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_workouts_list_item, parent, false);
        return new SimpleWorkoutHolder(v);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, final int position, final ExpandableGroup group, final int childIndex) {
        final SimpleWorkoutHolder ch = (SimpleWorkoutHolder) holder;
        // The context and database come from the child item rather than from the row view.
        final ParcelableExo child = (ParcelableExo) group.getItems().get(childIndex);
        Objects.requireNonNull(ch);
        ch.context = child.context;
        ch.database = ProFitDbHelper.getInstance(ch.context);

        // tag is a numeric string: 0 shows "never done"; any other value is formatted as the
        // average duration.
        if (Integer.parseInt(child.tag) == 0) {
            ch.infoText.setText(ch.context.getString(R.string.text_never_done));
        } else {
            String info = ch.context.getString(R.string.text_avg_duration) + " : " +
                    DateTimeHelper.formatDuration(Integer.parseInt(child.tag));
            // Mention how long the workout has not been done
            if (child.position >= 3 && child.position <= 30) info =
                    info + "\n"
                            + String.format(ch.context.getString(R.string.workout_not_done_for),
                            String.valueOf(child.position));
            else if (child.position > 30)
                info = info + "\n"
                        + ch.context.getString(R.string.workout_not_done_for_long);
            ch.infoText.setText(info);
        }
        ch.nameText.setText(child.name);

        // The card and the icon share WorkoutClickListener and are told apart by the last
        // argument, 0 or 1.
        ch.cardView.setOnClickListener(new WorkoutClickListener(ch, child, 0));

        // subtitle is parsed as an integer; above 10 the card gets ActionLongClickListener,
        // otherwise the default handler.
        if (Integer.parseInt(child.subtitle) > 10) {
            ch.cardView.setOnLongClickListener(new ActionLongClickListener(ch, child));
        } else {
            ch.cardView.setOnLongClickListener(new DefaultLongClickListener(ch));
        }
        ch.icon.setOnClickListener(new WorkoutClickListener(ch, child, 1));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, final ExpandableGroup group) {
        WorkoutGroupHolder h = (WorkoutGroupHolder) holder;
        final WorkoutGroup g1 = (WorkoutGroup) group;
        h.title.setText(g1.getTitle());
        h.count.setText(String.valueOf(g1.getItemCount()));
        // Resets the header icon's rotation on every bind.
        h.icon.setRotationX(0);

        final Context context = h.title.getContext();
        Collections.sort(WorkoutUtils.loadWorkoutGroups(context), SortComparator.BY_GROUP);

        // The ungrouped and predefined groups get only the default long-click; every other group
        // gets GroupLongClickListener.
        if (g1.getTitle().equals(context.getString(R.string.title_ungrouped))
                || g1.getTitle().equals(context.getString(R.string.title_predefined))) {
            h.card.setOnLongClickListener(new DefaultLongClickListener(context));
        } else {
            h.card.setOnLongClickListener(new GroupLongClickListener(h, context, g1));
        }
    }
}
