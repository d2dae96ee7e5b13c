/*
 * Handles the clicks on the edit-exercise screen's menu and category buttons. An action code
 * chosen at construction maps each button either to one of the ten numbered muscle categories, to
 * saving, or to closing the screen. When the code picks a category, the listener passes the
 * category number together with its matching muscle button to `selectCategory`.
 */
package app.listeners;

import android.view.View;

import com.ralsanix.profit.views.EditExerciseExoList;

public final class EditExoMenuListener implements View.OnClickListener {
    public final int action;
    public final EditExerciseExoList activity;

    public EditExoMenuListener(final EditExerciseExoList activity, final int action) {
        this.action = action;
        // Every branch stores the same activity, so the action code only affects behaviour in
        // `onClick`.
        switch (action) {
            case 0:
                this.activity = activity;
                break;
            case 1:
                this.activity = activity;
                break;
            case 2:
                this.activity = activity;
                break;
            case 3:
                this.activity = activity;
                break;
            case 4:
                this.activity = activity;
                break;
            case 5:
                this.activity = activity;
                break;
            case 6:
                this.activity = activity;
                break;
            case 7:
                this.activity = activity;
                break;
            case 8:
                this.activity = activity;
                break;
            case 9:
                this.activity = activity;
                break;
            case 10:
                this.activity = activity;
                break;
            default:
                this.activity = activity;
        }
    }

    @Override
    public final void onClick(final View v) {
        // The codes map out of order: 0 to 2 pick categories 8 to 10, 3 finishes, 4 saves, and 5
        // to 10 pick categories 1 to 6. For example, code 7 selects category 3 with
        // `muscleButton3`.
        switch (action) {
            case 0:
                // Each call passes the category number together with the button of the same
                // number, so the two must stay paired.
                activity.selectCategory(8, activity.muscleButton8);
                break;
            case 1:
                activity.selectCategory(9, activity.muscleButton9);
                break;
            case 2:
                activity.selectCategory(10, activity.muscleButton10);
                break;
            case 3:
                activity.finish();
                break;
            case 4:
                activity.save();
                break;
            case 5:
                activity.selectCategory(1, activity.muscleButton1);
                break;
            case 6:
                activity.selectCategory(2, activity.muscleButton2);
                break;
            case 7:
                activity.selectCategory(3, activity.muscleButton3);
                break;
            case 8:
                activity.selectCategory(4, activity.muscleButton4);
                break;
            case 9:
                activity.selectCategory(5, activity.muscleButton5);
                break;
            case 10:
                activity.selectCategory(6, activity.muscleButton6);
                break;
            // Any code not listed above, including a negative one or one above 10, selects
            // category 7.
            default:
                activity.selectCategory(7, activity.muscleButton7);
        }
    }
}
