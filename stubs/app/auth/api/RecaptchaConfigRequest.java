// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import android.os.Parcelable;

public class RecaptchaConfigRequest {
    public static final Parcelable.Creator<RecaptchaConfigRequest> CREATOR = null;

    public RecaptchaConfigRequest(String tenantId) {
    }
}
