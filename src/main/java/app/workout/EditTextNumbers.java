/*
 * Parses an EditText's text as a double, throwing on non-numbers.
 */
package app.workout;

import android.widget.EditText;

public final class EditTextNumbers {
    public static double readDouble(EditText text) {
        return Double.parseDouble(text.getText().toString());
    }
}
