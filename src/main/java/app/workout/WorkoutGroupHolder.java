/*
 * Holds the views of a collapsible group header in an expandable RecyclerView: title, count, icon
 * and card. It also keeps the app's database helper, taken from the item view's context. When the
 * library expands or collapses the group, the icon turns through 180 degrees in 200 ms, with
 * easing at both ends. Opening and closing are mirror animations, so the icon ends up back where
 * it started.
 */
package app.workout;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.ralsanix.profit.R;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import app.workout2.ProFitDbHelper;

public class WorkoutGroupHolder extends GroupViewHolder {

    /**
     * View type constant for group rows.
     */
    public static final int TYPE_GROUP = 0;

    public final TextView title;
    public final TextView count;
    public final ImageView icon;
    public final MaterialCardView card;
    public ProFitDbHelper db;

    public WorkoutGroupHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.group_title); // Dein Titel-TextView
        count = itemView.findViewById(R.id.group_count); // Dein Anzahlen-TextView
        icon = itemView.findViewById(R.id.group_icon); // Dein Icon-ImageView
        card = itemView.findViewById(R.id.parent_group_workout);
        // The helper is fetched through getInstance, so all holders share the same instance.
        db = ProFitDbHelper.getInstance(itemView.getContext());

    }


    @Override
    public void expand() {
        // Each call starts a new animator from 0, so the start angle is fixed rather than read
        // from the icon.
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0, 180);
        iconAnimator.setDuration(200);
        iconAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        iconAnimator.start();
    }

    @Override
    public void collapse() {
        // Runs the expand rotation in reverse, 180 back to 0.
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(icon, "rotation", 180, 0);
        iconAnimator.setDuration(200);
        iconAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        iconAnimator.start();
    }
}
