// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package authapi;

import android.os.Parcelable;

public class AssertionVerificationRequest {
    public static final Parcelable.Creator<AssertionVerificationRequest> CREATOR = null;

    public AssertionVerificationRequest(String first, String second, String third) {
    }
}
