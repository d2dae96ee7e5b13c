package app.options;

import androidx.annotation.RecentlyNonNull;

import app.common.WorkoutDb;

import java.util.Arrays;

/**
 * Empty options value. The hash uses only constants, and equals reads nothing from the other
 * instance, so the result never depends on instance state.
 */
public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2 {
    @RecentlyNonNull
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public final int hashCode() {
        // Nine fixed slots of FALSE and null mean every instance yields the same hash.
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
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        NoOptions noOptions = (NoOptions) obj;
        return WorkoutDb.areEqual(null, null) && WorkoutDb.areEqual(null, null) && WorkoutDb.areEqual(null, null) && WorkoutDb.areEqual(null, null) && WorkoutDb.areEqual(null, null);
    }
}
