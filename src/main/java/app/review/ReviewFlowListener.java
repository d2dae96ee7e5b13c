package app.review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.ralsanix.profit.views.WorkoutFinish;

/**
 * Receives the answer of requestReviewFlow. When Play hands out a ReviewInfo, the in-app review
 * is launched over the activity; otherwise nothing is shown.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final WorkoutFinish owner;
    public final ReviewManager manager;
    public final Activity activity;

    public ReviewFlowListener(WorkoutFinish owner, ReviewManager manager, Activity activity) {
        this.owner = owner;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            manager.launchReviewFlow(activity, task.getResult());
        }
    }
}
