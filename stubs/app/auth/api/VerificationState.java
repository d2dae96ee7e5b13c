// Stand-in for a library-internal type (a Firebase Auth verification state); only its constructor is used.
package app.auth.api;

public class VerificationState {
    public VerificationState(String id, int kind) {
    }
}
