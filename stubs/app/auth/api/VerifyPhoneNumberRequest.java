// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import credential.PhoneCredential;

public class VerifyPhoneNumberRequest {
    public static final Parcelable.Creator<VerifyPhoneNumberRequest> CREATOR = null;

    public VerifyPhoneNumberRequest(PhoneCredential credential, String tenantId) {
    }
}
