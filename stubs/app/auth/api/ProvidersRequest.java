// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class ProvidersRequest {
    public static final Parcelable.Creator<ProvidersRequest> CREATOR = null;

    public ProvidersRequest(String identifier, String tenantId) {
    }
}
