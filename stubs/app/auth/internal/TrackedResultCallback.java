// Stand-in for a library-internal type (an R8 lambda: result callback of a tracked phone verification).
package app.auth.internal;

public class TrackedResultCallback {
    public TrackedResultCallback(SmsCodeSendCallback callback, int kind) {
    }
}
