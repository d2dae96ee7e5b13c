/*
 * Builds the Play services Api descriptor once, at class load. It pairs the auth client builder
 * with a fresh client key under a fixed API name, and callers share this one static instance.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Api;

public final class FirebaseAuthApiHolder {
    public static final Api<FirebaseAuthApiOptions> FIREBASE_AUTH_API;

    static {
        Api.ClientKey<AuthServiceClientImpl> clientKey = new Api.ClientKey<>();
        FirebaseAuthClientBuilder firebaseAuthClientBuilder = new FirebaseAuthClientBuilder();
        FIREBASE_AUTH_API = new Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", firebaseAuthClientBuilder, clientKey);
    }
}
