package app.workouts;

import android.content.SharedPreferences;

import app.prefs.PrefsSource;

/**
 * Only holds the owning fragment and its SharedPreferences.
 */
public class PreferenceStore implements PrefsSource {
    public final WorkoutsFragment owner;
    public final SharedPreferences prefs;

    public PreferenceStore(WorkoutsFragment fragment, SharedPreferences prefs) {
        this.owner = fragment;
        this.prefs = prefs;
    }
}
