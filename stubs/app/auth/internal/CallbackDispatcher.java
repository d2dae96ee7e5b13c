// Stand-in for a library-internal type (Firebase Auth's service-side callback handler around AuthCallbacks).
package app.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;

public class CallbackDispatcher {
    public final AuthCallbacks remoteCallbacks;
    public final Logger logger;

    public CallbackDispatcher(AuthCallbacks remoteCallbacks, Logger logger) {
        this.remoteCallbacks = remoteCallbacks;
        this.logger = logger;
    }

    /**
     * Empty here; the real handler passes these to its callbacks.
     */
    public void deliver(Object value) {
    }

    public void deliverStatus(Status status) {
    }

    public void onCodeSent(String code) {
    }
}
