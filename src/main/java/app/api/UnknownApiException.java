/*
 * ApiException subtype that StatusExceptionFactory returns for every status code except 8.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

public class UnknownApiException extends ApiException {

    public UnknownApiException(@RecentlyNonNull String message) {
        super(message);
    }
}
