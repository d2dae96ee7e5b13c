/*
 * Slide listener that keeps the sheet header image's rotation in step with the panel, mapping the
 * slide offset linearly from -90 to 90 degrees; state changes are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutDoExercise;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PanelSlideRotator implements SlidingUpPanelLayout.PanelSlideListener {

    public final WorkoutDoExercise exercise;

    public PanelSlideRotator(WorkoutDoExercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        ImageView imageView = exercise.findViewById(R.id.sheet_header_pic);
        // Offset 0 gives -90 degrees, 0.5 gives 0 and 1 gives 90, so the image turns half a circle
        // over a full slide.
        float a = -90 + slideOffset * 180f;
        imageView.setRotation(a);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }
}
