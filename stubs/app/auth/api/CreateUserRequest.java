// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class CreateUserRequest {
    public static final Parcelable.Creator<CreateUserRequest> CREATOR = null;

    public CreateUserRequest(String email, String password) {
    }
}
