// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class AuthUriRequest {
    public static final Parcelable.Creator<AuthUriRequest> CREATOR = null;

    public AuthUriRequest(String identifier, String tenantId) {
    }
}
