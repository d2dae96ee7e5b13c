/*
 * Keeps two static per-key registries and builds the relying-party endpoint URL.
 * getRelyingPartyUrl looks up its key in callbacksByKey under that map's lock. When no entry is
 * found, it returns the HTTPS Identity Toolkit relying-party base URL.
 */
package app.auth.internal;

import java.lang.ref.WeakReference;
import java.util.Map;

import androidx.collection.ArrayMap;

public final class ApiUrlRegistry {

    /**
     * Values are weak references, so a listener held here can still be garbage-collected once
     * nothing else refers to it.
     */
    public static final Map<String, WeakReference<EndpointListener>> listenerRefsByKey;
    public static final Map<String, EndpointOverride> callbacksByKey;

    static {
        callbacksByKey = new ArrayMap<>();
        listenerRefsByKey = new ArrayMap<>();
    }

    public static String getRelyingPartyUrl(String key) {
        EndpointOverride endpointOverride;
        // ArrayMap is not thread-safe, so every read and write of this map needs the same monitor.
        synchronized (callbacksByKey) {
            endpointOverride = callbacksByKey.get(key);
        }
        if (endpointOverride != null) {
            throw null;
        }
        return String.valueOf("https://".length() != 0 ? "".concat("https://") : new String(""))
                .concat(String.valueOf("www.googleapis.com/identitytoolkit/v3/relyingparty".length() != 0
                        ? "".concat("www.googleapis.com/identitytoolkit/v3/relyingparty")
                        : new String("")));
    }
}
