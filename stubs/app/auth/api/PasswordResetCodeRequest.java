// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class PasswordResetCodeRequest {
    public static final Parcelable.Creator<PasswordResetCodeRequest> CREATOR = null;

    public PasswordResetCodeRequest(String code, String tenantId) {
    }
}
