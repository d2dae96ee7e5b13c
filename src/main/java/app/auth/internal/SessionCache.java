/*
 * Holds one process-wide map in a static field; clearCache empties it for every user of the field.
 */
package app.auth.internal;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.Map;

public final class SessionCache {
    public static final Map<String, Object> sessionCache;

    static {
        sessionCache = new ArrayMap<>();
    }

    /**
     * The cast inside relies on the map being the ArrayMap created above; assigning another Map
     * type would make it throw ClassCastException.
     */
    public static void clearCache() {
        ((SimpleArrayMap) sessionCache).clear();
    }
}
