// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// the overlay fades in.
package app.tutorial;

import android.view.View;

public class LinearFadeAnimation implements AnimationFactory {
    @Override
    public void animateIn(View overlay, long duration) {
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setDuration(duration).start();
    }
}
