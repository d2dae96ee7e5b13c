// Stand-in for a library-internal type (an R8 lambda class that R8 placed in this package: completion of a token request).
package androidx.fragment.app;

import app.auth.internal.RequestCallback;

import model.TokenResponse;

public class n0_2 {
    public n0_2(RequestCallback owner, RequestCallback callback, TokenResponse response) {
    }
}
