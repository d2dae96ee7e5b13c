package app.workouts;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralsanix.profit.R;

import app.workout2.DatabaseBackup;

import app.ui.SettingsStore;

import java.util.Objects;

/**
 * kind selects the branch: 0 handles a finished sign-in task for a ProfileFragment, 1 resets its
 * UI with no user, and any other value treats target as a FirebaseRemoteConfig.
 */
public final class ResultHandler implements OnCompleteListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: {
                ProfileFragment fragment = (ProfileFragment) target;
                int nvalue2 = ProfileFragment.defaultValue;
                Objects.requireNonNull(fragment);
                if (task.isSuccessful()) {
                    DatabaseBackup.logEvent(fragment.getActivity(), "sign_in_success");

                    FirebaseUser user = fragment.firebaseAuth.getCurrentUser();
                    SettingsStore.putBoolean("auth_user", true);
                    // Any exception from the UI update, backup or posting is swallowed, and
                    // auth_user has already been stored as true by then.
                    try {
                        fragment.updateUi(user);

                        // The flag is cleared before the poller starts, so ProfileReloader does
                        // not reload again on its first run.
                        SettingsStore.putBoolean("reload_profile", false);
                        DatabaseBackup.backupDatabase(fragment.getActivity(), false);
                        fragment.updateScheduled = true;
                        // Starts the polling loop; ProfileReloader reposts itself every 500 ms.
                        fragment.handler.post(new ProfileReloader(fragment));
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.alert_google_sign_in_error) + " (Code 2)", Toast.LENGTH_SHORT).show();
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
                FirebaseRemoteConfig loader = (FirebaseRemoteConfig) target;
                // A failed task is ignored without notice; only success activates the fetched
                // values.
                if (task.isSuccessful()) {
                    loader.activate();
                }
                return;
            }
        }
    }

    public ResultHandler(ProfileFragment fragment, int i) {
        kind = i;
        target = fragment;
    }

    public ResultHandler(FirebaseRemoteConfig loader) {
        // Any kind other than 0 or 1 falls into the default branch, which casts target to FirebaseRemoteConfig.
        kind = 2;
        target = loader;
    }
}
