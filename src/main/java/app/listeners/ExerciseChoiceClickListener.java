/*
 * Applies the choice made in the next-exercise dialog. The shared choiceIndexes[0] holds the
 * selected row, read when the button is clicked. Depending on the owner's exoType and that row's
 * flag, it reorders exercises through WorkoutUtils and then reloads the current exercise.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutNextExercise;

import app.ui.BadgeManager;
import app.workout.DialogHelper;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import java.util.List;

public final class ExerciseChoiceClickListener implements DialogInterface.OnClickListener {
   /**
    * Single-element array written by the dialog's item listener; index 0 is the selected row.
    */
   public final int[] choiceIndexes;
   public final CharSequence[] labels;
   public final WorkoutNextExercise owner;
   public final List enabledFlags;
   public final List supersetIds;

   public ExerciseChoiceClickListener(WorkoutNextExercise owner, int[] choiceIndexes, CharSequence[] labels, List enabledFlags, List supersetIds) {
      this.owner = owner;
      this.choiceIndexes = choiceIndexes;
      this.labels = labels;
      this.enabledFlags = enabledFlags;
      this.supersetIds = supersetIds;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      WorkoutNextExercise activity = this.owner;
      int[] selected = this.choiceIndexes;
      CharSequence[] items = this.labels;
      List flags = this.enabledFlags;
      List ids = this.supersetIds;
      // When BadgeManager reports running and the last label is chosen, an extra exercise is added
      // instead of any reordering.
      if (BadgeManager.isRunning() && selected[0] == items.length - 1) {
         activity.addExtraExercise();
      } else {
         // Example: currentExoNumber "3" with row 1 selected calls swapExos(2, 4, …), pairing
         // zero-based position 2 with position 3 + row.
         if (activity.exoType < 2 && !(Boolean)flags.get(selected[0])) {
            WorkoutUtils.swapExos(Integer.parseInt(activity.currentExoNumber) - 1, Integer.parseInt(activity.currentExoNumber) + selected[0], ProFitDbHelper.getInstance(activity.context), activity.workoutId);
         } else if (activity.exoType < 2 && (Boolean)flags.get(selected[0])) {
            WorkoutUtils.reorderCaseB(Integer.parseInt(activity.currentExoNumber) - 1, (Integer)ids.get(selected[0]), ProFitDbHelper.getInstance(activity.context), activity.workoutId);
         } else if (activity.exoType == 2 && !(Boolean)flags.get(selected[0])) {
            WorkoutUtils.shiftExosDown(activity.typeData, Integer.parseInt(activity.currentExoNumber) + selected[0], ProFitDbHelper.getInstance(activity.context), activity.workoutId);
         } else {
            // exoType above 2 reaches this point and returns without reloading.
            if (activity.exoType != 2 || !(Boolean)flags.get(selected[0])) {
               return;
            }

            // Choosing the superset already in use shows a notice and changes nothing.
            if (activity.typeData == (Integer)ids.get(selected[0])) {
               DialogHelper.showMessage(new MaterialAlertDialogBuilder(activity.context, R.style.BasicMaterialDialog), R.string.text_already_superset, R.string.text_ok, (DialogInterface.OnClickListener)null);
               return;
            }

            WorkoutUtils.swapExoRanges(activity.typeData, (Integer)ids.get(selected[0]), ProFitDbHelper.getInstance(activity.context), activity.workoutId);
         }

         // Reloads only after one of the three reorder calls.
         activity.loadExercise(true, false);
      }
   }
}
