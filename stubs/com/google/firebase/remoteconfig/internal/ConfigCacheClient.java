// Stand-in for a library-internal type (Remote Config's fetched-config cache, the type of a_2.e); only the member Worker uses.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

public class ConfigCacheClient {
    public Task<Object> c(Object configs) {
        return null;
    }
}
