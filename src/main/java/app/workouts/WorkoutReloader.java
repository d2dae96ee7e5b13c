/*
 * Polls the "reload_workouts" setting every 500 ms on the fragment's handler. When the flag is
 * set, it marks refreshScheduled, calls onResume and clears the flag. Each run records itself as
 * refreshTask and reposts itself unconditionally.
 */
package app.workouts;

import app.ui.SettingsStore;

public class WorkoutReloader implements Runnable {
    public final WorkoutsFragment owner;

    @Override
    public void run() {
        this.owner.refreshTask = this;
        boolean isReloading = SettingsStore.getBoolean("reload_workouts", false);
        if (isReloading) {
            WorkoutsFragment wf = this.owner;
            wf.refreshScheduled = true;
            wf.onResume();

            SettingsStore.putBoolean("reload_workouts", false);
        }
        this.owner.handler.postDelayed(this, 500L);
    }

    public WorkoutReloader(WorkoutsFragment fragment) {
        this.owner = fragment;
    }
}
