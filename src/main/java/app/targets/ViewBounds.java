/*
 * Reports a view's rectangle and center in window coordinates; each call re-reads the view's
 * position with getLocationInWindow, so results follow layout changes.
 */
package app.targets;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewBounds implements BoundsProvider {
    public final View view;

    public ViewBounds(View view) {
        this.view = view;
    }


    @Override
    public Rect getBounds() {
        int[] locationCoords = new int[2];
        view.getLocationInWindow(locationCoords);


        // Calculate coordinates
        int left = locationCoords[0];
        int top = locationCoords[1];
        // Uses the measured size, which can differ from the laid-out width and height that
        // getCenter uses.
        int right = locationCoords[0] + view.getMeasuredWidth();
        int bottom = locationCoords[1] + view.getMeasuredHeight();

        return new Rect(left, top, right, bottom);
    }

    @Override
    public Point getCenter() {
        int[] locationCoords = new int[2];
        view.getLocationInWindow(locationCoords);

        // Calculate center coordinates
        int centerX = locationCoords[0] + (view.getWidth() / 2);
        // Integer division truncates, so x 10 with width 101 gives a center of 60.
        int centerY = locationCoords[1] + (view.getHeight() / 2);

        return new Point(centerX, centerY);
    }
}
