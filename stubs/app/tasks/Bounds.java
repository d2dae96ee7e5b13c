// Stand-in for a library-internal type (a measurement SDK task queued by AnalyticsBridge).
package app.tasks;

public class Bounds implements Runnable {
    public Bounds(DataSync dataSync, String str, String str2, android.os.Bundle bundle) {
    }

    @Override
    public void run() {
    }
}
