/*
 * Read-only view of a snapshot's metrics and timings, implemented by SnapshotData.
 */
package app.model;

import metrics.Metrics;
import timing.Timings;

public interface Snapshot {

    Metrics getMetrics();

    Timings getTimings();
}
