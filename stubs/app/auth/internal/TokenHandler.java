// Stand-in for a library-internal type (a Firebase Auth token consumer).
package app.auth.internal;

public interface TokenHandler {
    void handle(String token);
}
