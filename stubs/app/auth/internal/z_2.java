// Stand-in for a library-internal type (minified Firebase Auth API-client initialisation task).
package app.auth.internal;

import android.content.Context;

import java.util.concurrent.Callable;

public class z_2 implements Callable<h_2<v0_2>> {
    public z_2(v0_2 settings, Context context) {
    }

    @Override
    public h_2<v0_2> call() {
        return null;
    }
}
