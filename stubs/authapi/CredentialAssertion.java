// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package authapi;

import android.os.Parcelable;

public class CredentialAssertion {
    public static final Parcelable.Creator<CredentialAssertion> CREATOR = null;
    public boolean autoCreate;
}
