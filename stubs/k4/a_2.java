// Stand-in for a library-internal type (minified Firebase Auth list converter).
package k4;

import java.util.List;

public class a_2 {
    public static List<Object> k(List<Object> list) {
        return null;
    }
}
