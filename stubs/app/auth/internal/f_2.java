// Stand-in for a library-internal type (minified Firebase Auth API-client factory base).
package app.auth.internal;

import java.util.concurrent.Future;

public abstract class f_2<T> {
    public abstract Future<h_2<T>> a();
}
