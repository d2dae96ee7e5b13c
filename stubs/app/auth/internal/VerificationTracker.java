// Stand-in for a library-internal type (Firebase Auth's phone-verification tracker); only the members the project files use.
package app.auth.internal;

import com.google.android.gms.common.logging.Logger;

import java.util.Map;

public class VerificationTracker {
    public static Logger d;
    public Map<String, PendingTask> c;

    /**
     * Always false here; the real tracker reports whether this key's verification is pending.
     */
    public boolean isPending(String key) {
        return false;
    }

    public void attach(CallbackDispatcher handler, String key) {
    }

    public void remove(String key) {
    }

    public String getStateId() {
        return null;
    }

    public void track(String key, CallbackDispatcher handler, long timeoutMillis, boolean autoRetrieve) {
    }

    public void g(String key) {
    }

    public void h(String key) {
    }

    public void i(String key) {
    }

    public static void e(VerificationTracker tracker, String key) {
    }
}
