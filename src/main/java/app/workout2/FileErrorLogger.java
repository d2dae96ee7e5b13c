/*
 * Logs Play services task failures at debug level, choosing the tag and message by a fixed kind;
 * the two shared instances cover kind 0 and kind 1.
 */
package app.workout2;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class FileErrorLogger implements OnFailureListener {
    public final int kind;
    public static final FileErrorLogger glpxInstance = new FileErrorLogger(0);
    public static final FileErrorLogger filesInstance = new FileErrorLogger(1);

    public FileErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // Kind 0 drops the exception, while any other kind appends its toString to the message.
        switch (this.kind) {
            case 0:
                Log.d("glpxx", "Error 2");
                break;
            default:
                Log.d("Files", "Error 1 " + e.toString());
                break;
        }
    }
}
