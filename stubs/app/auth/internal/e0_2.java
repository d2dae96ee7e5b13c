// Stand-in for a library-internal type (minified Firebase Auth platform marker).
package app.auth.internal;

public interface e0_2 {
}
