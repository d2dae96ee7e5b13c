package app.workout;

import app.listener.ItemListener;

/**
 * Keeps a chart row's adapter, position and view holder together for item callbacks.
 */
public class PositionRef implements ItemListener {
    public final ChartAdapter owner;
    public final int index;
    public final ChartAdapter.ChartViewHolder item;

    public PositionRef(ChartAdapter view, int pos, ChartAdapter.ChartViewHolder item) {
        this.owner = view;
        this.index = pos;
        this.item = item;
    }
}
