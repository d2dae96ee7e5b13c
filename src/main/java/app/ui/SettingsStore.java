package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app-wide store of the app's own state (first run, reload flags, premium flag, session
 * backups...), kept in the default shared preferences. ensurePrefs must run once per process
 * before any other call; MainActivity and the screens that can be started on their own call it.
 */
public final class SettingsStore {
    public static SharedPreferences prefs;

    public static void ensurePrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Like putBoolean, but written to disk before it returns. */
    public static void commitBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static Integer getInteger(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void removePref(String key) {
        prefs.edit().remove(key).apply();
    }
}
