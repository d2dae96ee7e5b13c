/*
 * Binds one history row per past workout from five parallel string lists, counted by workoutNames.
 * Timestamp and duration strings are parsed as ints and formatted by DateTimeHelper, and the
 * weight gets the unit label chosen in preferences. Each row's icon click goes to
 * RowClickListener, and the last row gets extra bottom space.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import java.util.ArrayList;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;
import app.format.ResourceArrays;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Parallel lists read by position; each must have at least getItemCount() entries.
     */
    public final ArrayList<String> workoutNames;
    public final ArrayList<String> timestamps;
    public final ArrayList<String> durations;
    public final ArrayList<String> calories;
    public final ArrayList<String> weights;
    public final Context context;

    public HistoryAdapter(ArrayList<String> workoutNames, ArrayList<String> timestamps, ArrayList<String> durations, ArrayList<String> calories, ArrayList<String> weights, Context context) {
        this.workoutNames = workoutNames;
        this.timestamps = timestamps;
        this.durations = durations;
        this.calories = calories;
        this.weights = weights;
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View listItem = inflater.inflate(R.layout.desc_history_list_item, parent, false);

        return new HistoryViewHolder(listItem);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.nameText.setText(workoutNames.get(position));

        // Timestamps and durations must hold integer strings; anything else throws
        // NumberFormatException.
        holder.dateText.setText(DateTimeHelper.formatDate(Integer.parseInt(timestamps.get(position)), context));

        holder.timeText.setText(DateTimeHelper.formatDuration(Integer.parseInt(durations.get(position))));

        holder.caloriesText.setText(calories.get(position));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        /* Finde heraus, welche Gewichtsunits gesetzt sind*/
        int weightsPrefs = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, preferences, "0");

        ArrayList<String> entries = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries));

        // Passes the weight plus a trailing space and the unit label picked by the weight unit
        // preference, default index 0, to TextAppender for the weight view.
        TextAppender.appendText(new StringBuilder().append(weights.get(position)).append(" "), entries.get(weightsPrefs), holder.weightText);

        holder.iconLayout.setOnClickListener(new RowClickListener(this, position));

        /* Letztes Element in der Liste mit Abstand nach unten versehen */
        int count = getItemCount();
        int margin;
        // The last row gets 32 dp converted to pixels, 64 px at density 2, while other rows get 8
        // raw pixels; both cases are set because recycled holders keep their old margin.
        if (position + 1 == count) {
            margin = (int) (32 * Resources.getSystem().getDisplayMetrics().density);
        } else
            margin = 8;
        // Uses the helper from WorkoutListAdapter, which does nothing unless the layout params
        // carry margins.
        WorkoutListAdapter.setBottomMargin(holder.itemView, margin);
    }

    @Override
    public int getItemCount() {
        return workoutNames.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, dateText, timeText, caloriesText, weightText;
        public RelativeLayout iconLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txt_history_workout_name);
            dateText = itemView.findViewById(R.id.txt_history_date);
            timeText = itemView.findViewById(R.id.txt_history_time);
            caloriesText = itemView.findViewById(R.id.txt_history_calories);
            weightText = itemView.findViewById(R.id.txt_history_weight);
            iconLayout = itemView.findViewById(R.id.icon_history);
        }
    }
}
