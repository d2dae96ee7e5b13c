/*
 * Binds one row per exercise of a workout from seven parallel lists read by position and counted
 * by exerciseNames, so the others must be at least as long. Set strings are split on "x" into
 * count, reps and load, and a "-" marks drop-set parts. Each row shows the current sets, the
 * previous sets or a never-done text, a status icon and, when allowed, a notes icon whose click
 * goes to RowClickListener.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.ui.BadgeManager;

public class FullWorkoutAdapter extends RecyclerView.Adapter<FullWorkoutAdapter.FullWorkoutViewHolder> {

    public final ArrayList<String> exerciseNames;
    public final ArrayList<String> exerciseSets;
    /**
     * Either "NO" for an exercise never done, or the same x-separated format as exerciseSets.
     */
    public final ArrayList<String> previousSets;
    public final ArrayList<Boolean> completedFlags;
    public final ArrayList<Boolean> skippedFlags;
    /**
     * An empty string means no note, which hides the notes icon.
     */
    public final ArrayList<String> exerciseNotes;
    public final Context context;

    public FullWorkoutAdapter(ArrayList<String> exerciseNames, ArrayList<String> exerciseSets, ArrayList<String> previousSets, ArrayList<Boolean> completedFlags, ArrayList<Boolean> skippedFlags, ArrayList<String> exerciseNotes, Context context) {
        this.exerciseNames = exerciseNames;
        this.exerciseSets = exerciseSets;
        this.previousSets = previousSets;
        this.completedFlags = completedFlags;
        this.skippedFlags = skippedFlags;
        this.exerciseNotes = exerciseNotes;
        this.context = context;

    }

    @NonNull
    @Override
    public FullWorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View listItem = inflater.inflate(R.layout.desc_exo_full_workout, parent, false);

        return new FullWorkoutViewHolder(listItem);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull FullWorkoutViewHolder holder, int position) {
        holder.nameText.setText(exerciseNames.get(position));

        /* Aktuelle Sätze */
        if (exerciseSets.get(position).contains("-")) { // Falls drop Sets
            holder.repsText.setText(exerciseSets.get(position).split("x")[1]);
            holder.loadText.setText(exerciseSets.get(position).split("x")[2]);
        } else {
            TextAppender.appendText(new StringBuilder().append(exerciseSets.get(position).split("x")[0]).append(" x "), exerciseSets.get(position).split("x")[1], holder.repsText);
            holder.loadText.setText(exerciseSets.get(position).split("x")[0] + " x " + exerciseSets.get(position).split("x")[2]);
        }
        /* Letzte Sätze */
        if (previousSets.get(position).equals("NO")) {
            holder.previousRepsText.setText(context.getString(R.string.text_never_done_exo));
            holder.previousLoadText.setText(context.getString(R.string.text_never_done_exo));
        } else {
            // Fewer than three x-separated parts throws ArrayIndexOutOfBoundsException here.
            String prevRepsString = previousSets.get(position).split("x")[1];
            String prevLoadString = previousSets.get(position).split("x")[2];

            if (prevRepsString.contains("-")) { // Falls drop Sets
                // Equal drop parts collapse to the first, so "3x10-10-10x50" shows "3 x 10";
                // unequal parts are shown raw.
                if (allPartsMatchFirst(prevRepsString.split("-")))
                    holder.previousRepsText.setText(previousSets.get(position).split("x")[0] + " x " + previousSets.get(position).split("x")[1].split("-")[0]);
                else
                    holder.previousRepsText.setText(previousSets.get(position).split("x")[1]);

            } else
                holder.previousRepsText.setText(previousSets.get(position).split("x")[0] + " x " + previousSets.get(position).split("x")[1]);
            if (prevLoadString.contains("-")) {
                // For loads the last part is shown when all parts match, so "3x10x50-50-50" shows
                // "3 x 50"; otherwise the raw load is shown.
                String[] prevLoadParts = prevLoadString.split("-");

                /* Sehen ob alle Parts gleich sind, wenn ja, nehme letztes Gewicht */
                if (allPartsMatchFirst(prevLoadString.split("-")))
                    holder.previousLoadText.setText(previousSets.get(position).split("x")[0] + " x " + prevLoadParts[prevLoadParts.length - 1]);
                else
                    holder.previousLoadText.setText(previousSets.get(position).split("x")[2]);

            } else
                holder.previousLoadText.setText(previousSets.get(position).split("x")[0] + " x " + previousSets.get(position).split("x")[2]);
        }
        /* Icon setzen */
        if (completedFlags.get(position)) { // Erledigt
            // Completed wins over skipped; a row that is neither gets the grey icon at 30%
            // opacity.
            holder.checkIcon.setImageResource(R.drawable.ic_check_circle_blue_24dp);
            holder.checkIcon.setAlpha(1.0f);
        } else {
            if (skippedFlags.get(position)) { // Übersprungen
                holder.checkIcon.setImageResource(R.drawable.ic_check_circle_red_24dp);
                holder.checkIcon.setAlpha(1.0f);
            } else { // Untouched
                holder.checkIcon.setImageResource(R.drawable.ic_check_circle_grey_24dp);
                holder.checkIcon.setAlpha(0.3f);
            }
        }
        // Both branches set visibility because holders are recycled; the icon shows only when
        // BadgeManager.isRunning() is true and the note is non-empty.
        if (BadgeManager.isRunning() && !exerciseNotes.get(position).equals("")) {
            holder.notesIcon.setVisibility(View.VISIBLE);
            holder.notesIcon.setOnClickListener(new RowClickListener(this, position));
        } else
            holder.notesIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return exerciseNames.size();
    }

    /**
     * Sehen ob alle parts gleich sind
     *
     * @param partsReps Teile eines Drop-Satzes
     * @return Wahr, wenn alle parts gleich sind
     */
    public boolean allPartsMatchFirst(String[] partsReps) {
        // Compares the text before the first space of each part with the whole first part, so
        // {"10", "10 kg"} matches but {"10 kg", "10 kg"} does not; an empty array returns true.
        for (String part : partsReps) {
            if (!part.split(" ")[0].equals(partsReps[0]))
                return false;
        }
        return true;
    }

    /**
     * An inner class, so every holder keeps a reference to its adapter.
     */
    public class FullWorkoutViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, repsText, loadText, previousRepsText, previousLoadText;
        public CircleImageView checkIcon;
        public ImageView notesIcon;

        public FullWorkoutViewHolder(View exerciseView) {
            super(exerciseView);

            nameText = exerciseView.findViewById(R.id.txt_exo_name_full_workout);
            repsText = exerciseView.findViewById(R.id.txt_exo_reps_full_workout);
            loadText = exerciseView.findViewById(R.id.txt_exo_load_full_workout);
            previousRepsText = exerciseView.findViewById(R.id.txt_exo_prev_reps_full_workout);
            previousLoadText = exerciseView.findViewById(R.id.txt_exo_prev_load_full_workout);
            checkIcon = exerciseView.findViewById(R.id.icon_exo_check);
            notesIcon = exerciseView.findViewById(R.id.icon_exo_notes);
        }
    }
}
