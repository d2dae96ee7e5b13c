// Stand-in for a library-internal type (minified Firebase Auth user info); only the members the project files use.
package l6;

import z3.ea_2;
import z3.sa;

public class d0_2 {
    public String uid;

    public d0_2(ea_2 user, String providerId) {
    }

    public d0_2(sa providerInfo) {
    }
}
