/*
 * Parses an EditText's text as an int, throwing on non-integers.
 */
package app.workout;

import android.widget.EditText;

public final class EditTextInts {
    public static int readInt(EditText text) {
        return Integer.parseInt(text.getText().toString());
    }
}
