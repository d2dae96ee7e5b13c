// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package authapi;

import android.os.Parcelable;

public class EmailPasswordRequest {
    public static final Parcelable.Creator<EmailPasswordRequest> CREATOR = null;

    public EmailPasswordRequest(String email, String password, String tenantId) {
    }
}
