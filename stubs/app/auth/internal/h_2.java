// Stand-in for a library-internal type (minified Firebase Auth API-client holder).
package app.auth.internal;

public class h_2<T> {
}
