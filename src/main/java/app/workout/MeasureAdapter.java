/*
 * Binds one row per measurement from two parallel lists of names and descriptions, counted by
 * measureNames. The last row gets a bottom margin of 16 dp and every other row gets 0, set on each
 * bind because holders are recycled.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import java.util.ArrayList;

public class MeasureAdapter extends RecyclerView.Adapter<MeasureAdapter.MeasureViewHolder> {

    public final ArrayList<String> measureNames;
    /**
     * Must hold at least as many entries as measureNames.
     */
    public final ArrayList<String> measureDescs;

    public MeasureAdapter(ArrayList<String> measureNames, ArrayList<String> measureDescs) {
        this.measureNames = measureNames;
        this.measureDescs = measureDescs;
    }

    @NonNull
    @Override
    public MeasureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View listItem = inflater.inflate(R.layout.desc_measure_list_item, parent, false);

        return new MeasureViewHolder(listItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MeasureViewHolder holder, int position) {
        holder.nameText.setText(measureNames.get(position));

        holder.descText.setText(measureDescs.get(position));

        /* Letztes Element in der Liste mit Abstand nach unten versehen */
        int margin;
        int count = getItemCount();
        // At density 3, 16 dp gives 48 px.
        if (position + 1 == count) {
            margin = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
        } else
            margin = 0;

        setBottomMargin(holder.itemView, margin);
    }

    @Override
    public int getItemCount() {
        return measureNames.size();
    }

    /**
     * Changes only the bottom margin and only when the layout params are MarginLayoutParams,
     * otherwise it does nothing; requestLayout makes the new margin take effect.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

    public static class MeasureViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView descText;

        public MeasureViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txt_measure_name);
            descText = itemView.findViewById(R.id.txt_measure_desc);
        }
    }
}
