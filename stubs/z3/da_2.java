// Stand-in for a library-internal type (minified Firebase Auth model); only the members the project files use.
package z3;

import java.util.List;

public class da_2 {
    public Users g;

    public static class Users {
        public List<ea_2> g;
    }
}
