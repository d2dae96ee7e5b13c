// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import credential.PhoneCredential;

public class PhoneCodeRequest {
    public static final Parcelable.Creator<PhoneCodeRequest> CREATOR = null;
    public String idToken;
    public PhoneCredential phoneInfo;
    public String displayName;
}
