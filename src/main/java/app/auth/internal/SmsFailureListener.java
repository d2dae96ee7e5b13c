/*
 * Logs why the SMS retriever failed to start.
 */
package app.auth.internal;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.OnFailureListener;

public final class SmsFailureListener implements OnFailureListener {
    @Override // j4.e_2
    public final void onFailure(Exception exc) {
        Logger logger = VerificationTracker.d;
        String message = String.valueOf(exc.getMessage());
        // String.valueOf turns a null message into "null", so a null message is logged with that
        // text appended; only an empty message logs the prefix alone.
        logger.e(message.length() != 0 ? "SmsRetrieverClient failed to start: ".concat(message) : new String("SmsRetrieverClient failed to start: "));
    }
}
