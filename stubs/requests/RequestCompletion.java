// Stand-in for a library-internal type (an R8 lambda: completion of a token-value request).
package requests;

import app.auth.internal.RequestCallback;

public class RequestCompletion {
    public RequestCompletion(RequestCallback callback) {
    }
}
