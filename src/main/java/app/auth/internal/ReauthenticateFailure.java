/*
 * ListenerTask subtype that only passes its string and listener up to ListenerTask.
 */
package app.auth.internal;

public final class ReauthenticateFailure extends ListenerTask {
    public ReauthenticateFailure(String str, TaskListener listener) {
        super(str, listener);
    }
}
