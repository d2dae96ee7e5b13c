// Stand-in for a library-internal type (unidentified minified model); only the constructor its subclasses call.
package e7;

import k5.e_2;

public class a_2 {
    public a_2(String title, String content, e_2 icon, int tag, String downloadUrl) {
    }
}
