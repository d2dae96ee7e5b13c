// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// a tooltip shown with a step.
package app.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class TipView {
    public final TipText tipText;

    public TipView(Context context) {
        tipText = new TipText(context);
    }

    /** The tooltip text on a white rounded background. */
    public static class TipText extends TextView {
        public TipText(Context context) {
            super(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setCorner(0);
        }

        public void setCorner(int radius) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(radius);
            setBackground(background);
        }
    }
}
