// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class QuickQueryTask implements Runnable {
    public QuickQueryTask(DataSync dataSync, BlockingResult result) {
    }

    @Override
    public void run() {
    }
}
