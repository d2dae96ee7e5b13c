// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// the overlay fades in while growing to full size.
package app.tutorial;

import android.view.View;

public class ScaleFadeAnimation implements AnimationFactory {
    @Override
    public void animateIn(View overlay, long duration) {
        overlay.setAlpha(0f);
        overlay.setScaleX(0.9f);
        overlay.setScaleY(0.9f);
        overlay.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start();
    }
}
