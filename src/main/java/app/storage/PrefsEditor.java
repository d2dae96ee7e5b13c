/*
 * Chainable preference writer; every put returns the editor and may throw IOException. The
 * string-key methods are deprecated in favour of the FieldKey-based ones.
 */
package app.storage;

import java.io.IOException;

public interface PrefsEditor {
    @Deprecated
    PrefsEditor putBoolean(String key, boolean value) throws IOException;
    @Deprecated
    PrefsEditor putValue(String key, Object value) throws IOException;
    @Deprecated
    PrefsEditor putLong(String key, long value) throws IOException;
    @Deprecated
    PrefsEditor putInt(String key, int value) throws IOException;

    PrefsEditor putIntOf(FieldKey key, int value) throws IOException;
    PrefsEditor putLongOf(FieldKey key, long value) throws IOException;
    PrefsEditor putValueOf(FieldKey key, Object value) throws IOException;
}
