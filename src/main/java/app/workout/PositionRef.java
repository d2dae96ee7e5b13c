/*
 * Chart value-selection listener that keeps the owning ChartAdapter, a row index and that row's
 * ChartViewHolder, all fixed at construction.
 */
package app.workout;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PositionRef implements OnChartValueSelectedListener {
    public final ChartAdapter owner;
    public final int index;
    public final ChartAdapter.ChartViewHolder item;

    public PositionRef(ChartAdapter view, int pos, ChartAdapter.ChartViewHolder item) {
        this.owner = view;
        this.index = pos;
        this.item = item;
    }
}
