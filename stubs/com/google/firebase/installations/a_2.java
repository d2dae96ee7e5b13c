// Stand-in for a library-internal type (minified Firebase Installations token result, named in Worker).
package com.google.firebase.installations;

public class a_2 {
    public String a() {
        return null;
    }
}
