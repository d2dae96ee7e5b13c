// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// shows its steps one after the other, once per sequence id.
package app.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class TutorialSequence {
    /** Clearing this file makes every tutorial show again. */
    public static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final int FINISHED = -1;

    private final Activity activity;
    private final String sequenceId;
    public SpotlightConfig config;
    public final List<Spotlight> spotlights = new ArrayList<>();

    public TutorialSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void add(Spotlight spotlight) {
        if (config != null) {
            spotlight.setConfig(config);
        }
        spotlights.add(spotlight);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void saveStatus(int status) {
        prefs().edit().putInt("status_" + sequenceId, status).apply();
    }

    /** Shows the steps not yet seen; does nothing once the sequence was finished or skipped. */
    public void start() {
        int status = prefs().getInt("status_" + sequenceId, 0);
        if (status == FINISHED) {
            return;
        }
        showStep(status);
    }

    private void showStep(final int index) {
        if (index >= spotlights.size()) {
            saveStatus(FINISHED);
            return;
        }
        spotlights.get(index).show(() -> {
            saveStatus(index + 1);
            showStep(index + 1);
        }, () -> saveStatus(FINISHED));
    }
}
