// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class ChangePasswordRequest {
    public static final Parcelable.Creator<ChangePasswordRequest> CREATOR = null;

    public ChangePasswordRequest(String idToken, String password, String tenantId) {
    }
}
