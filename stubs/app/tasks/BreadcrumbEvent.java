// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class BreadcrumbEvent implements Runnable {
    public BreadcrumbEvent(DataSync dataSync, String str) {
    }

    @Override
    public void run() {
    }
}
