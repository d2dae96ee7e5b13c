/*
 * Child row holder for the expandable exercise list. It looks up the card, icon, name and
 * description views once, so binding code and ExoClickListener, which animates the icon and
 * nameView as shared elements, can reuse them.
 */
package app.workout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralsanix.profit.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ExoViewHolder extends ChildViewHolder {

    public final CardView card;
    public final TextView nameView;
    public final TextView descView;
    public final ImageView icon;

    public ExoViewHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.parent_layout_exercise);
        icon = itemView.findViewById(R.id.icon_exo_exercise);
        nameView = itemView.findViewById(R.id.text_exo_name_Exo_Tab);
        descView = itemView.findViewById(R.id.text_exo_desc_exo_tab);
    }
}
