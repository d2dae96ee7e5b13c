// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class WorkoutsFragment implements Runnable {
    public WorkoutsFragment(DataSync dataSync, BlockingResult result) {
    }

    @Override
    public void run() {
    }
}
