/*
 * Rotates the sheet header icon in step with the panel as it slides; changes of panel state are
 * ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutNextExercise;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SheetSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

    public final WorkoutNextExercise exercise;

    public SheetSlideListener(WorkoutNextExercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onPanelSlide(View view, float v) {
        // The icon is looked up again on each slide callback, not cached.
        ImageView icon = exercise.findViewById(R.id.sheet_header_pic);

        // The offset is mapped linearly from 0..1 to -90..90 degrees: 0 gives -90, 0.5 gives 0,
        // and 1 gives 90.
        v = v * 180;
        v = -90 + v;
        icon.setRotation(v);
    }

    @Override
    public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

    }
}
