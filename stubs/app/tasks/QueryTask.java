// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class QueryTask implements Runnable {
    public QueryTask(DataSync dataSync, BlockingResult result) {
    }

    @Override
    public void run() {
    }
}
