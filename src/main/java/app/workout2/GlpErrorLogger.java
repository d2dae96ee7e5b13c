/*
 * Logs task failures at debug level with a fixed message per kind and never includes the
 * exception; the shared instances serve as failure listeners for storage folder listings.
 */
package app.workout2;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class GlpErrorLogger implements OnFailureListener {
    public final int kind;
    public static final GlpErrorLogger glpxInstance = new GlpErrorLogger(0);
    public static final GlpErrorLogger filesInstance = new GlpErrorLogger(1);

    public GlpErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // Any kind other than 0 falls through to the Files branch.
        switch (this.kind) {
            case 0:
                Log.d("glpxx", "Error 3");
                break;
            default:
                Log.d("Files", "Error 2");
                break;
        }
    }
}
