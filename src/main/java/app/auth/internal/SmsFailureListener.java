package app.auth.internal;

import app.auth.internal.l1_2;

public final class SmsFailureListener implements j4.e_2 {
    @Override // j4.e_2
    public final void b(Exception exc) {
        k3.a_2 logger = l1_2.d;
        // String.valueOf turns a null message into "null". Only an empty message logs the bare
        // prefix.
        String message = String.valueOf(exc.getMessage());
        logger.b(message.length() != 0 ? "SmsRetrieverClient failed to start: ".concat(message) : new String("SmsRetrieverClient failed to start: "));
    }
}
