// Stand-in for a library-internal type (minified Firebase Auth string check).
package z3;

public class h_2 {
    public static boolean m(String value) {
        return false;
    }
}
