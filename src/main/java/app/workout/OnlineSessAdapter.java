/*
 * Lists online workout sessions as cards. Each row shows the session's name, a summary-and-details
 * line, and an icon picked from its category. The showDelete flag chosen at construction sets the
 * mode: without it the whole card opens the session, and with it only the delete icon is active
 * and asks for confirmation. The sessions list is held by reference and is also what the click and
 * confirm listeners read and shrink, so its positions must stay in step with the adapter's rows.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ralsanix.profit.R;

import java.util.ArrayList;

import app.builders.CategoryMapper;
import app.ui.ExerciseRow;

public class OnlineSessAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final boolean showDelete;
    /**
     * Backing list; getItemCount and every bind read it directly, and ConfirmActionListener
     * removes rows from it.
     */
    public final ArrayList<ExerciseRow> sessions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the list item layout into the parent
        return new OnlineSessHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_online_workout_list_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnlineSessHolder holder1 = (OnlineSessHolder) holder;
        holder1.titleText.setText(sessions.get(position).name);
        TextView textView2 = holder1.infoText;
        // The info line starts as the summary plus a dash; TextAppender.appendText receives this
        // builder, the details and the view to finish it.
        StringBuilder append = new StringBuilder().append(sessions.get(position).summary).append(" - ");
        TextAppender.appendText(append, sessions.get(position).details, textView2);
        // Listeners capture position at bind time, so after a removal the later rows must be
        // rebound to point at the right index.
        if (!showDelete) {
            holder1.cardView.setOnClickListener(new OnlineSessClickListener(this, position, 0));
            // In open mode the card gets the click listener and the delete icon is hidden; in
            // delete mode this method sets no card listener.
            holder1.deleteIcon.setVisibility(View.GONE);
        } else {
            holder1.deleteIcon.setVisibility(View.VISIBLE);
            holder1.deleteIcon.setOnClickListener(new OnlineSessClickListener(this, position, 1));
        }
        // Set before the switch, so a category ordinal with no case still replaces the icon a
        // recycled holder showed for an earlier row; ordinal 0 picks this same image.
        holder1.icon.setImageResource(R.drawable.ic_launcher_playstore);
        switch (CategoryMapper.ordinal(sessions.get(position).category)) {
            case 0:
                holder1.icon.setImageResource(R.drawable.ic_launcher_playstore);
                break;
            case 1:
                holder1.icon.setImageResource(R.drawable.cat_abs);
                break;
            case 2:
                holder1.icon.setImageResource(R.drawable.cat_chest);
                break;
            case 3:
                holder1.icon.setImageResource(R.drawable.cat_back);
                break;
            case 4:
                holder1.icon.setImageResource(R.drawable.cat_biceps);
                break;
            case 5:
                holder1.icon.setImageResource(R.drawable.cat_triceps);
                break;
            case 6:
                holder1.icon.setImageResource(R.drawable.cat_deltoids);
                break;
            case 7:
                holder1.icon.setImageResource(R.drawable.cat_quads);
                break;
            case 8:
                holder1.icon.setImageResource(R.drawable.cat_hamstrings);
                break;
            case 9:
                holder1.icon.setImageResource(R.drawable.cat_calves);
                break;
            case 10:
                holder1.icon.setImageResource(R.drawable.cat_cardio);
                break;
            case 11:
                holder1.icon.setImageResource(R.drawable.cat_full);
                break;
            case 12:
                holder1.icon.setImageResource(R.drawable.cat_upper);
                break;
            case 13:
                holder1.icon.setImageResource(R.drawable.cat_lower);
                break;
            case 14:
                holder1.icon.setImageResource(R.drawable.cat_stretching);
                break;
            case 15:
                holder1.icon.setImageResource(R.drawable.cat_home_gym);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public OnlineSessAdapter(ArrayList<ExerciseRow> sessions, Context context, boolean showDelete) {
        this.sessions = sessions;
        this.context = context;
        this.showDelete = showDelete;
    }

    public static class OnlineSessHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView infoText;
        public ImageView icon;
        public ImageView deleteIcon;
        public MaterialCardView cardView;

        /**
         * Looks up the five views once per inflated item, so binding does not search the layout
         * again.
         */
        public OnlineSessHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_online_sess);
            deleteIcon = itemView.findViewById(R.id.icon_delete_online_sess);
            cardView = itemView.findViewById(R.id.parent_layout___);
            titleText = itemView.findViewById(R.id.text_name_workout);
            infoText = itemView.findViewById(R.id.text_info_workout);
        }
    }
}
