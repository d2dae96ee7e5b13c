// Stand-in for a library-internal type (the measurement SDK's proxy interface); the methods AnalyticsBridge implements.
package app.proxy;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementProxy {
    String fetchString();

    String fetchTaggedString();

    String fetchQuickString();

    String fetchQueriedString();

    void recordBreadcrumb(String str);

    long generateId();

    void submitBundle(Bundle bundle);

    void submitString(String str);

    int countEntries(String str);

    List<Bundle> listEntries(String str, String str2);

    Map<String, Object> getEntryMap(String str, String str2, boolean flag);

    void postEvent(String str, String str2, Bundle bundle);

    void postEventNow(String str, String str2, Bundle bundle);
}
