// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the credential handed to
// FirebaseAuth.signInWithCredential. Holds the provider and the tokens it was made from.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String idToken;
    final String accessToken;

    AuthCredential(String provider, String idToken, String accessToken) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }
}
