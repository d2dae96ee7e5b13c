package app.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.StatusExceptionMapper;

/**
 * A factory for creating {@link ApiException} instances from {@link Status}.
 */
public class StatusExceptionFactory implements StatusExceptionMapper {

    @Override
    @RecentlyNonNull
    public Exception getException(@RecentlyNonNull Status status) {
        // Only code 8 maps to a plain ApiException, and every other code maps to
        // UnknownApiException. Both carry status.zza() as message.
        if (status.getStatusCode() == 8) {
            return new ApiException(status.zza());
        }
        return new UnknownApiException(status.zza());
    }
}
