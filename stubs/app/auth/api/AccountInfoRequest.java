// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class AccountInfoRequest {
    public static final Parcelable.Creator<AccountInfoRequest> CREATOR = null;

    public AccountInfoRequest(String idToken, String tenantId) {
    }
}
