// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

public class PhoneVerifyRequest {
    public VerificationState verificationState;

    public PhoneVerifyRequest(String providerId, String idToken, String factorUid, String phoneNumber, String tenantId, String safetyNetToken, String recaptchaToken) {
    }
}
