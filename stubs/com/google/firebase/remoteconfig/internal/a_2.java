// Stand-in for a library-internal type (minified Remote Config fetch handler, named in Worker); only the members Worker uses.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import java.util.concurrent.Executor;

import config.ConfigException;

public class a_2 {
    public static int[] j;
    public ConfigCacheClient e;
    public Executor c;

    public a_3 a(String installationId, String installationToken, Date date) throws ConfigException {
        return null;
    }

    public static class a_3 {
        public int a;
        public Object b;
    }
}
