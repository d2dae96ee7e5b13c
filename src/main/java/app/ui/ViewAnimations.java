/*
 * Shows, hides and moves views. fadeIn, slideInFromTop and slideOutHorizontal use view Animations,
 * which change only how the view is drawn and leave its properties unchanged. The other methods
 * use the view's ViewPropertyAnimator, which sets translation, alpha, scale or rotation for good.
 * Visibility is set before an entrance so the motion can be seen.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ViewAnimations {
    /**
     * Offset and duration are in milliseconds. The animation multiplies the view's own alpha, so a
     * view left at alpha 0 by hideInstantly stays invisible.
     */
    public static void fadeIn(View v, int offset, int duration) {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
        AlphaAnimation a = new AlphaAnimation(0f, 1f);
        a.setDuration(duration);
        a.setStartOffset(offset);
        v.startAnimation(a);
    }

    /**
     * Starts one full parent height above its place and speeds up as it slides down.
     */
    public static void slideInFromTop(View v, int offset, int duration) {
        v.setVisibility(View.VISIBLE);
        Animation a = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        a.setDuration(duration);
        a.setInterpolator(new AccelerateInterpolator());
        a.setStartOffset(offset);
        v.startAnimation(a);
    }

    /**
     * Height is 0 until the view has been laid out, so then no vertical offset is set.
     */
    public static void hideInstantly(View v) {
        v.setVisibility(View.GONE);
        v.setTranslationY(v.getHeight());
        v.setAlpha(0f);
    }

    /**
     * Turns the view to 135° when state is true and back to 0° otherwise, over 200 ms. It returns
     * state unchanged so callers can store the toggle.
     */
    public static boolean rotateArrow(View v, boolean state) {
        v.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).rotation(state ? 135 : 0);
        return state;
    }

    /**
     * The duration argument is the start delay and longtime the animation length, both in
     * milliseconds.
     */
    public static void scaleIn(View view, int duration, int longtime) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        view.setScaleX(0);
        view.setScaleY(0);

        view.animate()
                .scaleX(1)
                .scaleY(1)
                .setInterpolator(new FastOutSlowInInterpolator())
                 .setStartDelay(duration)
                .setDuration(longtime)
                .start();
    }

    /**
     * Rises one own height from below while fading in. A view not yet laid out only fades.
     */
    public static void slideInFromBottom(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setTranslationY(view.getHeight());
        view.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).translationY(0).alpha(1).start();
    }

    /**
     * The listener stays on this view's shared animator, so it also hides the view after later
     * animate() calls that set no listener of their own.
     */
    public static void slideOutToBottom(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setTranslationY(0);
        view.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }
        }).translationY(view.getHeight()).alpha(0).start();
    }

    /**
     * The alpha argument is the horizontal distance in pixels. Because fillAfter is not set, the
     * view snaps back when the animation ends.
     */
    public static void slideOutHorizontal(View view, int duration, int alpha) {
        Animation a = new TranslateAnimation(0,
                alpha,
                0, 0);
        a.setDuration(duration);
        view.startAnimation(a);
    }
}
