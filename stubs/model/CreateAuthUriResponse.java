// Stand-in for a library-internal type (a Firebase Auth service response/request model); only the members the project files use.
package model;

import android.os.Parcelable;

public class CreateAuthUriResponse {
    public static final Parcelable.Creator<CreateAuthUriResponse> CREATOR = null;
}
