/*
 * RecyclerView adapter for editing the sets of one exercise. Each row shows "Set N" and two fields
 * parsed from a "repsxload unit" string. Reps switch to a short time field when they contain a
 * colon. Each bind replaces the row's text watchers and focus listeners with new ones tied to the
 * current position.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import java.util.ArrayList;

public class SetEditAdapter extends RecyclerView.Adapter<SetEditAdapter.SetViewHolder> {

    public final String workoutId;
    public final Context context;
    /**
     * Parallel to repsAndLoads by position; the item count comes from this list, so repsAndLoads
     * must be at least as long.
     */
    public final ArrayList<String> setNumbers;
    /**
     * Entries look like "12x40 kg": the reps field gets "12" and the loads field gets "40". Every
     * entry needs an "x", otherwise index [1] throws.
     */
    public final ArrayList<String> repsAndLoads;
    public final int exoType;

    public SetEditAdapter(ArrayList<String> setNumbers, ArrayList<String> repsAndLoads, Context context, int exoType, String workoutId) {
        this.setNumbers = setNumbers;
        this.repsAndLoads = repsAndLoads;
        this.context = context;
        this.exoType = exoType;
        this.workoutId = workoutId;
    }

    @NonNull
    @Override
    public SetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_exo_perfs_text_list_item_edit,
                parent, false);
        return new SetViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull SetViewHolder holder, int position) {
        // set the name of the row
        TextAppender.appendText(new StringBuilder().append(context.getString(R.string.title_set)).append(" "),
                setNumbers.get(position), holder.setNumberView);

        boolean isTimeBased = false;
        // A colon in the reps part, as in "1:30x0 kg", marks a time-based set, so the input
        // switches to time entry limited to 5 characters, such as "01:30".
        if (repsAndLoads.get(position).split("x")[0].contains(":")) {
            //for time-based exercise
            holder.repsEdit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
            holder.repsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            isTimeBased = true;
        } else {
            holder.repsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Restores the filters captured when the holder was built, because a recycled holder
            // may still carry the length filter from a time-based row.
            holder.repsEdit.setFilters(holder.defaultRepsFilters);
        }

        // The old watchers are removed before setText; otherwise the programmatic text change
        // would fire them and write into the position they were built for.
        holder.loadsEdit.removeTextChangedListener(holder.loadsWatcher);
        holder.repsEdit.removeTextChangedListener(holder.repsWatcher);

        holder.repsEdit.setText(repsAndLoads.get(position).split("x")[0]);
        holder.loadsEdit.setText(repsAndLoads.get(position).split("x")[1].split(" ")[0]);

        // Add listeners
        holder.loadsWatcher = new PerfFieldWatcher(this, position);
        holder.loadsEdit.addTextChangedListener(holder.loadsWatcher);
        holder.repsWatcher = new PerfTimeWatcher(this, isTimeBased, position);
        holder.repsEdit.addTextChangedListener(holder.repsWatcher);

        holder.repsEdit.setOnFocusChangeListener(new DurationFocusListener(this, isTimeBased, holder));
        holder.loadsEdit.setOnFocusChangeListener(new NumberFocusListener(holder));
    }

    @Override
    public int getItemCount() {
        return setNumbers.size();
    }

    public static class SetViewHolder extends RecyclerView.ViewHolder {

        public TextView setNumberView;
        public EditText loadsEdit, repsEdit;
        /**
         * Kept on the holder so the next bind can detach them.
         */
        TextWatcher loadsWatcher, repsWatcher;
        /**
         * Captured right after the reps input type is set, before any bind adds the time length
         * filter.
         */
        final InputFilter[] defaultRepsFilters;

        public SetViewHolder(View itemView) {
            super(itemView);

            setNumberView = itemView.findViewById(R.id.txt_perfs_edit_sets_number);
            repsEdit = itemView.findViewById(R.id.txt_reps_edit);
            loadsEdit = itemView.findViewById(R.id.txt_loads_edit);

            repsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            loadsEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            defaultRepsFilters = repsEdit.getFilters();
        }
    }
}
