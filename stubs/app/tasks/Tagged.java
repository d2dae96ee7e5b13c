// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class Tagged implements Runnable {
    public Tagged(DataSync dataSync, BlockingResult result) {
    }

    @Override
    public void run() {
    }
}
