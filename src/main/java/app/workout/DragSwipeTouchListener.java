package app.workout;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.views.DescWorkout;

/**
 * On touch down, starts a drag (kind 0) or a swipe (any other kind) of this holder through the
 * screen's ItemTouchHelper. It always returns false, so the touch is never consumed.
 */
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
                    // adapter.listener must be a DescWorkout, or this cast throws.
                    ItemTouchHelper touchHelper = ((DescWorkout) adapter.listener).itemTouchHelper;
                    String s;
                    // Drag flags sit in the third byte of the movement flags
                    if ((touchHelper.m.d(touchHelper.r, viewHolder) & 16711680) == 0) {
                        s = "Start drag has been called but dragging is not enabled";
                    } else {
                        // The holder's view must be a direct child of the RecyclerView the helper
                        // controls. Otherwise only an error is logged.
                        if (viewHolder.itemView.getParent() == touchHelper.r) {
                            touchHelper.p();
                            touchHelper.i = 0.0F;
                            touchHelper.h = 0.0F;
                            touchHelper.r(viewHolder, 2);
                            return false;
                        }
                        s = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
                    }
                    Log.e("ItemTouchHelper", s);
                }
                return false;
            }
            default: {
                WorkoutExoAdapter adapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ItemTouchHelper touchHelper = ((DescWorkout) adapter.listener).itemTouchHelper;
                    String s;
                    // Swipe flags sit in the second byte of the movement flags
                    if ((65280 & touchHelper.m.d(touchHelper.r, viewHolder)) == 0) {
                        s = "Start swipe has been called but swiping is not enabled";
                    } else {
                        if (viewHolder.itemView.getParent() == touchHelper.r) {
                            touchHelper.p();
                            touchHelper.i = 0.0F;
                            touchHelper.h = 0.0F;
                            touchHelper.r(viewHolder, 1);
                            return false;
                        }
                        s = "Start swipe has been called with a view holder which is not a child of the RecyclerView controlled by this ItemTouchHelper.";
                    }
                    Log.e("ItemTouchHelper", s);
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
