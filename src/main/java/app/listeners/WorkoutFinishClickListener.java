/*
 * Handles the button taps on the workout finish screen, with the action code chosen at
 * construction picking the behaviour. Codes 0 and 5 close the screen, and 1 and 6 open the workout
 * charts. Code 2 asks how goals should be updated and hands the answer to
 * WorkoutFinishDialogListener. Codes 3, 4, 7 and the default all show the same rename dialog, and
 * its save button goes to WorkoutRenameListener with a different code each time.
 */
package app.listeners;

import android.text.InputType;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.ShowWorkoutCharts;
import com.ralsanix.profit.views.WorkoutFinish;

public final class WorkoutFinishClickListener implements View.OnClickListener {
    public final WorkoutFinish owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Activity activity = owner;
                {
                    activity.finish();
                }
                break;

            case 1:
                WorkoutFinish workoutFinish = owner;
                {
                    // The workout id of the owning screen is passed under "workout_id".
                    Intent intent = new Intent(workoutFinish.context, ShowWorkoutCharts.class);
                    intent.putExtra("workout_id", workoutFinish.workoutId);
                    workoutFinish.startActivity(intent);
                    // After this, the stats button no longer responds, so repeated taps cannot
                    // open more chart screens from this one.
                    workoutFinish.statsButton.setEnabled(false);
                }
                break;

            case 2:
                WorkoutFinish workoutFinish1 = owner;
                {
                    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(workoutFinish1.context, R.style.BasicMaterialDialog);
                    alertDialog.setMessage(R.string.text_update_goal_info);
                    // Auto passes code 2, which rewrites each exercise's stored sets from this
                    // date's performances. Manual passes code 3, which falls to that listener's
                    // default branch and opens DescWorkout for the workout.
                    alertDialog.setPositiveButton(R.string.text_update_goal_auto, new WorkoutFinishDialogListener(workoutFinish1, 2));
                    alertDialog.setNegativeButton(R.string.text_update_goal_manual, new WorkoutFinishDialogListener(workoutFinish1, 3));
                    alertDialog.show();
                }
                break;

            case 3:
                WorkoutFinish workoutFinish2 = owner;
                {
                    MaterialAlertDialogBuilder alertName = new MaterialAlertDialogBuilder(workoutFinish2.context, R.style.MyMaterialDialogTheme);
                    // The input field is created anew on each tap. The same instance is handed to
                    // WorkoutRenameListener, so it can read the typed name when save is pressed.
                    EditText nameInput = new EditText(workoutFinish2.context);
                    nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    alertName.setView(nameInput);
                    alertName.setMessage(workoutFinish2.getString(R.string.btn_rename_workout_on_the_go));
                    // Code 1 in WorkoutRenameListener only saves the new name, without restarting
                    // this screen or showing a confirmation.
                    alertName.setPositiveButton(workoutFinish2.getString(R.string.btn_save), new WorkoutRenameListener(workoutFinish2, nameInput, 1));
                    // A null listener makes cancel only dismiss the dialog, so nothing is saved.
                    alertName.setNegativeButton(R.string.btn_cancel, null);
                    alertName.show();
                }
                break;

            case 4:
                WorkoutFinish workoutFinish3 = owner;
                {
                    MaterialAlertDialogBuilder alertName = new MaterialAlertDialogBuilder(workoutFinish3.context, R.style.MyMaterialDialogTheme);
                    EditText nameInput = new EditText(workoutFinish3.context);
                    nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    alertName.setView(nameInput);
                    alertName.setMessage(workoutFinish3.getString(R.string.btn_rename_workout_on_the_go));
                    // Code 2 saves the name and passes 0 in place of the value otherwise copied
                    // from the workout row's column 2. It then shows a saved toast without
                    // restarting the screen.
                    alertName.setPositiveButton(workoutFinish3.getString(R.string.btn_save), new WorkoutRenameListener(workoutFinish3, nameInput, 2));
                    alertName.setNegativeButton(R.string.btn_cancel, null);
                    alertName.show();
                }
                break;

            case 5:
                Activity activity1 = owner;
                {
                    activity1.finish();
                }
                break;

            case 6:
                WorkoutFinish workoutFinish4 = owner;
                {
                    Intent intent = new Intent(workoutFinish4.context, ShowWorkoutCharts.class);
                    intent.putExtra("workout_id", workoutFinish4.workoutId);
                    workoutFinish4.startActivity(intent);
                    workoutFinish4.statsButton.setEnabled(false);
                }
                break;

            case 7:
                WorkoutFinish workoutFinish5 = owner;
                {
                    MaterialAlertDialogBuilder alertName = new MaterialAlertDialogBuilder(workoutFinish5.context, R.style.MyMaterialDialogTheme);
                    EditText nameInput = new EditText(workoutFinish5.context);
                    nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    alertName.setView(nameInput);
                    alertName.setMessage(workoutFinish5.getString(R.string.btn_rename_workout_on_the_go));
                    // Code 0 saves the name and keeps the other stored values. It then sets the
                    // title and restarts this screen.
                    alertName.setPositiveButton(workoutFinish5.getString(R.string.btn_save), new WorkoutRenameListener(workoutFinish5, nameInput, 0));
                    alertName.setNegativeButton(R.string.btn_cancel, null);
                    alertName.show();
                }
                break;

            default:
                WorkoutFinish workoutFinish6 = owner;
                {
                    MaterialAlertDialogBuilder alertName = new MaterialAlertDialogBuilder(workoutFinish6.context, R.style.MyMaterialDialogTheme);
                    EditText nameInput = new EditText(workoutFinish6.context);
                    nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    alertName.setView(nameInput);
                    alertName.setMessage(workoutFinish6.getString(R.string.btn_rename_workout_on_the_go));
                    // The default case passes code 3, which falls to WorkoutRenameListener's
                    // default branch. That branch saves with 0 in that column, restarts the screen
                    // and shows a saved toast.
                    alertName.setPositiveButton(workoutFinish6.getString(R.string.btn_save), new WorkoutRenameListener(workoutFinish6, nameInput, 3));
                    alertName.setNegativeButton(R.string.btn_cancel, null);
                    alertName.show();
                }
        }
    }

    public WorkoutFinishClickListener(WorkoutFinish workoutFinish, int i) {
        action = i;
        owner = workoutFinish;
    }

    /**
     * Fixed at construction; values of 8 and up, like negative ones, all take the default rename
     * branch.
     */
    public final int action;
}
