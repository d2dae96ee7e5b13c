// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class StringTask implements Runnable {
    public StringTask(DataSync dataSync, String str) {
    }

    @Override
    public void run() {
    }
}
