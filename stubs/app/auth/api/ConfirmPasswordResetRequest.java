// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import credential.PhoneCredential;

public class ConfirmPasswordResetRequest {
    public static final Parcelable.Creator<ConfirmPasswordResetRequest> CREATOR = null;

    public ConfirmPasswordResetRequest(String idToken, PhoneCredential credential) {
    }
}
