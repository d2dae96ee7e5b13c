/*
 * Feeds an expandable RecyclerView in which each group is an exercise category (ExoGroup) and each
 * child is a PerfRecord. Group headers show the item count, the title, and an icon with a
 * localized label for ten known titles. Children show the record's name, date and an image loaded
 * from its value, and get a click listener. Both bind methods set a bottom margin through
 * WorkoutListAdapter.setBottomMargin, with a larger margin for the last group and for the last
 * child of each group.
 */
package app.workout;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralsanix.profit.R;

import java.util.List;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import images.ImageLoader;

/**
 * A custom adapter for the expandable list of exercises.
 */
public class ExerciseCategoryAdapter extends ExpandableRecyclerViewAdapter {

    /**
     * Groups must be ExoGroup instances whose items are PerfRecord. The bind methods cast to both
     * unchecked, so other types throw ClassCastException.
     */
    public ExerciseCategoryAdapter(List groups) {
        super(groups);
    }

    /// GROUP VIEW HOLDER

    @NonNull
    @Override
    public GroupViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_exercise_cat_list_item, parent, false);
        return new GroupHeaderHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GroupViewHolder holder, int flatPosition, @NonNull ExpandableGroup group) {
        GroupHeaderHolder vh = (GroupHeaderHolder) holder;
        ExoGroup g = (ExoGroup) group;
        vh.countText.setText(String.valueOf(g.getItemCount()));
        // Resets the rotation on every bind, since a recycled holder may still carry the rotation
        // from another group.
        vh.expandIcon.setRotationX(0f);
        // The raw title is set first so titles not in the switch still show as given. Matched
        // titles overwrite it with a localized string and set an icon, while unmatched titles
        // leave catIcon as it was.
        vh.catText.setText(g.getTitle());
        // Matching uses exact, case-sensitive String equality. A null title makes the switch throw
        // NullPointerException.
        switch (g.getTitle()) {
            case "Cardio":
                vh.catIcon.setImageResource(R.drawable.cat_cardio);
                vh.catText.setText(R.string.exo_cat_cardio);
                break;
            case "Biceps":
                vh.catIcon.setImageResource(R.drawable.cat_biceps);
                vh.catText.setText(R.string.exo_cat_biceps);
                break;
            case "Quads":
                vh.catIcon.setImageResource(R.drawable.cat_quads);
                vh.catText.setText(R.string.exo_cat_quads);
                break;
            case "Chest":
                vh.catIcon.setImageResource(R.drawable.cat_chest);
                vh.catText.setText(R.string.exo_cat_chest);
                break;
            case "Back":
                vh.catIcon.setImageResource(R.drawable.cat_back);
                vh.catText.setText(R.string.exo_cat_back);
                break;
            case "Triceps":
                vh.catIcon.setImageResource(R.drawable.cat_triceps);
                vh.catText.setText(R.string.exo_cat_triceps);
                break;
            case "Hamstrings":
                vh.catIcon.setImageResource(R.drawable.cat_hamstrings);
                vh.catText.setText(R.string.exo_cat_hamstrings);
                break;
            case "Calves":
                vh.catIcon.setImageResource(R.drawable.cat_calves);
                vh.catText.setText(R.string.exo_cat_calves);
                break;
            case "Abs":
                vh.catIcon.setImageResource(R.drawable.cat_abs);
                vh.catText.setText(R.string.exo_cat_abs);
                break;
            case "Deltoids":
                vh.catIcon.setImageResource(R.drawable.cat_deltoids);
                vh.catText.setText(R.string.exo_cat_deltoids);
                break;
        }
        // indexOf scans the group list with equals, so each header bind is linear in the number of
        // groups.
        int sizeList = getGroups().size();
        // The last group gets 64 dp converted to pixels, for example 128 px at density 2.0. The
        // other groups get 8 raw pixels, not scaled.
        if(getGroups().indexOf(group) + 1 == sizeList)
            WorkoutListAdapter.setBottomMargin(vh.itemView, (int) (64 * Resources.getSystem().getDisplayMetrics().density));
        else WorkoutListAdapter.setBottomMargin(vh.itemView, 8);
    }

    // CHILD VIEW HOLDER

    @NonNull
    @Override
    public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Child rows use their own layout, inflated the same way as the headers.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_exercise_list_item, parent, false);
        return new ExoViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder holder, int flatPosition, @NonNull ExpandableGroup group, int childIndex) {
        ExoViewHolder vh = (ExoViewHolder) holder;
        // childIndex indexes this group's items, which must be PerfRecord.
        PerfRecord e = (PerfRecord) group.getItems().get(childIndex);
        String category = group.getTitle();
        vh.nameView.setText(e.name);
        // A null date is shown as an empty string, so a recycled row never keeps an old date.
        if(e.date == null)
            vh.descView.setText("");
        else vh.descView.setText(e.date);
        ImageLoader.load(vh.icon, e.value);
        // A new listener is made on each bind, so it holds this holder's current record and the
        // group's title.
        vh.card.setOnClickListener(new ExoClickListener(vh, e, category));
        int sizeChildren = group.getItems().size();
        // The last child of each group gets 32 dp in pixels, 64 px at density 2.0, and the others
        // get 8 px. Setting the margin on every bind also replaces a margin left on a recycled
        // row.
        WorkoutListAdapter.setBottomMargin(vh.itemView, childIndex + 1 == sizeChildren
                ? (int) (32 * Resources.getSystem().getDisplayMetrics().density) : 8);
    }



}
