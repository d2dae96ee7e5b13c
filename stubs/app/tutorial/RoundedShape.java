// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// the rounded frame drawn around a step's target.
package app.tutorial;

import android.graphics.Rect;

public class RoundedShape {
    public int cornerRadius = 16;
    public boolean fullWidth;
    public int padding;

    public RoundedShape() {
    }

    public RoundedShape(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public RoundedShape(Rect bounds, boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /** The frame around the target bounds (window coordinates); windowWidth is used when fullWidth. */
    Rect frameAround(Rect target, int windowWidth) {
        Rect r = new Rect(target.left - padding, target.top - padding, target.right + padding, target.bottom + padding);
        if (fullWidth && windowWidth > 0) {
            r.left = 0;
            r.right = windowWidth;
        }
        return r;
    }
}
