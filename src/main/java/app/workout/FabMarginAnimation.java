/*
 * Animation that moves a view's bottom margin between two values by rewriting its
 * RelativeLayout.LayoutParams on every frame.
 */
package app.workout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class FabMarginAnimation extends Animation {
    public final View view;
    public final int fromMargin;
    public final int toMargin;

    public FabMarginAnimation(WorkoutExoAdapter parent, View view, int fromMargin, int toMargin) {
        super();
        this.view       = view;
        this.fromMargin = fromMargin;
        this.toMargin   = toMargin;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The view must sit in a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The margin equals toMargin at interpolatedTime 0 and fromMargin at 1. With toMargin 176
        // and fromMargin 16, the halfway value is 88 + 8 = 96.
        layoutParams.bottomMargin = (int) ((1.0f - interpolatedTime) * toMargin + (float) fromMargin * interpolatedTime);
        // setLayoutParams is needed so the changed margin triggers a new layout.
        view.setLayoutParams(layoutParams);
    }
}
