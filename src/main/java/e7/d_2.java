/*
 * Builds an a_2 from its arguments with the fourth argument fixed at 3.
 */
package e7;

import k5.e_2;

public class d_2 extends a_2 {

    public d_2(String title, String content, e_2 icon, String downloadUrl) {
        super(title, content, icon, 3, downloadUrl);
    }
}
