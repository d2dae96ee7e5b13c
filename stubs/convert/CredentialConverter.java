// Stand-in for a library-internal type (Firebase Auth's credential-to-assertion converter).
package convert;

import authapi.CredentialAssertion;
import credential.Credential;

public class CredentialConverter {
    public static CredentialAssertion toAssertion(Credential credential, String tenantId) {
        return null;
    }
}
