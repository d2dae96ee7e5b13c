// Stand-in for a library-internal type (an R8 lambda: result callback of a Firebase Auth client call).
package app.auth.internal;

public class ClientResultCallback {
    public ClientResultCallback(Dispatcher<?> client, CallbackDispatcher handler, int kind) {
    }
}
