// Stand-in for a library-internal type (a Firebase Auth credential); only the members the project files use.
package credential;

import android.os.Parcelable;

public class PhoneCredential {
    public static final Parcelable.Creator<PhoneCredential> CREATOR = null;
    public String sessionInfo;
    public String smsCode;
    public boolean autoCreate;
}
