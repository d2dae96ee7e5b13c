// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package authapi;

import android.os.Parcelable;
import credential.EmailCredential;

public class EmailLinkRequest {
    public static final Parcelable.Creator<EmailLinkRequest> CREATOR = null;

    public EmailLinkRequest(EmailCredential credential) {
    }
}
