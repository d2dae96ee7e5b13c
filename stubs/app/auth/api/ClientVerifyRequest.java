// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import credential.Credential;

public class ClientVerifyRequest {
    public static final Parcelable.Creator<ClientVerifyRequest> CREATOR = null;

    public ClientVerifyRequest(String idToken, Credential credential) {
    }
}
