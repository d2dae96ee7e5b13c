// Stand-in for a library-internal type (the measurement SDK client); only the members AnalyticsBridge uses.
package app.tasks;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class DataSync {
    public Executor executor;
    public long idCounter;

    public int countEntries(String str) {
        return 0;
    }

    public List<Bundle> listEntries(String str, String str2) {
        return null;
    }

    public Map<String, Object> getEntryMap(String str, String str2, boolean flag) {
        return null;
    }

    public void dispatchEvent(String str, String str2, Bundle bundle, boolean flag, boolean flag2, Long time) {
    }
}
