/*
 * Handles the outcome of an SMS code request for one session, looked up by sessionKey in the
 * owner's map c. On failure it logs the status, forwards it to every listener of the pending task
 * and then calls owner.g. On success it forwards the code to every listener, records it on the
 * task and runs one follow-up chosen from the task's fields. When no pending task exists for the
 * key, either path stops after logging.
 */
package app.auth.internal;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;

import java.util.Iterator;

public final class SmsCodeSendCallback extends CallbackDispatcher {
    public final VerificationTracker owner;
    public final String sessionKey;

    public SmsCodeSendCallback(VerificationTracker owner, CallbackDispatcher callbacks, String sessionKey) {
        // The remote callbacks and logger are taken from the given dispatcher, so this callback
        // reports through the same channel.
        super(callbacks.remoteCallbacks, callbacks.logger);
        this.owner = owner;
        this.sessionKey = sessionKey;
    }

    @Override // k6.b0_2
    public final void deliverStatus(Status status) {
        Logger logger = VerificationTracker.d;
        String statusCode = CommonStatusCodes.getStatusCodeString(status.getStatusCode());
        String message = status.getStatusMessage();
        logger.e("SMS verification code request failed: " + statusCode + " " + message);
        // A missing task for this key means nothing is left to notify, so only the log line
        // remains.
        PendingTask pendingTask = this.owner.c.get(this.sessionKey);
        if (pendingTask != null) {
            Iterator it = pendingTask.listeners.iterator();
            while (it.hasNext()) {
                ((CallbackDispatcher) it.next()).deliverStatus(status);
            }
            // owner.g runs only after every listener has received the status.
            this.owner.g(this.sessionKey);
        }
    }

    @Override // k6.b0_2
    public final void onCodeSent(String code) {
        VerificationTracker.d.d("onCodeSent");
        PendingTask pendingTask = this.owner.c.get(this.sessionKey);
        if (pendingTask != null) {
            Iterator it = pendingTask.listeners.iterator();
            while (it.hasNext()) {
                ((CallbackDispatcher) it.next()).onCodeSent(code);
            }
            // The task is marked and the code stored before the branch below, so whichever owner
            // method runs sees both values.
            pendingTask.cancelled = true;
            pendingTask.password = code;
            // If createdAtMillis <= 0, owner.h runs. Otherwise, if retryable is false, owner.i runs.
            // Otherwise VerificationTracker.e runs only when z3.h_2.m(email) is false.
            if (pendingTask.createdAtMillis <= 0) {
                this.owner.h(this.sessionKey);
            } else if (!pendingTask.retryable) {
                this.owner.i(this.sessionKey);
            } else if (!z3.h_2.m(pendingTask.email)) {
                VerificationTracker.e(this.owner, this.sessionKey);
            }
        }
    }
}
