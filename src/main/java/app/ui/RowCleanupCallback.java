/*
 * Lets the user reorder and delete the exercises of one workout in a RecyclerView. Each change is
 * written to the workout_exo table and to the adapter's four parallel display lists. The host is
 * cast to WorkoutExoAdapter, which supplies the database helper, workout id, context and lists.
 * During a drag, onMove swaps stored positions and list entries and marks hasChanges; clearView
 * then resets the row's look and refreshes the list once. onSwiped deletes a row, shifts the later
 * positions down and offers an undo through a Snackbar.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralsanix.profit.R;

import app.workout.AddExerciseClickListener;
import app.workout.FabSlideCallback;
import app.workout.WorkoutExoAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class RowCleanupCallback extends ItemTouchHelper.Callback {

    /**
     * Declared as ClearViewHost but cast to WorkoutExoAdapter wherever it is used, so it must be
     * that adapter.
     */
    public final RowCleanupCallback.ClearViewHost host;

    @Override
    public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
        View targetView;
        targetView = holder.itemView;

        // restore the elevation saved while the row was dragged
        final Object tag = targetView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(targetView, (Float) tag);
        }
        // super.clearView is not called, so this method also clears the saved tag and the
        // translations the drag left behind.
        targetView.setTag(R.id.item_touch_helper_previous_elevation, null);
        targetView.setTranslationX(0F);
        targetView.setTranslationY(0F);
        if (holder instanceof WorkoutExoAdapter.WorkoutViewHolder) {
            WorkoutExoAdapter.WorkoutViewHolder WholeViewHolder = (WorkoutExoAdapter.WorkoutViewHolder) holder;
            WorkoutExoAdapter exoAdapter= (WorkoutExoAdapter) host;

            // The card returns to the theme's colorSurfaceVariant and the row leaves the selected
            // state.
            WholeViewHolder.parentCard.setBackgroundColor(BadgeManager.resolveThemeValue(exoAdapter.context, com.ralsanix.profit.R.attr.colorSurfaceVariant));
            WholeViewHolder.parentLayout.setSelected(false);

            // onMove only reports notifyItemMoved, so the full rebind of row contents happens once
            // here, after the drag. The flag is cleared so that a later release without moves does
            // not refresh again.
            if(exoAdapter.hasChanges) {
                exoAdapter.notifyDataSetChanged();
                exoAdapter.hasChanges=false;
            }

        }

    }

    /**
     * Rows are dragged up and down and swiped sideways only from their handles
     * (DragSwipeTouchListener), so read-only rows, whose handles are hidden, stay in place.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Swaps the positions of the two workout_exo rows and of their display entries; the rows are
     * rebound when the dragged row is released (clearView).
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        WorkoutExoAdapter exoAdapter = (WorkoutExoAdapter) host;
        int from = holder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Positions are swapped through -1 as a temporary slot because each update matches rows by
        // position. For from 2 and to 3, row 2 goes to -1, row 3 goes to 2, then the parked row
        // goes to 3. Without the parking step both rows would end at the same position.
        setPosition(exoAdapter, from, -1);
        setPosition(exoAdapter, to, from);
        setPosition(exoAdapter, -1, to);
        // All four lists are swapped together so names, details, reps text and summaries stay
        // aligned by index.
        Collections.swap(exoAdapter.names, from, to);
        Collections.swap(exoAdapter.details, from, to);
        Collections.swap(exoAdapter.repsTexts, from, to);
        Collections.swap(exoAdapter.summaries, from, to);
        exoAdapter.notifyItemMoved(from, to);
        exoAdapter.hasChanges = true;
        return true;
    }

    /**
     * Deletes the swiped row, closes the gap in the positions and offers an undo that adds the
     * exercise back at the end of the workout (AddExerciseClickListener).
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        WorkoutExoAdapter exoAdapter = (WorkoutExoAdapter) host;
        // The adapter position is used as the stored position, so list order and the position
        // column must agree; onMove and the shift below keep them in step.
        int position = holder.getAdapterPosition();
        ArrayList<String> values = new ArrayList<>();
        Cursor cursor = exoAdapter.database.getReadableDatabase().rawQuery("select * from workout_exo where ID_Workout = ? and position = ?",
                new String[]{exoAdapter.workoutId, Integer.toString(position)});
        if (cursor.moveToFirst()) {
            // Every column is kept as a string for the undo, and the first column is what
            // deleteWorkoutExo receives.
            for (int i = 0; i < cursor.getColumnCount(); i++) values.add(cursor.getString(i));
            exoAdapter.database.deleteWorkoutExo(values.get(0));
        }
        cursor.close();
        // Runs even when no row was found and closes the gap: deleting position 1 of four rows
        // renumbers rows 2 and 3 to 1 and 2.
        exoAdapter.database.getWritableDatabase().execSQL("update workout_exo set position = position - 1 where ID_Workout = ? and position > ?",
                new Object[]{exoAdapter.workoutId, position});
        String name = exoAdapter.names.remove(position);
        String details = exoAdapter.details.remove(position);
        String repsText = exoAdapter.repsTexts.remove(position);
        String summary = exoAdapter.summaries.remove(position);
        exoAdapter.notifyItemRemoved(position);
        // The later rows are rebound so their shown positions match; with three rows left and
        // position 1, rows 1 and 2 are refreshed.
        exoAdapter.notifyItemRangeChanged(position, exoAdapter.getItemCount() - position);
        // With no stored row there is nothing to restore, so no undo Snackbar is shown.
        if (values.isEmpty()) return;

        Activity activity = (Activity) exoAdapter.context;
        Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.recycler_view_workouts), R.string.text_exo_removed, Snackbar.LENGTH_LONG);
        // getItemCount is read after the removal, so it gives the end position, for example 3 when
        // three rows remain.
        snackbar.setAction(R.string.text_undo, new AddExerciseClickListener(exoAdapter, values, exoAdapter.getItemCount(), name, details, repsText, summary));
        snackbar.addCallback(new FabSlideCallback(exoAdapter));
        snackbar.show();
    }

    /** Moves the row of this workout at position from to position to (-1 parks it). */
    public static void setPosition(WorkoutExoAdapter exoAdapter, int from, int to) {
        ContentValues values = new ContentValues();
        // If no row of this workout has position from, the update changes nothing.
        values.put("position", to);
        exoAdapter.database.getWritableDatabase().update("workout_exo", values, "ID_Workout = ? and position = ?",
                new String[]{exoAdapter.workoutId, Integer.toString(from)});
    }

    public RowCleanupCallback(ClearViewHost host){
        super();
        this.host=host;
    }
    /**
     * Declares no methods; it only types the host that the callback casts to WorkoutExoAdapter.
     */
    public interface ClearViewHost{

    }

}
