/*
 * Edits a list of sets, each row holding a reps field, a loads field and four step buttons. The
 * reps and loads lists are shared with RepsTextWatcher, LoadsTextWatcher and StepClickListener,
 * which all hold this adapter. Every bind and every field edit rewrites both lists in normalised
 * form. Each list is joined with "-" and committed to the "temp_exo_data" preferences under "reps"
 * and "loads". Step buttons change the field text, which fires the watchers, which save the lists.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.InputUtils;
import app.workout2.WorkoutUtils;
import com.ralsanix.profit.R;

import java.util.ArrayList;

public class RepsLoadsAdapter extends RecyclerView.Adapter<RepsLoadsAdapter.RepsLoadsHolder> {

    /**
     * Parallel lists of row values; reps sets the row count, so loads must be at least as long.
     */
    public final ArrayList<String> reps;
    public final ArrayList<String> loads;
    /**
     * One editor shared with the watchers for all writes to "temp_exo_data"; each caller commits
     * after putString.
     */
    public final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public RepsLoadsAdapter(ArrayList<String> reps, ArrayList<String> loads, Context context) {
        this.reps = reps;
        this.loads = loads;
        this.editor = context.getSharedPreferences("temp_exo_data", Context.MODE_PRIVATE).edit();
    }

    @NonNull
    @Override
    public RepsLoadsAdapter.RepsLoadsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_reps_load_list_item, parent, false);
        return new RepsLoadsAdapter.RepsLoadsHolder(v);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull final RepsLoadsAdapter.RepsLoadsHolder holder, final int position) {
        // The watchers of the row's previous position go first, or setText would write into it.
        holder.repsInput.removeTextChangedListener(holder.repsWatcher);
        holder.loadsInput.removeTextChangedListener(holder.loadsWatcher);
        // This setText runs with no watcher attached, so filling a recycled row does not save.
        holder.repsInput.setText(reps.get(position));
        holder.loadsInput.setText(loads.get(position));

        // Aufbau von String für SharedPrefs zum speichern
        String repStr = "";
        // Normalises every reps entry through WorkoutUtils.toIntegerString and joins them with
        // "-". For example, values 8, 10 and 12 give "8-10-12". The whole list is saved again each
        // time any row is bound.
        for (int i = 0; i < getItemCount(); i++) {
        reps.set(i, WorkoutUtils.toIntegerString(reps.get(i)));
        int last = getItemCount() - 1;
        repStr = new StringBuilder(repStr).append((i == last ? reps.get(i) : reps.get(i) + "-")).toString();
}
        editor.putString("reps", repStr).commit();

        // Aufbau von String für SharedPrefs zum speichern
        String loadsStr = "";
        // Same rebuild for loads with WorkoutUtils.toDecimalString, indexed by the reps count.
        for (int j = 0; j < getItemCount(); j++) {
            loads.set(j, WorkoutUtils.toDecimalString(loads.get(j)));
            int last = getItemCount() - 1;
            loadsStr = new StringBuilder(loadsStr).append((j == last ? loads.get(j) : loads.get(j) + "-")).toString();
        }
        editor.putString("loads", loadsStr).commit();

        // TextWatcher initialisieren
        holder.repsAdd.setOnClickListener(new StepClickListener(this, holder, 0));
        holder.repsSub.setOnClickListener(new StepClickListener(this, holder, 1));
        holder.loadsAdd.setOnClickListener(new StepClickListener(this, holder, 2));
        holder.loadsSub.setOnClickListener(new StepClickListener(this, holder, 3));
        // The new watchers are stored in the holder so the next bind of this holder can remove
        // them before setting text.
        holder.repsWatcher = new RepsTextWatcher(this, position, holder);
        holder.loadsWatcher = new LoadsTextWatcher(this, position, holder);
        holder.repsInput.addTextChangedListener(holder.repsWatcher);
        holder.loadsInput.addTextChangedListener(holder.loadsWatcher);

        // Set OnFoucsListener
        InputUtils.attachFocusListener(holder.repsInput, "1");

        holder.loadsInput.setOnFocusChangeListener(new NumberFocusListener(holder));
    }

    @Override
    public int getItemCount() {
        // Row count; the loads list is not consulted.
        return reps.size();
    }

    public static class RepsLoadsHolder extends RecyclerView.ViewHolder {
        public EditText repsInput;
        public EditText loadsInput;
        public ImageButton repsAdd;
        public ImageButton repsSub;
        public ImageButton loadsAdd;
        public ImageButton loadsSub;
        public TextWatcher repsWatcher, loadsWatcher;

        public RepsLoadsHolder(@NonNull View itemView) {
            super(itemView);
            repsInput = itemView.findViewById(R.id.Reps_txt_input_rv);
            loadsInput = itemView.findViewById(R.id.Loads_txt_input_rv);
            repsAdd = itemView.findViewById(R.id.btnRepsAdd_rv);
            repsSub = itemView.findViewById(R.id.btnRepsSub_rv);
            loadsAdd = itemView.findViewById(R.id.btnLoadsAdd_rv);
            loadsSub = itemView.findViewById(R.id.btnLoadsSub_rv);
            // Reps accept only digits, while loads also allow a decimal point.
            repsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            loadsInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }
}
