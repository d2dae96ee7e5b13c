/*
 * Implements MeasurementProxy by handing each call to a DataSync service. The fetch methods and
 * generateId queue a task on the service's executor and block on a BlockingResult, with a limit of
 * 500, except the quick fetch, which uses 50. recordBreadcrumb, submitBundle, submitString and
 * postEvent queue a task and return at once. The entry queries and postEventNow call the service
 * directly on the caller's thread.
 */
package app.measurement;

import android.os.Bundle;

import app.proxy.MeasurementProxy;
import app.tasks.BlockingResult;
import app.tasks.Bounds;
import app.tasks.BreadcrumbEvent;
import app.tasks.BundleTask;
import app.tasks.DataSync;
import app.tasks.IdQueryTask;
import app.tasks.QueryTask;
import app.tasks.QuickQueryTask;
import app.tasks.StringTask;
import app.tasks.Tagged;
import app.tasks.WorkoutsFragment;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public final class AnalyticsBridge implements MeasurementProxy {
    public final DataSync service;

    public AnalyticsBridge(DataSync dataSync) {
        this.service = dataSync;
    }

    @Override
    public final String fetchString() {
        DataSync dataSync = this.service;
        // requireNonNull fails fast with a NullPointerException if the bridge was built with a
        // null service.
        Objects.requireNonNull(dataSync);
        BlockingResult result = new BlockingResult();
        // The task writes its answer into result, and awaitString holds the caller until the
        // answer arrives or the limit of 500 passes.
        dataSync.executor.execute(new WorkoutsFragment(dataSync, result));
        return result.awaitString(500);
    }

    @Override
    public final String fetchTaggedString() {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        BlockingResult result = new BlockingResult();
        dataSync.executor.execute(new Tagged(dataSync, result));
        return result.awaitString(500);
    }

    @Override
    public final String fetchQuickString() {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        BlockingResult result = new BlockingResult();
        dataSync.executor.execute(new QuickQueryTask(dataSync, result));
        // This fetch waits with a limit of 50, a tenth of the other fetches' limit.
        return result.awaitString(50);
    }

    @Override
    public final String fetchQueriedString() {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        BlockingResult result = new BlockingResult();
        dataSync.executor.execute(new QueryTask(dataSync, result));
        return result.awaitString(500);
    }

    @Override
    public final void recordBreadcrumb(String str) {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        dataSync.executor.execute(new BreadcrumbEvent(dataSync, str));
    }

    @Override
    public final long generateId() {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        BlockingResult result = new BlockingResult();
        dataSync.executor.execute(new IdQueryTask(dataSync, result));
        // A null from unwrap sends control to the local fallback below.
        Long l = BlockingResult.unwrap(result.awaitBundle(500), Long.class);
        if (l != null) {
            return l;
        }
        // No answer in time: fall back to a locally generated id
        Random random = new Random(System.nanoTime() ^ System.currentTimeMillis());
        // idCounter rises on every fallback and is added to a random value seeded from nanoTime
        // XOR the wall clock. With idCounter at 4, it becomes 5 and the result is
        // random.nextLong() + 5, wrapping on long overflow.
        long j = dataSync.idCounter + 1;
        dataSync.idCounter = j;
        return random.nextLong() + j;
    }

    @Override
    public final void submitBundle(Bundle bundle) {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        dataSync.executor.execute(new BundleTask(dataSync, bundle));
    }

    @Override
    public final void submitString(String str) {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        dataSync.executor.execute(new StringTask(dataSync, str));
    }

    @Override
    public final int countEntries(String str) {
        return this.service.countEntries(str);
    }

    @Override
    public final List<Bundle> listEntries(String str, String str2) {
        return this.service.listEntries(str, str2);
    }

    @Override
    public final Map<String, Object> getEntryMap(String str, String str2, boolean flag) {
        return this.service.getEntryMap(str, str2, flag);
    }

    @Override
    public final void postEvent(String str, String str2, Bundle bundle) {
        DataSync dataSync = this.service;
        Objects.requireNonNull(dataSync);
        // Bounds carries both strings and the bundle to the executor, so this method returns
        // before that task runs, unlike postEventNow.
        dataSync.executor.execute(new Bounds(dataSync, str, str2, bundle));
    }

    @Override
    public final void postEventNow(String str, String str2, Bundle bundle) {
        // dispatchEvent runs on the calling thread with two true flags and a null final argument.
        this.service.dispatchEvent(str, str2, bundle, true, true, null);
    }
}
