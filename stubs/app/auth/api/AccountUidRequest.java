// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class AccountUidRequest {
    public static final Parcelable.Creator<AccountUidRequest> CREATOR = null;

    public AccountUidRequest(String uid) {
    }
}
