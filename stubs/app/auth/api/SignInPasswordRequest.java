// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class SignInPasswordRequest {
    public static final Parcelable.Creator<SignInPasswordRequest> CREATOR = null;

    public SignInPasswordRequest(String email, String password) {
    }
}
