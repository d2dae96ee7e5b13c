// Stand-in for a library-internal type (a Firebase Auth service request); only the members the project files use.
package app.auth.api;

import credential.Credential;

public class PhoneCredentialRequest {
    public PhoneCredentialRequest(Credential credential, String tenantId, String idToken) {
    }

    public PhoneCredentialRequest(String providerId, String idToken, String sessionInfo, String smsCode) {
    }
}
