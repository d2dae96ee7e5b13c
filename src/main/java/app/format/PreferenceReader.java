/*
 * Reads an integer preference stored as a string, with the key taken from a string resource;
 * non-numeric values throw NumberFormatException.
 */
package app.format;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceReader {
    public static int getIntPreference(Context context, int keyResId, SharedPreferences prefs, String defaultValue) {
        String key = context.getString(keyResId);
        return Integer.parseInt(prefs.getString(key, defaultValue));
    }
}
