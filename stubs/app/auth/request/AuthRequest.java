// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.request;

import app.auth.api.VerificationState;

public class AuthRequest {
    public VerificationState verificationState;

    public AuthRequest(String providerId, String idToken, String sessionInfo, String smsCode, String displayName) {
    }

    public AuthRequest(String idToken, String providerId, String phoneNumber, String tenantId, String safetyNetToken, String recaptchaToken) {
    }
}
