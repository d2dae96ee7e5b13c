/*
 * Handles dialog buttons for the profile screen. Kind 0 resumes a saved workout session by opening
 * one of two workout screens; any other kind restores pending state and postponed database changes
 * instead. The button index passed to onClick is ignored.
 */
package app.workouts;

import android.content.DialogInterface;
import android.content.Intent;

import app.ui.SettingsStore;
import app.workout2.WorkoutUtils;

import com.ralsanix.profit.views.WorkoutDoExercise;
import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	
    public final int kind;
    public final ProfileFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ProfileFragment act = this.owner;
                Objects.requireNonNull(act);
                Intent intent;
                // The "sessionRestoreDo" flag, true when unset, decides which screen resumes the
                // session.
                if (SettingsStore.getBoolean("sessionRestoreDo", true)) {
                    intent = new Intent(act.getContext(), WorkoutDoExercise.class);
                } else {
                    intent = new Intent(act.getContext(), WorkoutNextExercise.class);
                }
                act.startActivity(intent);
                break;
            default:
                ProfileFragment profileFragment = this.owner;
                // Pending state is restored from the context before postponed changes are applied
                // to the database.
                WorkoutUtils.restorePendingState(profileFragment.context);
                WorkoutUtils.restorePostponedChanges(profileFragment.databaseHelper);
                break;
        }
    }

    public DialogClickListener(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.owner = profileFragment;
    }

}
