/*
 * Stateless e0_2 with one shared instance, the platform CompatibilityCheck accepts.
 */
package app.auth.internal;

import app.auth.internal.e0_2;

public final class EmptyCredentialProvider implements e0_2 {
    public EmptyCredentialProvider() {}

    public static final EmptyCredentialProvider INSTANCE = new EmptyCredentialProvider();
}
