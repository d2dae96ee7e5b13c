// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): turns a Google Sign-In
// id token into an AuthCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken, accessToken);
    }
}
