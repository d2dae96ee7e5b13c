/*
 * Records which item of a single-choice dialog was tapped, writing it into the first cell of an
 * int array shared with the code that built the dialog. A button listener created alongside can
 * then read the choice after the dialog closes. The mode chooses the case in onClick, and in most
 * modes the tapped index is stored unchanged.
 */
package app.workout;

import android.content.DialogInterface;

import app.ui.SettingsFragment;
import app.workouts.WorkoutsFragment;
import com.ralsanix.profit.views.OnlineSessUpload;
import com.ralsanix.profit.views.WorkoutNextExercise;
import com.ralsanix.profit.views.WorkoutStart;

public final class ChoiceListener implements DialogInterface.OnClickListener {

    /**
     * One-cell array owned by the dialog's creator. Only index 0 is ever written, so the array
     * needs a length of at least 1.
     */
    public final int[] selection;
    public final int mode;

    public ChoiceListener(int[] selection, int mode) {
        this.mode = mode;

        // Every branch stores the same array, so the mode only matters in onClick.
        switch (mode) {


            case 1 :
                this.selection = selection;
                return;
            case 2 :
                this.selection = selection;
                return;
            case 3 :
                this.selection = selection;
                return;
            case 4 :
                this.selection = selection;
                return;
            case 5 :
                this.selection = selection;
                return;
            case 6 :
                this.selection = selection;
                return;
            case 7 :
                this.selection = selection;
                return;
            case 8 :
                this.selection = selection;
                return;
            case 9 :
                this.selection = selection;
                return;
            case 10 :
                this.selection = selection;
                return;


            default:
                this.selection = selection;
                return;
        }
    }

    @Override

    public final void onClick(DialogInterface dialogInterface, int which) {

        switch (mode) {
            case 0:
                // which is the index of the tapped item in the choice list. For example, tapping
                // the second of two items stores 1. GroupLongClickListener uses this mode.
                this.selection[0] = which;
                return;


            case 1 : {
                int defaultType = SimpleWorkoutHolder.DEFAULT_TYPE;
                this.selection[0] = which;
                return;
            }
            case 2 : {
                int defaultType = SimpleWorkoutHolder.DEFAULT_TYPE;
                this.selection[0] = which;
                return;
            }
            case 3 :
                this.selection[0] = which;
                return;
            case 4 : {
                this.selection[0] = 15;
                return;
            }
            case 5 : {
                this.selection[0] = which;
                return;
            }
            case 6 : {
                this.selection[0] = which;
                return;
            }
            case 7 : {
                int initialIndex = WorkoutNextExercise.INITIAL_INDEX;
                this.selection[0] = which;
                return;
            }
            case 8 : {
                int initialIndex = WorkoutNextExercise.INITIAL_INDEX;
                this.selection[0] = which;
                return;
            }
            case 9 : {
                int defaultPosition = WorkoutStart.DEFAULT_POSITION;
                this.selection[0] = which;
                return;
            }


            default: {
                int defaultPosition = WorkoutStart.DEFAULT_POSITION;
                this.selection[0] = which;
                return;
            }
        }
    }
}
