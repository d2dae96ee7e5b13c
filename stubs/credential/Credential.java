// Stand-in for a library-internal type (a Firebase Auth credential); only the members the project files use.
package credential;

import android.os.Parcelable;

public class Credential {
    public static final Parcelable.Creator<Credential> CREATOR = null;
}
