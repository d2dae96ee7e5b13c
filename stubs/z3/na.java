// Stand-in for a library-internal type (minified Firebase Auth model); only the members the project files use.
package z3;

import android.os.Parcelable;

public class na {
    public static final Parcelable.Creator<na> CREATOR = null;
    public String g;
    public String h;
}
