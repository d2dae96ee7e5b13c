package app.auth.internal;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;

import app.auth.internal.b0_2;
import app.auth.internal.l1_2;
import app.auth.internal.p1_2;

/**
 * Fans the outcome of one SMS send out to every callback waiting under sessionKey in owner.c.
 */
public final class SmsCodeSendCallback extends b0_2 {
    public final l1_2 owner;
    public final String sessionKey;

    public SmsCodeSendCallback(l1_2 owner, b0_2 callbacks, String sessionKey) {
        super(callbacks.a, callbacks.b);
        this.owner = owner;
        this.sessionKey = sessionKey;
    }

    @Override // k6.b0_2
    public final void a(Status status) {
        k3.a_2 logger = l1_2.d;
        String statusCode = d.c_2.g(status.h);
        String message = status.i;
        logger.b(v.b_2.a(v.a_2.a(message, v.a_2.a(statusCode, 39)), "SMS verification code request failed: ", statusCode, " ", message));
        // With no entry for the key, the failure is only logged and owner.g is not called.
        p1_2 pendingTask = this.owner.c.get(this.sessionKey);
        if (pendingTask != null) {
            Iterator it = pendingTask.b.iterator();
            while (it.hasNext()) {
                ((b0_2) it.next()).a(status);
            }
            // owner.g runs only after every waiting callback has received the failure.
            this.owner.g(this.sessionKey);
        }
    }

    @Override // k6.b0_2
    public final void f(String code) {
        l1_2.d.a("onCodeSent");
        p1_2 pendingTask = this.owner.c.get(this.sessionKey);
        if (pendingTask != null) {
            Iterator it = pendingTask.b.iterator();
            while (it.hasNext()) {
                ((b0_2) it.next()).f(code);
            }
            pendingTask.g = true;
            pendingTask.d = code;
            // If a <= 0, owner.h runs. Otherwise, if c is false, owner.i runs. Otherwise l1_2.e
            // runs only when z3.h_2.m(e) is false.
            if (pendingTask.a <= 0) {
                this.owner.h(this.sessionKey);
            } else if (!pendingTask.c) {
                this.owner.i(this.sessionKey);
            } else if (!z3.h_2.m(pendingTask.e)) {
                l1_2.e(this.owner, this.sessionKey);
            }
        }
    }
}
