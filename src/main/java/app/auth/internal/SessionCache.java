package app.auth.internal;

import java.util.Map;

public final class SessionCache {
    /**
     * One map shared across the process. clearCache empties it for every holder of this reference.
     */
    public static final Map<String, Object> sessionCache;

    static {
        sessionCache = new q.a_2<>();
    }

    public static void clearCache() {
        ((q.h_2) sessionCache).clear();
    }
}
