// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.model;

import android.os.Parcelable;

public class AccountRequest {
    public static final Parcelable.Creator<AccountRequest> CREATOR = null;
}
