// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import authapi.CredentialAssertion;

public class UpdateProfileRequest {
    public static final Parcelable.Creator<UpdateProfileRequest> CREATOR = null;

    public UpdateProfileRequest(String idToken, CredentialAssertion assertion) {
    }
}
