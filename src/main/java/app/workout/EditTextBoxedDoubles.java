/*
 * Parses an EditText's text as a Double, throwing on non-numbers.
 */
package app.workout;

import android.widget.EditText;

public final class EditTextBoxedDoubles {
    public static Double readBoxedDouble(EditText text) {
        return Double.parseDouble(text.getText().toString());
    }
}
