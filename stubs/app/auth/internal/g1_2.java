// Stand-in for a library-internal type (minified Firebase Auth error callback).
package app.auth.internal;

public interface g1_2 {
    void e(String message);
}
