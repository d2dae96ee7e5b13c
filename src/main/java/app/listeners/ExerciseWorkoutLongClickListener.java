/*
 * Starts hold-to-repeat stepping on a long press: each kind picks a button and an input field,
 * builds a new Timer and schedules a task holding the owner, button, field and that timer. Kinds
 * 0–1 target reps, 2–3 loads, 6 and the default sets, while 4 and 5 schedule tasks given only the
 * owner and timer.
 */
package app.listeners;

import android.view.View;

import com.ralsanix.profit.views.EditExerciseWorkout;

import java.util.Timer;

public final class ExerciseWorkoutLongClickListener implements View.OnLongClickListener {
	public final int kind;
	public final EditExerciseWorkout owner;

	public ExerciseWorkoutLongClickListener(EditExerciseWorkout owner, int kind) {
		this.kind = kind;
		switch (kind) {
			default:
				this.owner = owner;
				break;
		}
	}

	@Override
	public final boolean onLongClick(View view) {
		switch (kind) {
			case 0: 
				
				var input = owner.repsInput;
                var reps = owner.btnRepsAdd;
                var timer = new Timer();
                // First step comes 100 ms after the press, then one every 100 ms.
                timer.schedule(new EditExerciseIncreaseValueTask(owner, reps, input, timer), 100, 100);
                
				break;
			case 1:
				
                var inputSub = owner.repsInput;
                var repsSub = owner.btnRepsSub;
                var timerSub = new Timer();
                timerSub.schedule(new EditExerciseDecreaseValueTask(owner, repsSub, inputSub, timerSub), 100, 100);
                
				break;
			case 2:
				var loadsInput = owner.loadsInput;
                var loads = owner.btnLoadsAdd;
                var timerLoads = new Timer();
                // Loads repeat every 50 ms, twice as fast as the integer fields, still after a 100
                // ms start.
                timerLoads.schedule(new EditExerciseIncreaseDecimalTask(owner, loads, loadsInput, timerLoads), 100, 50);
				
				break;
			case 3:
				
				var loadsSubInput = owner.loadsInput;
                var loadsSub = owner.btnLoadsSub;
                var timerLoadsSub = new Timer();
                timerLoadsSub.schedule(new EditExerciseDecreaseDecimalTask(owner, loadsSub, loadsSubInput, timerLoadsSub), 100, 50);
                
				break;
			case 4: {
				
				final int ZERO_VALUE = owner.ZERO_VALUE;

                Timer timer2 = new Timer();
                // This task receives no button or field, only the owner and its timer.
                timer2.schedule(new EditExerciseIncrementTask(owner, timer2), 100, 100);

            }
			break;

			case 5: {
				
				final int ZERO_VALUE = owner.ZERO_VALUE;

                Timer timer2 = new Timer();
                timer2.schedule(new EditExerciseDecrementTask(owner, timer2), 100, 100);

            }
			break;

			case 6: {
				
                var fieldAdd = owner.setsInput;

                Timer timerAdd = new Timer();
                timerAdd.schedule(new EditExerciseIncreaseValueTask(owner, owner.btnSetAdd, fieldAdd, timerAdd), 100, 100);

            }
			break;

			// Every kind of 7 or above decrements sets.
			default: {
				
                var fieldSub = owner.setsInput;

                Timer timerSetSub = new Timer();
                timerSetSub.schedule(new EditExerciseDecreaseValueTask(owner, owner.btnSetSub, fieldSub, timerSetSub), 100, 100);
            }
			break;

		}
		// Returning true consumes the press, so the view's click listener does not also fire
		// when the finger lifts.
		return true;
	}
}
