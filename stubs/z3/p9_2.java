// Stand-in for a library-internal type (minified Firebase Auth model); only the members the project files use.
package z3;

import android.os.Parcelable;

public class p9_2 {
    public static final Parcelable.Creator<p9_2> CREATOR = null;
}
