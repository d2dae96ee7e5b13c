// Stand-in for a library-internal type (an R8 lambda: response callback of a tracked phone verification).
package app.auth.internal;

public class TrackedResponseCallback implements ApiResultCallback {
    public TrackedResponseCallback(SmsCodeSendCallback callback, int kind) {
    }
}
