// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
