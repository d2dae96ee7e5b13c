/*
 * Lists the exercises of one workout date. Each row shows the exercise name and image, plus a
 * nested list of its sets built from a stored performance string. A row's sets string holds reps
 * and loads separated by ';', each a '-' joined list with one value per set; the set count says
 * how many sets to show. Each bind creates a new SetEditAdapter for the nested list and attaches
 * PerfClickListeners for deleting the exercise and for adding a set.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import java.util.ArrayList;

import app.format.PreferenceReader;
import app.format.ResourceArrays;
import app.workout2.ProFitDbHelper;
import images.ImageLoader;

public class ExercisePerfsAdapter extends RecyclerView.Adapter {

    public final ArrayList<String> names;
    public final ArrayList<String> subtitles;
    /**
     * Set counts are decimal strings, parsed on each bind. A count must not exceed the number of
     * '-' pieces in the matching sets entry, or the split arrays are indexed out of range.
     */
    public final ArrayList<String> setCounts;
    public final ArrayList<String> sets;
    public String date;
    public final Context context;
    /**
     * Replaced on every bind, so it refers to the nested adapter of the row bound last.
     */
    public SetEditAdapter innerAdapter;
    public ProFitDbHelper prefsHelper;

    public ExercisePerfsAdapter(ArrayList<String> names, ArrayList<String> subtitles, ArrayList<String> setCounts, ArrayList<String> sets, Context context, String date) {
        this.names = names;
        this.subtitles = subtitles;
        this.setCounts = setCounts;
        this.sets = sets;
        this.context = context;
        this.date = date;
        this.prefsHelper = ProFitDbHelper.getInstance(this.context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PerfsViewHolder perfsViewHolder = (PerfsViewHolder) holder;
        ArrayList<String> reps = new ArrayList<>();
        ArrayList<String> loads = new ArrayList<>();
        // perfs[0] is the reps list and perfs[1] is the loads list of this row.
        String[] perfs = this.sets.get(i).split(";");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The weight unit index selects the text from pref_weight_entries that is appended to
        // every set.
        int weightUnit = PreferenceReader.getIntPreference(
                this.context,
                R.string.key_weight_unit,
                sharedPreferences, "0");


        ArrayList<String> weightEntries = new ArrayList<>(ResourceArrays.getStringList(this.context, R.array.pref_weight_entries));

        for (int j = 0; j < Integer.parseInt(setCounts.get(i)); j++){
            // Example: sets "10-8;40-45" with count "2" gives "10x40 u" and "8x45 u", where u is
            // the chosen weight entry. The set numbers "1" and "2" go into the other list.
            String reps_loads = perfs[0].split("-")[j] + "x" + perfs[1].split("-")[j] + " " + weightEntries.get(weightUnit);
            reps.add(Integer.toString(j + 1));
            loads.add(reps_loads);
        }

        this.innerAdapter = new SetEditAdapter(reps, loads, this.context, i, this.date);
        // Each bind gives the nested list a new vertical layout manager along with the adapter
        // built above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        perfsViewHolder.setsList.setLayoutManager(linearLayoutManager);
        perfsViewHolder.setsList.setAdapter(innerAdapter);
        this.innerAdapter.notifyDataSetChanged();

        perfsViewHolder.nameText.setText(this.names.get(i));
        ImageLoader.load(perfsViewHolder.exoImage, subtitles.get(i));
        // Mode 0 of PerfClickListener asks before deleting this exercise. Mode 1 appends a copy of
        // its last set.
        perfsViewHolder.deleteIcon.setOnClickListener(new PerfClickListener(this, i, 0));
        perfsViewHolder.addSetButton.setOnClickListener(new PerfClickListener(this, i, 1));
    }

    @Override
    

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.desc_exo_perfs_list_item_edit, viewGroup, false);
        return new PerfsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    public static class PerfsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView exoImage;
        public ImageView deleteIcon;
        public RecyclerView setsList;
        public Button addSetButton;

        public PerfsViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.txt_exo_perfs_name);
            this.exoImage = view.findViewById(R.id.image_exo__exo_perfs);
            this.deleteIcon = view.findViewById(R.id.icon_delete);
            this.setsList = view.findViewById(R.id.recycler_view_exo_perfs_inside);
            this.addSetButton = view.findViewById(R.id.btnAddSet);
        }
    }
}
