/*
 * Drives the two buttons of the upload screen through a shared one-element `selection` array. Code
 * 0 opens a single-choice dialog of workout names. The `ChoiceListener` records the picked index
 * in that array, and the OK handler also receives the array. Any other code uploads the workout
 * whose id sits at `selection[0]` in `workoutIds`. Because of that lookup, the names list and the
 * ids list must have the same order.
 */
package app.listeners;

import android.view.View;

import app.ui.ActionClickListener;
import app.workout.ChoiceListener;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessUpload;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class OnlineSessUploadClickListener implements View.OnClickListener {
    public final int action;
    public final OnlineSessUpload upload;
    /**
     * The same array object is shared with the dialog's listeners, so a choice made in the dialog
     * is seen here when the upload runs.
     */
    public final int[] selection;

    public OnlineSessUploadClickListener(final OnlineSessUpload upload, final int[] selection, final int action) {
        this.action = action;
        this.upload = upload;
        this.selection = selection;
    }

    @Override
    public final void onClick(final View item) {
        switch (action) {
            case 0:

                    // choose the workout to upload
                    CharSequence[] workoutNamesArray = upload.workoutNames.toArray(new CharSequence[0]);

                    // Code 0 only sets up and shows the chooser; the upload happens through the OK
                    // listener or another listener built with a different code.
                    final MaterialAlertDialogBuilder chooseWorkout = new MaterialAlertDialogBuilder(upload.context, R.style.MyMaterialDialogTheme);
                    chooseWorkout.setTitle(R.string.text_select_workout);
                    // The first workout is preselected, which matches the array's default of 0
                    // when the user presses OK without choosing.
                    chooseWorkout.setSingleChoiceItems(
                            workoutNamesArray,
                            0,
                            new ChoiceListener(
                                    selection,
                                    6
                            )
                    );
                    // Cancel uses the shared static dismisser, which closes the dialog.
                    chooseWorkout.setNegativeButton(
                            upload.getString(R.string.btn_cancel),
                            UploadDialogDismisser.uploadDismisser
                    );
                    // OK hands over both the activity and the array, so it sees the index the user
                    // last picked.
                    chooseWorkout.setPositiveButton(upload.getString(R.string.text_ok), new ActionClickListener(upload, selection));
                    chooseWorkout.show();

                break;
            // `selection[0]` must be a valid index into `workoutIds`; an out-of-range value throws
            // when `get` is called.
            default:

                    // upload selected workout
                    upload.uploadWorkout(upload.workoutIds.get(selection[0]));

                break;
        }
    }
}
