// Stand-in for a library-internal type (an R8 lambda: a Firebase Auth client call waiting for a token).
package app.auth.internal;

public class PendingClientCall {
    public PendingClientCall(Dispatcher<?> client, String value, CallbackDispatcher handler, int kind) {
    }
}
