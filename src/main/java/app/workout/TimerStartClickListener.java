/*
 * Starts a superset row's rest countdown on the first click only, guarded by a one-element flag
 * supplied by the creator. The rest runs only on the WorkoutDoExercise screen and only for rows
 * before the last. The new SupersetRestTimer is stored as the adapter's exoTimer.
 */
package app.workout;

import android.view.View;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutDoExercise;

import java.util.Objects;

public final class TimerStartClickListener implements View.OnClickListener {
    public final SupersetAdapter controller;
    public final boolean[] started;
    public final String duration;
    public final int position;
    public final SupersetAdapter.SupersetViewHolder holder;

    public TimerStartClickListener(SupersetAdapter controller, boolean[] started, String duration, int position, SupersetAdapter.SupersetViewHolder holder) {
        this.controller = controller;
        this.started = started;
        this.duration = duration;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SupersetAdapter controller = this.controller;
        boolean[] started = this.started;
        String duration = this.duration;
        int position = this.position;
        SupersetAdapter.SupersetViewHolder holder = this.holder;

        Objects.requireNonNull(controller);
        if (started[0]) {    //If timer already started
            return;     //then leave this function because
        }  //you don't need to start it more than once
        // Set before the duration check, so even a click that starts no timer blocks later clicks.
        started[0] = true;
        /*Turn timer on.*/
        if (Integer.parseInt(duration) >= 0) {
            // A default toString gives the class name before the @, and Class.toString gives
            // "class" plus the name, so both sides compare the full class name.
            if (controller.context.toString().split("@")[0].equals(WorkoutDoExercise.class.toString().split(" ")[1])  //Context is from WorkoutDoExercise class
                    & (position < (controller.getItemCount() - 1))  //Not end of the superset
            ) {
                holder.restIcon.setImageResource(R.drawable.round_timer_24);  //Change icon to timer icon
                //Calculate duration
                controller.remainingMillis = (Integer.parseInt(holder.rest.getText().toString().split(":")[0]) * 60
                        + Integer.parseInt(holder.rest.getText().toString().split(":")[1])) * 1000L;
                controller.exoTimer = new SupersetRestTimer(controller, controller.remainingMillis, 1000, holder);
                controller.exoTimer.start();
            }
        }
    }
}
