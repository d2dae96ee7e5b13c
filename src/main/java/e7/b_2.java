/*
 * Builds an a_2 from its arguments with the fourth argument fixed at 2.
 */
package e7;

import k5.e_2;

public class b_2 extends a_2 {

    public b_2(String title, String content, e_2 icon, String downloadUrl) {
        super(title, content, icon, 2, downloadUrl);
    }
}
