/*
 * Holds the views of one child row in an expandable workout list: the card, icon, name and info
 * text, each looked up once from the item view. The context and database fields are not set here
 * and stay null until assigned. ActionLongClickListener reads context, so it must be assigned
 * before a long press.
 */
package app.workout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.ralsanix.profit.R;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import app.workout2.ProFitDbHelper;

public class SimpleWorkoutHolder extends ChildViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public Context context;
    public final ImageView icon;
    public final TextView nameText;
    public final TextView infoText;
    public ProFitDbHelper database;
    public final MaterialCardView cardView;

    public SimpleWorkoutHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.parent_layout___);
        icon = itemView.findViewById(R.id.icon_simple_workout);
        nameText = itemView.findViewById(R.id.text_name_workout);
        infoText = itemView.findViewById(R.id.text_avg_duration_workout);
    }
}
