// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import credential.Credential;

public class LinkAccountRequest {
    public static final Parcelable.Creator<LinkAccountRequest> CREATOR = null;

    public LinkAccountRequest(String idToken, Credential credential, String tenantId) {
    }
}
