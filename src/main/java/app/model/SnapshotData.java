/*
 * Immutable holder that pairs a timestamp and a source with the metrics and timings it serves
 * through Snapshot.
 */
package app.model;

import metrics.Metrics;
import timing.Timings;

public class SnapshotData implements Snapshot {

    public final long timestamp;
    public final SnapshotSource source;
    public final Metrics metrics;
    public final Timings timings;

    public SnapshotData(long timestamp, SnapshotSource source,
                        Metrics metrics,
                        Timings timings,
                        int fitnessScore,
                        int fitnessGoalScore) {
        // Arguments are stored as given. A null metrics or timings is kept, so the getters can
        // return null.
        this.timestamp = timestamp;
        this.source = source;
        this.metrics = metrics;
        this.timings = timings;
    }

    @Override
    public Metrics getMetrics() {
        return metrics;
    }

    @Override
    public Timings getTimings() {
        return timings;
    }
}
