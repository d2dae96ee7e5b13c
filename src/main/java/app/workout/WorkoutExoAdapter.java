/*
 * Lists the exercises of one workout from parallel lists of names, image keys, set/reps/load texts
 * and rest summaries. Each bind queries workout_exo at the row's position to show a colored
 * superset indicator and to read values passed to the row's click listener. It also reformats the
 * reps text into two lines with the user's weight unit, shows the two rest durations, and installs
 * edit, drag and swipe handlers unless readOnly. A "new_workout" id is replaced on first bind by
 * the highest id in workouts, and that value is kept for later binds.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ralsanix.profit.R;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;
import app.format.ResourceArrays;
import images.ImageLoader;
import app.ui.RowCleanupCallback;
import app.ui.WorkoutActionListener;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;

public class WorkoutExoAdapter extends RecyclerView.Adapter<WorkoutExoAdapter.WorkoutViewHolder> implements RowCleanupCallback.ClearViewHost {

    /**
     * Superset indicator colors, indexed by superset number minus one; the first two come from
     * color resources.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();
    /**
     * names, details, repsTexts and summaries are read by adapter position, and getItemCount uses
     * names, so the other three must be at least as long.
     */
    public final ArrayList<String> names;
    public final ArrayList<String> details;
    public final ArrayList<String> repsTexts;
    public final ArrayList<String> summaries;
    public final Context context;
    public boolean readOnly;
    public final WorkoutActionListener listener;
    /**
     * Starts as the workout id or "new_workout"; onBindViewHolder replaces the latter with a real
     * id.
     */
    public String workoutId;
    public ProFitDbHelper database;
    public boolean hasChanges;

    public WorkoutExoAdapter(ArrayList<String> exerciseNames, ArrayList<String> exerciseDetails,
                             ArrayList<String> exerciseReps, ArrayList<String> exerciseLoads, Context context,
                             String workoutId, WorkoutActionListener listener, boolean readOnly) {

        names = exerciseNames;
        details = exerciseDetails;
        repsTexts = exerciseReps;
        summaries = exerciseLoads;
        this.context = context;
        this.workoutId = workoutId;

        this.readOnly = readOnly;

        this.listener = listener;
        this.hasChanges = false;

        // Colors for the indicators that mark exercises belonging to the same superset
        colors.add(context.getResources().getColor(R.color.colorPrimary));
        colors.add(context.getResources().getColor(R.color.colorAccent));
        colors.add(0xffff0000); //red
        colors.add(0xff00ff00); //green
        colors.add(0xffff00ff); //magenta
        colors.add(0xff444444); //dark gray
        colors.add(0xffffff00); //yellow
        colors.add(0xff0000ff); //blue
        colors.add(0xff00ffff); //cyan
    }

    @NonNull
    @Override
    public WorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_workout_list_item, parent, false);
        return new WorkoutViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final WorkoutViewHolder holder, final int position) {

        // Find the measurement units preferred by the user, from preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Index into pref_weight_entries, defaulting to "0" when unset; the entry it picks is
        // appended as the unit label.
        final int weightUnitIndex = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, sharedPreferences, "0");
        ArrayList<String> weightUnits = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries));

        database = ProFitDbHelper.getInstance(context);


        // Assumes the new workout row already exists, so max(id) is its id; storing it means later
        // binds skip this query.
        if (workoutId.equals("new_workout")) {
            String query = "select max(id) from workouts";
            Cursor c = database.rawQuery2(query);
            c.moveToFirst();
            workoutId = c.getString(0);
            c.close();
        }

        int position2 = 0;
        boolean super_bool = false;

        // check for supersets
        // find the type of the current exercise
        String query = "select type,type_data,type_cd from workout_exo\nwhere ID_Workout == "
                + workoutId + " and position == " + position;
        Cursor c = database.rawQuery2(query);
        int typeCd = 0;
        if (c.moveToFirst()) {
            // Type 2 marks a superset, and type_data holds its 1-based number: type_data 3 selects
            // colors.get(2), the red entry.
            if (c.getInt(0) == 2) {
                // show an indicator to the user
                super_bool = true;
                position2 = c.getInt(1);
                holder.supersetCard.setVisibility(View.VISIBLE);
                // extend the list when there are more supersets than colors
                while (position2 > colors.size()) {
                    colors.add(context.getResources().getColor(R.color.colorPrimary));
                }
                holder.supersetCard.setCardBackgroundColor(colors.get(position2 -1));

            } else {
                holder.supersetCard.setVisibility(View.GONE);
            }
            // type_cd is stored as text and parsed here; it reaches the click listener as an int.
            typeCd = Integer.parseInt(c.getString(2));
        } else {
            // With no row at this position, super_bool stays false, typeCd stays 0, and the
            // indicator keeps whatever visibility the recycled holder had.
            DatabaseBackup.logEvent(context, "positioning_error_in_workout");
        }
        c.close();

        // set the exercise image
        ImageLoader.load(holder.exoIcon, details.get(position));

        // set the name of the exercise
        holder.repsText.setText(names.get(position));

        // Set the sets, reps and distance/time info
        // First, if the info is not yet split over two lines, convert it
        if (repsTexts.get(position).contains("-") & !repsTexts.get(position).contains("\n")) {
            String[] temp = repsTexts.get(position).split("x");
            TextAppender.appendText(new StringBuilder().append(temp[1]).append("\n").append(temp[2]).append(" "),
                    weightUnits.get(weightUnitIndex), holder.detailText);

            // overwrite the old value for the reps & distance/time field
            repsTexts.set(position, temp[1] + "\n" + temp[2]);


        } else // look for multiple values
            if (repsTexts.get(position).contains("-") & repsTexts.get(position).contains("\n")) {
                // Already converted multi-value text is shown as it stands, with the unit added.
                TextAppender.appendText(new StringBuilder().append(repsTexts.get(position)).append(" "),
                        weightUnits.get(weightUnitIndex), holder.detailText);
            } else {
                // this is the regular case
                String currentItem = repsTexts.get(position);
                // Example: "3x10x40" becomes "3x10\n3x40 kg", the set count prefixed to both the
                // reps and the load.
                TextAppender.appendText(new StringBuilder().append(currentItem.split("x")[0]).append("x").append(currentItem.split("x")[1])
                                .append("\n").append(currentItem.split("x")[0]).append("x").append(currentItem.split("x")[2]).append(" "),
                        weightUnits.get(weightUnitIndex), holder.detailText);
            }

        // Splits the two-line text built above: line two ("3x40 kg") moves to loadsText and line
        // one ("3x10") stays in detailText. Both lines must be present, or index [1] throws.
        holder.loadsText.setText(holder.detailText.getText().toString().split("\n")[1]);
        holder.detailText.setText(holder.detailText.getText().toString().split("\n")[0]);


        // set the rest and pause times to be displayed & format them properly
        String[] temp = summaries.get(position).split(" ");
        // time between sets
        holder.restText.setText(DateTimeHelper.formatDuration(Integer.parseInt(temp[0])) + " | "
                + DateTimeHelper.formatDuration(Integer.parseInt(temp[2])));


        // In read-only mode the handles are hidden and no click or touch listeners are attached.
        if (readOnly) {
            holder.dragIcon.setVisibility(View.GONE);
            holder.swipeIcon.setVisibility(View.GONE);
        } else {
            // Handle clicks on the exercise row
            holder.parentLayout.setOnClickListener(new EditExerciseClickListener(this, holder, position, temp, super_bool,
                    typeCd, position2));

            // make the exercises from workouts draggable
            holder.dragIcon.setOnTouchListener(new DragSwipeTouchListener(this, holder, 0));
            holder.swipeIcon.setOnTouchListener(new DragSwipeTouchListener(this, holder, 1));
        }


        // Add a final margin to the view of the last item
        int marginInPx;
        // Only the last row gets a 64 dp bottom margin (192 px at density 3); other rows reset it
        // to 0, because holders are reused.
        if (position + 1 == getItemCount()) {
            marginInPx = (int) (64 * Resources.getSystem().getDisplayMetrics().density);
        } else marginInPx = 0;
        setBottomMargin(holder.itemView, marginInPx);
    }

    @Override
    public long getItemId(int position) {
        // Returns NO_ID for every row, so the adapter reports no stable ids.
        return RecyclerView.NO_ID;
    }

    /**
     * Changes only the bottom margin and keeps the other three; it does nothing when the view's
     * layout params are not MarginLayoutParams.
     */
    public static void setBottomMargin(View view, int bottomMarginInPx) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMarginInPx);
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class WorkoutViewHolder extends RecyclerView.ViewHolder {

        public MaterialCardView parentCard, supersetCard;
        public ImageView exoIcon;
        public ImageView dragIcon, swipeIcon;
        public RelativeLayout parentLayout;
        /**
         * repsText shows the exercise name, detailText the reps line, loadsText the load line and
         * restText the two rest durations.
         */
        public TextView repsText, detailText, loadsText, restText;

        public WorkoutViewHolder(View itemView) {
            super(itemView);

            parentCard = itemView.findViewById(R.id.parent_layout_workouts_card);
            parentLayout = itemView.findViewById(R.id.parent_layout_workouts);
            exoIcon = itemView.findViewById(R.id.icon_exo_workout);
            repsText = itemView.findViewById(R.id.text_exo_name_workout);
            detailText = itemView.findViewById(R.id.text_exo_reps_workout);
            loadsText = itemView.findViewById(R.id.text_exo_loads_workout);
            restText = itemView.findViewById(R.id.text_exo_rest_workout);
            dragIcon = itemView.findViewById(R.id.icon_drag_exo_workout);
            swipeIcon = itemView.findViewById(R.id.icon_swipe_exo_workout);
            supersetCard = itemView.findViewById(R.id.superset_indicator);
        }
    }


}
