/*
 * Appends text to a caller-owned StringBuilder and shows the builder's full contents in a
 * TextView.
 */
package app.workout;

import android.widget.TextView;

public final class TextAppender {
    /**
     * The builder keeps growing across calls. For example, "a" followed by "b" shows "ab", so the
     * caller must clear it to start over.
     */
    public static void appendText(StringBuilder builder, String str, TextView tv) {
        builder.append(str);
        tv.setText(builder.toString());
    }
}
