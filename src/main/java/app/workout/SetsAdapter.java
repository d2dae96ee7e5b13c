/*
 * Shows one row per set with its label and a done and a goal value, taken from two parallel lists
 * given at construction. The row count comes from titles, so values must hold at least as many
 * entries.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import java.util.ArrayList;

public class SetsAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> titles;
    public final ArrayList<String> values;
    public final Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_exo_perfs_text_list_item, parent, false);
        return new SetHolder(itemView);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SetHolder holder1 = (SetHolder) holder;
        TextView textView1 = holder1.setsNumberText;
        // The label is the localised set title plus a space, finished by TextAppender with the
        // row's title.
        TextAppender.appendText(new StringBuilder().append(context.getString(R.string.title_set)).append(" "), titles.get(position), textView1);
        // Values are stored as "done;goal"
        if (values.get(position).contains(";")) {
            holder1.doneText.setText(values.get(position).split(";")[0]);
            holder1.goalText.setText(values.get(position).split(";")[1]);
        } else {
            holder1.doneText.setText("0");
            holder1.goalText.setText("0");
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Both lists are stored as given, so later changes to them appear once the adapter is
     * notified.
     */
    public SetsAdapter(ArrayList<String> titles, ArrayList<String> values, Context context) {
        this.titles = titles;
        this.values = values;
        this.context = context;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; it looks up the three text
     * views once.
     */
    public class SetHolder extends RecyclerView.ViewHolder {
        public TextView setsNumberText;
        public TextView doneText;
        public TextView goalText;

        //Constructor
        public SetHolder(View view) {
            super(view);
            setsNumberText = view.findViewById(R.id.txt_perfs_sets_number);
            doneText = view.findViewById(R.id.txt_exo_perfs_done);
            goalText = view.findViewById(R.id.txt_exo_perfs_goal);
        }
    }
}
