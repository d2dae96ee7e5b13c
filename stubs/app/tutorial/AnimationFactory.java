// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// how a step's overlay appears.
package app.tutorial;

import android.view.View;

public interface AnimationFactory {
    void animateIn(View overlay, long duration);
}
