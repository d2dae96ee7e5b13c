// Stand-in for a library-internal type (the result callback of Firebase Auth's service-side requests).
package app.auth.internal;

public interface Callback {
    void onResult(Object result);

    void onError(String message);
}
