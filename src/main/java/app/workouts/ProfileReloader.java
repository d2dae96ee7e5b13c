/*
 * Polls every 500 ms on owner.handler. Each run stores itself as pendingRunnable; when
 * "reload_profile" is set, it marks updateScheduled, calls onResume and clears the flag.
 */
package app.workouts;

import app.ui.SettingsStore;

public class ProfileReloader implements Runnable {
    public final ProfileFragment owner;

    @Override // java.lang.Runnable
    public void run() {
        owner.pendingRunnable = this;
        if (SettingsStore.getBoolean("reload_profile", false)) {
            owner.updateScheduled = true;
            owner.onResume();

            SettingsStore.putBoolean("reload_profile", false);
        }

        owner.handler.postDelayed(this, 500L);
    }

    public ProfileReloader(ProfileFragment profileFragment) {
        owner = profileFragment;
    }
}
