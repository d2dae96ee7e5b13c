// Stand-in for a library-internal type (the result callback of Firebase Auth's service API calls).
package app.auth.internal;

public interface ApiResultCallback {
}
