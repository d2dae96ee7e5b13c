/*
 * Binds one row per exercise in a finished workout, using the parallel lists names, icons,
 * setCounts and volumes, all indexed by adapter position. Each volumes entry is a ';'-separated
 * string of fields, and each field is a '-'-separated list with one value per set. The first two
 * fields give a total volume, and four fields are paired into the text of each set for a nested
 * SetsAdapter list. When BadgeManager reports running, a notes icon appears for rows that have a
 * workout_exo entry at that position. The notes and noteIds slots filled during binding are handed
 * to a NoteClickListener together with this adapter.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.PreferenceReader;
import app.format.ResourceArrays;
import images.ImageLoader;
import app.ui.BadgeManager;
import app.workout2.ProFitDbHelper;

import com.ralsanix.profit.R;

import java.util.ArrayList;
import java.util.Locale;

public class ExoPerfsAdapter extends RecyclerView.Adapter<ExoPerfsAdapter.ExoPerfsViewHolder> {
    /**
     * Parallel to icons, setCounts and volumes, and its size sets the item count, so all four
     * lists need an entry for every position.
     */
    public final ArrayList<String> names;
    public final ArrayList<String> icons;
    /**
     * Holds integer strings that are parsed as the number of sets to list for each row.
     */
    public final ArrayList<String> setCounts;
    public final ArrayList<String> volumes;
    /**
     * Rewritten on every bind from the weight-unit preference, so a change in settings shows on
     * the next bind.
     */
    public String weightUnit;
    /**
     * Filled lazily per position during binding, with "" in slots whose rows have not been bound
     * yet.
     */
    public final ArrayList<String> notes = new ArrayList<>();
    public final ArrayList<String> noteIds = new ArrayList<>();
    public final Context context;
    public final String workoutId;

    public class ExoPerfsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView volumeText;
        public ImageView image;
        public RecyclerView innerList;
        public RelativeLayout volumeLayout;
        public ImageView notesIcon;

        public ExoPerfsViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.txt_exo_perfs_name);
            this.volumeText = itemView.findViewById(R.id.txt_exo_volume);
            this.image = itemView.findViewById(R.id.image_exo__exo_perfs);
            this.innerList = itemView.findViewById(R.id.recycler_view_exo_perfs_inside);
            this.volumeLayout = itemView.findViewById(R.id.txt_exo_volume_layout);
            this.notesIcon = itemView.findViewById(R.id.icon_notes);
        }
    }

    public ExoPerfsAdapter(ArrayList<String> names, ArrayList<String> images, ArrayList<String> details, ArrayList<String> volumes1, Context context, String workoutId) {
        this.names = names;
        this.icons = images;
        this.setCounts = details;
        this.volumes = volumes1;
        this.context = context;
        this.workoutId = workoutId;
    }

    @Override
    public ExoPerfsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_exo_perfs_list_item, parent, false);
        return new ExoPerfsViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ExoPerfsViewHolder holder, final int position) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is an index into the pref_weight_entries array and defaults to "0", the
        // first entry.
        int weightIndex = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, preferences, "0");
        this.weightUnit = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries)).get(weightIndex);

        if (BadgeManager.isRunning()) {
            holder.notesIcon.setVisibility(View.VISIBLE);
            ProFitDbHelper database = ProFitDbHelper.getInstance(context);
            StringBuilder builder = new StringBuilder();
            builder.append("select notes,ID from workout_exo\n");
            builder.append("where ID_Workout == ");
            builder.append(workoutId);
            builder.append(" and position == ");
            builder.append(position);
            // Looks up the row whose position equals this adapter position, so adapter order has
            // to match the stored position column.
            Cursor cursor = database.rawQuery2(builder.toString());
            if (cursor.moveToNext()) {
                // The lists are indexed by position, so each bind writes its own slot.
                while (noteIds.size() <= position) {
                    noteIds.add("");
                    notes.add("");
                }
                noteIds.set(position, cursor.getString(1));
                notes.set(position, cursor.getString(0));
                // The listener receives this adapter, the position and the database, so it can
                // reach the notes and noteIds slots written just above.
                holder.notesIcon.setOnClickListener(new NoteClickListener(this, position, database));
            } else {
                holder.notesIcon.setVisibility(View.GONE);
            }
            cursor.close();
        } else {
            holder.notesIcon.setVisibility(View.GONE);
            // Holders are recycled, so clearing the listener keeps a reused row from acting on
            // another row's note.
            holder.notesIcon.setOnClickListener(null);
        }
        // Timed exercises (values with ':') have no volume
        if (this.volumes.get(position).contains(":")) {
            holder.volumeLayout.setVisibility(View.GONE);
        } else {
            holder.volumeLayout.setVisibility(View.VISIBLE);
            double sum = 0.0;
            TextView textView = holder.volumeText;
            StringBuilder builder = new StringBuilder();
            // Field 0 holds the first factor per set and field 1 the second, for example "10-12"
            // and "50-60".
            String incl1 = this.volumes.get(position).split(";")[0];
            String incl2 = this.volumes.get(position).split(";")[1];
            String[] input1 = incl1.split("-");
            String[] input2 = incl2.split("-");
            // Volume is only summed when both fields list the same number of sets, otherwise it
            // stays 0.
            int sameMeasures = input1.length == input2.length ? 1 : 0;
            if (sameMeasures == 1) {
                for (int k = 0; k < input1.length; ++k) {
                    // Sets whose second value is "." or whose values are empty are skipped. With
                    // "10-12;50-60" the sum is 10*50 + 12*60 = 1220.
                    if (!input2[k].equals(".") && !input2[k].equals("") && !input1[k].equals("")) {
                        sum += Double.parseDouble(input1[k]) * Double.parseDouble(input2[k]);
                    }
                }
            }
            // Whole sums print with no decimals: 980 gives "980", 1234.5 gives "1,234.50".
            if (sum % 1 > 0.0) {
                builder.append(String.format(Locale.UK, "%,.2f", sum));
            } else {
                builder.append(String.format(Locale.UK, "%,.0f", sum));
            }
            // Locale.UK groups thousands with commas and uses '.' for decimals, so only the
            // grouping is replaced: "1,234.50" becomes "1 234.50".
            builder = new StringBuilder(builder.toString().replace(",", " "));
            TextAppender.appendText(builder, this.weightUnit, textView);
        }
        ArrayList<String> setNumber = new ArrayList<>();
        ArrayList<String> setText = new ArrayList<>();
        String[] input = this.volumes.get(position).split(";");
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(context);
        int weightUnitIdx = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, preferences2, "0");
        ArrayList<String> weightUnits = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_weight_entries));
        // One entry per counted set. Set k takes the k-th value of fields 0 to 3, so
        // "10-8;50-55;12-10;40-45" gives "10x50 U;12x40 U" for set 1, where U is the chosen unit.
        for (int k = 0; k < Integer.parseInt(this.setCounts.get(position)); ++k) {
            try {
                String w1 = input[0].split("-")[k];
                String w2 = input[1].split("-")[k];
                String w3 = input[2].split("-")[k];
                String w4 = input[3].split("-")[k];
                w2 = w1 + "x" + w2 + " " + weightUnits.get(weightUnitIdx) +
                        ";" + w3 + "x" + w4 + " " + weightUnits.get(weightUnitIdx);
                setNumber.add(Integer.toString(k + 1));
                setText.add(w2);
            } catch (ArrayIndexOutOfBoundsException ignored) {
                // A field with fewer values than the set count still adds an entry, numbered "0"
                // with text "0", so the inner list keeps one line per counted set.
                setNumber.add(Integer.toString(0));
                setText.add("0");
            }
        }
        // A new inner adapter and layout manager are built on every bind, so a recycled holder
        // never shows the sets of an earlier row.
        RecyclerView.Adapter expAdapter = new SetsAdapter(setNumber, setText, context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.innerList.setLayoutManager(manager);
        holder.innerList.setAdapter(expAdapter);
        expAdapter.notifyDataSetChanged();
        holder.nameText.setText(this.names.get(position));
        ImageLoader.load(holder.image, this.icons.get(position));
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }
}
