// Stand-in for a library-internal type (minified Firebase Auth model); only the members the project files use.
package z3;

import android.os.Parcelable;

public class n9_2 {
    public static final Parcelable.Creator<n9_2> CREATOR = null;
    public String g;
    public String h;
    public String i;
    public String j;
}
