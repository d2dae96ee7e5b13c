// Stand-in for a library-internal type (a Firebase Auth credential); only the members the project files use.
package credential;

import android.os.Parcelable;

public class EmailCredential {
    public static final Parcelable.Creator<EmailCredential> CREATOR = null;
    public String email;
    public String password;
}
