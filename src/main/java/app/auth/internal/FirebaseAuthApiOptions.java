/*
 * Options object carried with the auth Api. It holds a required API key, and together with the
 * inherited enabled flag, that key decides equality and hashing.
 */
package app.auth.internal;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class FirebaseAuthApiOptions extends DataSync {
    public final String apiKey;

    /**
     * The builder argument is ignored. A null or empty key fails checkNotEmpty before anything is
     * stored.
     */
    public FirebaseAuthApiOptions(String str, FirebaseAuthClientBuilder firebaseAuthClientBuilder) {
        Preconditions.checkNotEmpty(str, "A valid API key must be provided");
        this.apiKey = str;
    }

    @Override
    public final Object clone() {
        String str = this.apiKey;
        Preconditions.checkNotEmpty(str);
        return new FirebaseAuthApiOptions(str, null);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals. (1 ^ enabled) is 0 when enabled and 1 otherwise, and
        // Arrays.hashCode of a one-element array is 31 plus the key's hash. A key whose hash is 5
        // therefore gives 36 when enabled and 37 when disabled.
        return (1 ^ (enabled ? 1 : 0)) + Arrays.hashCode(new Object[]{this.apiKey});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FirebaseAuthApiOptions)) {
            return false;
        }
        FirebaseAuthApiOptions firebaseAuthApiOptions = (FirebaseAuthApiOptions) obj;
        return Objects.equal(this.apiKey, firebaseAuthApiOptions.apiKey) && enabled == firebaseAuthApiOptions.enabled;
    }
}
