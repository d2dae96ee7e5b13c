/*
 * Handles touches on a workout row's handle. On the press-down event it starts an ItemTouchHelper
 * drag when kind is 0 and a swipe for any other kind.
 */
package app.workout;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.views.DescWorkout;

public final class DragSwipeTouchListener implements View.OnTouchListener {
    public final int kind;
    public final WorkoutExoAdapter adapter;
    public final WorkoutExoAdapter.WorkoutViewHolder holder;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                WorkoutExoAdapter adapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The adapter's listener must be a DescWorkout because the touch helper is
                    // reached through a cast. Any other listener type throws ClassCastException
                    // here.
                    ItemTouchHelper touchHelper = ((DescWorkout) adapter.listener).itemTouchHelper;
                    touchHelper.startDrag(viewHolder);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the drag begins.
                return false;
            }
            default: {
                WorkoutExoAdapter adapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ItemTouchHelper touchHelper = ((DescWorkout) adapter.listener).itemTouchHelper;
                    touchHelper.startSwipe(viewHolder);
                }
                return false;
            }
        }
    }

    public DragSwipeTouchListener(WorkoutExoAdapter adapter, WorkoutExoAdapter.WorkoutViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }
}
