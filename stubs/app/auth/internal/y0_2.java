// Stand-in for a library-internal type (minified Firebase Auth version info).
package app.auth.internal;

public class y0_2 {
    public int a;

    public static int b(String version) {
        return 0;
    }
}
