/*
 * Binds one card per workout showing its name and group name, read by position from parallel lists
 * counted by workoutNames. A card click goes to RowClickListener with this adapter and the row
 * position. The last card gets an 80 dp bottom margin and all others 0, reset on each bind because
 * holders are recycled; the static setBottomMargin also serves HistoryAdapter.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ralsanix.profit.R;

import java.util.ArrayList;

public class WorkoutListAdapter extends RecyclerView.Adapter<WorkoutListAdapter.WorkoutListViewHolder> {

    public final ArrayList<String> workoutNames;
    /**
     * Must hold at least as many entries as workoutNames.
     */
    public final ArrayList<String> groupNames;
    public final ArrayList<String> workoutIds;
    public final Context context;
    public final int spacing;

    /**
     * groupNames arrives as a raw ArrayList; its elements must be Strings, because reading them
     * through the String-typed field throws ClassCastException otherwise.
     */
    public WorkoutListAdapter(ArrayList<String> workoutNames, ArrayList groupNames, ArrayList<String> workoutIds, Context context, int spacing) {
        this.workoutNames = workoutNames;
        this.groupNames = groupNames;
        this.workoutIds = workoutIds;
        this.context = context;
        this.spacing = spacing;
    }

    @NonNull
    @Override
    public WorkoutListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View listItem = inflater.inflate(R.layout.desc_workouts_charts_list_item, parent, false);

        return new WorkoutListViewHolder(listItem);
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(@NonNull WorkoutListViewHolder holder, int position) {
        holder.nameText.setText(workoutNames.get(position));

        holder.groupNameText.setText(groupNames.get(position));


        holder.cardView.setOnClickListener(new RowClickListener(this, position));

        /* Letztes Element in der Liste mit Abstand nach unten versehen */
        int count = getItemCount();
        int margin;
        if (position + 1 == count) {
            // At density 2, 80 dp gives 160 px.
            margin = (int) (80 * Resources.getSystem().getDisplayMetrics().density);
        } else
            margin = 0;
        setBottomMargin(holder.itemView, margin);
    }

    /**
     * Only the bottom margin changes, and only for views whose layout params are
     * MarginLayoutParams; requestLayout applies it.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return workoutNames.size();
    }

    public static class WorkoutListViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, groupNameText;
        public MaterialCardView cardView;

        public WorkoutListViewHolder(View workoutView) {
            super(workoutView);

            cardView = workoutView.findViewById(R.id.parent_layout_all_workouts);
            nameText = workoutView.findViewById(R.id.text_name_workout);
            groupNameText = workoutView.findViewById(R.id.text_name_workout_group);
        }
    }
}
