// Stand-in for a library-internal type (an R8 lambda: a phone request waiting for a token).
package app.auth.task;

import app.auth.internal.CallbackDispatcher;
import app.auth.internal.Dispatcher;
import app.auth.request.AuthRequest;

public class PendingPhoneRequest {
    public PendingPhoneRequest(Dispatcher<?> client, AuthRequest request, CallbackDispatcher handler) {
    }
}
