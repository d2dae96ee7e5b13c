/*
 * Dialog button listener for the workout-start screen. Kind 0 confirms a superspeed workout. It
 * sets the superspeed flag and hides the direct-start button, the next-reps layout, and the
 * exercise name and icon. It also turns the superspeed button into a non-clickable saving label,
 * centres the scroll view, shows the progress bar and starts the workout. Any other kind opens the
 * Premium screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.WorkoutStart;

import java.util.Objects;

public final class WorkoutStartDialogClickHandler implements DialogInterface.OnClickListener{

    public final int kind;
    public final WorkoutStart workout;

    public WorkoutStartDialogClickHandler(WorkoutStart workout, int kind) {
        this.kind = kind;
        this.workout = workout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                workout.superspeed = true;
                workout.directStartButton.setVisibility(View.GONE);
                workout.nextRepsLayout.setVisibility(View.GONE);
                // The button stays visible but becomes a status label, so it must not be tappable
                // a second time.
                workout.superspeedButton.setClickable(false);
                workout.superspeedButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                workout.superspeedButton.setText(R.string.text_saving_progress);
                ((TextView) workout.findViewById(R.id.txt_do_exo_name)).setVisibility(View.GONE);
                ((RelativeLayout) workout.findViewById(R.id.relative_layout_exo_icon_0)).setVisibility(View.GONE);
                ScrollView scrollView = (ScrollView) workout.findViewById(R.id.workout_start_scroll_layout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                // In RelativeLayout rules, -1 means TRUE, so this centres the scroll view in its
                // parent.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                // Setting the params back makes the view lay itself out again with the new rule.
                scrollView.setLayoutParams(layoutParams);
                ((ProgressBar) workout.findViewById(R.id.progressbar_superspeed_workout)).setVisibility(View.VISIBLE);
                // Called after every view change, so the saving state is already on screen when
                // the workout starts.
                workout.startWorkout();
            }
            default -> {
                Objects.requireNonNull(workout);
                // The intent is built from the activity's base context.
                workout.startActivity(new Intent(workout.getBaseContext(), Premium.class));
            }
        }
    }
}
