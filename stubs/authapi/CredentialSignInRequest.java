// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package authapi;

import android.os.Parcelable;

public class CredentialSignInRequest {
    public static final Parcelable.Creator<CredentialSignInRequest> CREATOR = null;

    public CredentialSignInRequest(CredentialAssertion assertion) {
    }
}
