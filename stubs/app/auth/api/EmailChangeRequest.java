// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;
import app.auth.model.AccountRequest;

public class EmailChangeRequest {
    public static final Parcelable.Creator<EmailChangeRequest> CREATOR = null;

    public EmailChangeRequest(AccountRequest account, String email) {
    }
}
