package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.R;

import app.workout.WorkoutExoAdapter;

import k0.x_2;

public class RowCleanupCallback extends androidx.recyclerview.widget.o_2.d_2 {

    public final RowCleanupCallback.ClearViewHost host;

    /**
     * Resets a row after it is released so a recycled view does not keep its drag look.
     */
    @Override
    public void a(RecyclerView view, RecyclerView.b0_2 holder) {
        View targetView;
        targetView = holder.g;

        // restore the elevation saved while the row was dragged
        final Object tag = targetView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            x_2.i_2.s(targetView, (Float) tag);
        }
        // Clearing the tag lets the next drag save a fresh elevation instead of reusing this one.
        targetView.setTag(R.id.item_touch_helper_previous_elevation, null);
        targetView.setTranslationX(0F);
        targetView.setTranslationY(0F);
        if (holder instanceof WorkoutExoAdapter.WorkoutViewHolder) {
            WorkoutExoAdapter.WorkoutViewHolder WholeViewHolder = (WorkoutExoAdapter.WorkoutViewHolder) holder;
            // The host is cast only for WorkoutViewHolder rows, so such rows require a
            // WorkoutExoAdapter host.
            WorkoutExoAdapter exoAdapter= (WorkoutExoAdapter) host;

            WholeViewHolder.container.setBackgroundColor(BadgeManager.resolveThemeValue(exoAdapter.context, com.ralsanix.profit.R.attr.colorSurfaceVariant));
            WholeViewHolder.selectableView.setSelected(false);

            // The call runs only while needsRefresh is set, and clearing it makes later releases
            // skip it.
            if(exoAdapter.needsRefresh) {
                exoAdapter.a.b();
                exoAdapter.needsRefresh=false;
            }

        }

    }

    public RowCleanupCallback(ClearViewHost host){
        super();
        this.host=host;
    }
    public interface ClearViewHost{

    }

}
