package app.workout2;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.ralsanix.profit.R;

/**
 * Failure listener that either shows the import failure toast or records
 * status code 3.
 */
public final class ImportFailureHandler implements OnFailureListener {
    // 0: toast on the captured context, 1: set the captured status code to 3
    public final int kind;
    public final Object target;
    // Kind 1 with a context also tells the user: the caller has returned before the upload ended.
    public Context context;

    public ImportFailureHandler(Context context) {
        this.kind = 0;
        this.target = context;
    }

    /**
     * The array is shared with the caller, so writing index 0 is how the failure reaches it.
     */
    public ImportFailureHandler(int[] statusCode) {
        this.kind = 1;
        this.target = statusCode;
    }

    public ImportFailureHandler(int[] statusCode, Context context) {
        this(statusCode);
        this.context = context;
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception is ignored in both kinds.
        switch (kind) {
            case 0:
                Toast.makeText((Context) target, R.string.alert_data_import_fail, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ((int[]) target)[0] = 3;
                Toast.makeText(context, context.getString(R.string.alert_data_export_fail) + " (Code:3)", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
