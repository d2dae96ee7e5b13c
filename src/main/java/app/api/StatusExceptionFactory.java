package app.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

import status.StatusExceptionMapper;

/**
 * A factory for creating {@link ApiException} instances from {@link Status}.
 */
public class StatusExceptionFactory implements StatusExceptionMapper {

    @Override
    @RecentlyNonNull
    public Exception toException(@RecentlyNonNull Status status) {
        // Only code 8 maps to a plain ApiException, and every other code maps to
        // UnknownApiException. Both carry status.a() as message.
        if (status.h == 8) {
            return new ApiException(status.a());
        }
        return new UnknownApiException(status.a());
    }
}
