/*
 * View holder for a collapsible group header in the thoughtbot expandable list. It holds the
 * category name, icon and count views, and turns an arrow icon to show state: 0° to 180° on expand
 * and back on collapse, over 200 ms with ease-in-out timing.
 */
package app.workout;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import com.ralsanix.profit.R;

public class GroupHeaderHolder extends GroupViewHolder {
    public final TextView catText;
    public final ImageView catIcon;
    public final ImageView expandIcon;
    public final TextView countText;

    @Override
    public void collapse() {
        // The animation always starts from a fixed angle, so if it is called twice in a row the
        // icon snaps to 180° before turning back.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.expandIcon, "rotation", 180f, 0f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    @Override
    public void expand() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.expandIcon, "rotation", 0f, 180f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    public GroupHeaderHolder(View view) {
        super(view);
        this.catText = view.findViewById(R.id.text_cat);
        this.catIcon = view.findViewById(R.id.icon_cat);
        this.countText = view.findViewById(R.id.exo_group_count);
        this.expandIcon = view.findViewById(R.id.exo_group_icon);
    }
}
