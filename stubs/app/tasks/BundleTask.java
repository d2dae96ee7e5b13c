// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class BundleTask implements Runnable {
    public BundleTask(DataSync dataSync, android.os.Bundle bundle) {
    }

    @Override
    public void run() {
    }
}
