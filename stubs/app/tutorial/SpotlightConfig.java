// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// settings shared by the steps of a sequence.
package app.tutorial;

public class SpotlightConfig {
    /** Colour of the mask laid over the screen. */
    public int color = 0xDD000000;
    /** Fade-in duration of a step, in ms. */
    public long duration = 300L;
    public boolean dismissOnTouch;

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }
}
