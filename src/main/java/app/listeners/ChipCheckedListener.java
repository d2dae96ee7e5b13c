/*
 * Routes a chip-group check change to the reload method of one of three screens, chosen by which
 * constructor built the listener.
 */
package app.listeners;

import com.google.android.material.chip.ChipGroup;
import com.ralsanix.profit.views.ShowExoCharts;
import com.ralsanix.profit.views.ShowWorkoutCharts;

import app.charts.ChartsFragment;

/**
 * Reloads the charts of its screen whenever the period chip changes: 0 ShowExoCharts,
 * 1 ShowWorkoutCharts, 2 the body-measurement charts tab.
 */
public final class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener {
    /**
     * Fixed by the constructor and used to pick the cast in onCheckedChanged; checkedId is not
     * passed on.
     */
    public final Object target;
    public final int kind;

    public ChipCheckedListener(ShowExoCharts showExoCharts) {
        this.target = showExoCharts;
        this.kind = 0;
    }

    public ChipCheckedListener(ShowWorkoutCharts showWorkoutCharts) {
        this.target = showWorkoutCharts;
        this.kind = 1;
    }

    public ChipCheckedListener(ChartsFragment chartsFragment) {
        this.target = chartsFragment;
        this.kind = 2;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        switch (kind) {
            case 0:
                ((ShowExoCharts) target).loadChartData();
                break;
            case 1:
                ((ShowWorkoutCharts) target).loadChartData();
                break;
            // Kind 2 reaches here; refreshCharts can check another chip, which calls this listener
            // again.
            default:
                ((ChartsFragment) target).refreshCharts();
        }
    }
}
