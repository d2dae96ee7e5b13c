/*
 * Tells whether an EditText's current text exactly equals the given string.
 */
package app.workout;

import android.widget.EditText;

public final class EditTextMatcher {
    public static boolean textEquals(EditText text, String value) {
        return text.getText().toString().equals(value);
    }
}
