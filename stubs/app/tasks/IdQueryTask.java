// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class IdQueryTask implements Runnable {
    public IdQueryTask(DataSync dataSync, BlockingResult result) {
    }

    @Override
    public void run() {
    }
}
