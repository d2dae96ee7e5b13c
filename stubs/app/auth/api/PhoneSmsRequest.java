// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class PhoneSmsRequest {
    public static final Parcelable.Creator<PhoneSmsRequest> CREATOR = null;
    public String idToken;
    public String factorId;
}
