// Stand-in for a library-internal type (the base of Firebase Auth's API options).
package app.auth.internal;

import com.google.android.gms.common.api.Api;

public abstract class DataSync implements Api.ApiOptions {
    public boolean enabled;
}
