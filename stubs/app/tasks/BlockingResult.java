// Stand-in for a library-internal type (the measurement SDK's blocking result holder); only the members AnalyticsBridge uses.
package app.tasks;

import android.os.Bundle;

public class BlockingResult {
    public String awaitString(long timeoutMillis) {
        return null;
    }

    public Bundle awaitBundle(long timeoutMillis) {
        return null;
    }

    public static <T> T unwrap(Bundle bundle, Class<T> type) {
        return null;
    }
}
