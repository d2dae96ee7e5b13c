/*
 * Reports whether the stored version value reaches the threshold returned by y0_2.b for the given
 * string.
 */
package app.auth.internal;

import java.util.Objects;

import app.auth.internal.e0_2;
import app.auth.internal.h0_2;
import app.auth.internal.y0_2;

public final class CompatibilityCheck {

    public final e0_2 platform;
    public final y0_2 versionInfo;

    public CompatibilityCheck(e0_2 platform, y0_2 versionInfo) {
        this.platform = platform;
        this.versionInfo = versionInfo;
    }

    public final boolean isSupported() {
        // The cast throws ClassCastException unless platform is an EmptyCredentialProvider, so
        // isSupported works only with that provider.
        Objects.requireNonNull((EmptyCredentialProvider) this.platform);
        y0_2 version = this.versionInfo;
        Objects.requireNonNull(this.platform);
        return version.a >= y0_2.b("999");
    }
}
