// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class ReauthRequest {
    public static final Parcelable.Creator<ReauthRequest> CREATOR = null;

    public ReauthRequest(String first, String second, String tenantId) {
    }
}
