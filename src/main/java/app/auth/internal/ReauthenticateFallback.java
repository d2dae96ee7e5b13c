/*
 * ListenerTask subtype whose constructor drops its int argument and passes only the string and
 * listener up.
 */
package app.auth.internal;

public final class ReauthenticateFallback extends ListenerTask {
    public ReauthenticateFallback(String str, TaskListener listener, int i) {
        super(str, listener);
    }
}
