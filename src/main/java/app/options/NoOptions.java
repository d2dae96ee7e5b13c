/*
 * Empty optional options for a Play services API, shared through INSTANCE. hashCode hashes a
 * constant nine-slot array of FALSE and null values, so every instance gets the same hash, which
 * agrees with equals.
 */
package app.options;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class NoOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
    @RecentlyNonNull
    public static final app.options.NoOptions INSTANCE = new app.options.NoOptions();

    @Override
    public final int hashCode() {
        Object[] objArr = new Object[9];
        Boolean bool = Boolean.FALSE;
        objArr[0] = bool;
        objArr[1] = bool;
        objArr[2] = null;
        objArr[3] = bool;
        objArr[4] = bool;
        objArr[5] = null;
        objArr[6] = null;
        objArr[7] = null;
        objArr[8] = null;
        return Arrays.hashCode(objArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof app.options.NoOptions)) {
            return false;
        }
        app.options.NoOptions noOptions = (app.options.NoOptions) obj;
        // Each Objects.equal(null, null) call is true, so this returns true for any NoOptions.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }
}
