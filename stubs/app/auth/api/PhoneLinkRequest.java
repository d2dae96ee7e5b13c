// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import credential.Credential;

public class PhoneLinkRequest {
    public static final Parcelable.Creator<PhoneLinkRequest> CREATOR = null;
    public Credential credential;
    public String idToken;
    public String tenantId;
}
