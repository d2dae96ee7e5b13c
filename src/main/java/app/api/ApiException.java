/*
 * Checked base for the exceptions in this package. Both message constructors pass the message
 * through Preconditions.checkNotEmpty, so an empty message fails before the exception is built.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

public class ApiException extends Exception {

    /**
     * The deprecated no-argument form leaves the message null and skips the non-empty check.
     */
    @Deprecated
    public ApiException() {
    }

    public ApiException(@RecentlyNonNull String message) {
        super(com.google.android.gms.common.internal.Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
    }

    public ApiException(@RecentlyNonNull String message, @RecentlyNonNull Throwable cause) {
        super(com.google.android.gms.common.internal.Preconditions.checkNotEmpty(message, "Detail message must not be empty"), cause);
    }
}
