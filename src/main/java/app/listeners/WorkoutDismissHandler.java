/*
 * Dismiss listener shared by three workout screens. The constructor overload used fixes a kind
 * code (0 do-exercise, 1 finish, 2 next-exercise), and onDismiss casts the stored target back to
 * that type. Every branch first clears the added_exo and added_exo_id settings. The do-exercise
 * and next-exercise screens are then finished, while the finish screen instead shows the
 * app-review dialog unless a review is pending.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui.SettingsStore;

import com.ralsanix.profit.views.WorkoutDoExercise;
import com.ralsanix.profit.views.WorkoutFinish;
import com.ralsanix.profit.views.WorkoutNextExercise;

import java.util.Objects;

public final class WorkoutDismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    /**
     * Stored as Object and cast according to kind, so kind and target must come from the same
     * constructor.
     */
    public final Object target;

    public WorkoutDismissHandler(WorkoutDoExercise target) {
        this.kind = 0;
        this.target = target;
    }

    public WorkoutDismissHandler(WorkoutFinish target) {
        this.kind = 1;
        this.target = target;
    }

    public WorkoutDismissHandler(WorkoutNextExercise target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0 -> {
                WorkoutDoExercise exercise = (WorkoutDoExercise) target;
                int code = WorkoutDoExercise.typeNormal;
                Objects.requireNonNull(exercise);

                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");

                exercise.finish();
            }
            case 1 -> {
                WorkoutFinish finish = (WorkoutFinish) target;
                int code = WorkoutFinish.DEFAULT_CODE;
                Objects.requireNonNull(finish);

                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");

                // Skipped while reviewPending is set; this screen is not closed here in either
                // case.
                if (!finish.reviewPending) finish.showReviewAppDialog();
            }
            default -> {
                WorkoutNextExercise dialogOnDismissListener = (WorkoutNextExercise) target;
                Objects.requireNonNull(dialogOnDismissListener);

                SettingsStore.putBoolean("added_exo", false);
                SettingsStore.putString("added_exo_id", "");

                dialogOnDismissListener.finish();
            }
        }
    }
}
