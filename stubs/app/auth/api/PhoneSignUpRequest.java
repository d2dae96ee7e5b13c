// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class PhoneSignUpRequest {
    public static final Parcelable.Creator<PhoneSignUpRequest> CREATOR = null;
    public String phoneNumber;
    public boolean forceResend;
    public long timeoutMillis;
    public boolean autoRetrieve;
    public String idToken;
    public String tenantId;
    public String safetyNetToken;
    public String recaptchaToken;
}
