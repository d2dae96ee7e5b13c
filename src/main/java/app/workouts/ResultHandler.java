package app.workouts;

import android.widget.Toast;

import androidx.fragment.app.n0_2;

import com.ralsanix.profit.R;

import app.workout2.DatabaseBackup;

import app.ui.SettingsStore;

import java.util.Objects;

/**
 * kind selects the branch: 0 handles a finished sign-in task for a ProfileFragment, 1 resets its
 * UI with no user, and any other value treats target as an x7.c_2.
 */
public final class ResultHandler implements j4.d_2 {
    public final int kind;
    public final Object target;

    @Override
    public final void a(j4.i_2 task) {
        switch (kind) {
            case 0: {
                ProfileFragment fragment = (ProfileFragment) target;
                int nvalue2 = ProfileFragment.defaultValue;
                Objects.requireNonNull(fragment);
                if (task.q()) {
                    DatabaseBackup.logEvent(fragment.m(), "sign_in_success");

                    j6.n_2 user = fragment.firebaseAuth.f;
                    SettingsStore.putBoolean("auth_user", true);
                    // Any exception from the UI update, backup or posting is swallowed, and
                    // auth_user has already been stored as true by then.
                    try {
                        fragment.updateUi(user);

                        // The flag is cleared before the poller starts, so ProfileReloader does
                        // not reload again on its first run.
                        SettingsStore.putBoolean("reload_profile", false);
                        DatabaseBackup.backupDatabase(fragment.m(), false);
                        fragment.updateScheduled = true;
                        // Starts the polling loop; ProfileReloader reposts itself every 500 ms.
                        fragment.handler.post(new ProfileReloader(fragment));
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(fragment.m(), fragment.H(R.string.alert_google_sign_in_error) + " (Code 2)", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                ProfileFragment fragment = (ProfileFragment) target;
                int nvalue2 = ProfileFragment.defaultValue;
                fragment.updateUi(null);
                return;
            }
            default: {
                x7.c_2 loader = (x7.c_2) target;
                // A failed task is ignored without notice; only success starts the two follow-up
                // tasks.
                if (task.q()) {
                    j4.i_2<y7.c_2> primary = loader.d.b();
                    j4.i_2<y7.c_2> secondary = loader.e.b();
                    j4.l_2.g(primary, secondary)
                            .k(loader.c, new n0_2(loader, primary, secondary));
                }
                return;
            }
        }
    }

    public ResultHandler(ProfileFragment fragment, int i) {
        kind = i;
        target = fragment;
    }

    public ResultHandler(x7.c_2 loader) {
        // Any kind other than 0 or 1 falls into the default branch, which casts target to x7.c_2.
        kind = 2;
        target = loader;
    }
}
