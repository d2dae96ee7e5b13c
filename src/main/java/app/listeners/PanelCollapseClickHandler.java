/*
 * Click listener that collapses a sliding-up panel. The kind value picks a branch, but both
 * branches set the panel to COLLAPSED, so every kind behaves the same.
 */
package app.listeners;

import android.view.View;

import com.ralsanix.profit.views.WorkoutDoExercise;
import com.ralsanix.profit.views.WorkoutNextExercise;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class PanelCollapseClickHandler implements View.OnClickListener{

    /**
     * Kind code chosen by the caller: 0 takes the first branch and any other value takes the
     * default.
     */
    public final int kind;
    public final SlidingUpPanelLayout panel;

    public PanelCollapseClickHandler(SlidingUpPanelLayout panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SlidingUpPanelLayout.PanelState collapsed = SlidingUpPanelLayout.PanelState.COLLAPSED;
        switch (kind) {
            case 0 -> {
                panel.setPanelState(collapsed);
            }
            default -> {
                panel.setPanelState(collapsed);
            }
        }
    }
}
