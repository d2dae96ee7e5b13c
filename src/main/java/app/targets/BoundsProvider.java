package app.targets;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Where a tutorial target sits in the window: its bounds and its centre.
 */
public interface BoundsProvider {
    Rect getBounds();

    Point getCenter();
}
