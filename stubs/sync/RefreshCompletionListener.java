// Stand-in for a library-internal type (Firebase Auth token refresher's failure listener).
package sync;

import com.google.android.gms.tasks.OnFailureListener;

import app.auth.internal.DeferredAction;

public class RefreshCompletionListener implements OnFailureListener {
    public RefreshCompletionListener(DeferredAction action) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
