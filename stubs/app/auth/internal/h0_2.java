// Stand-in for a library-internal type (minified Firebase Auth version constant).
package app.auth.internal;

public class h0_2 {
    public static int a;
}
