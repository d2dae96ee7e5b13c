/*
 * Runs as a polling loop on the workout screen's handler, re-posting itself every 500 ms. On a
 * tick it recalculates total volume and estimated duration, but only when the exercise adapter's
 * item count differs from `workout.counter` and the workout is not the placeholder "new_workout".
 * It reads the workout's exercises in position order and passes each row's sets, reps, loads and
 * rest values to the activity's accumulate methods. The activity's totals are reset first and
 * built up across rows. The results are written to the volume and time text views.
 */
package app.listeners;

import android.database.Cursor;

import app.format.DateTimeHelper;
import com.ralsanix.profit.views.DescWorkout;

import java.util.Locale;

public class DescWorkoutRefresher implements Runnable {
    public final DescWorkout workout;

    public DescWorkoutRefresher(DescWorkout workout) {
        this.workout = workout;
    }

    @Override
    public void run() {
        // Stores itself in the activity on every tick, so the activity holds the instance that is
        // currently posted.
        workout.pendingRunnable = DescWorkoutRefresher.this;
        // `counter` caches the last item count that was processed. Recalculation runs only when
        // the count changes, so an idle screen makes no database queries.
        if (!workout.workoutId.equals("new_workout") && workout.exoAdapter.getItemCount() != workout.counter) {
            workout.counter = workout.exoAdapter.getItemCount();

            final String exercisesQuery =   "select exos.name,workout_exo.sets,workout_exo.reps,workout_exo.loads,workout_exo.rest_sets,workout_exo.rest_final,exos.picture\n" +
                    "from workout_exo\n" +
                    "inner join workouts\n" +
                    "on workout_exo.ID_Workout=workouts.ID\n" +
                    "inner join exos\n" +
                    "on workout_exo.ID_Exo=exos.ID\n" +
                    "where workouts.ID == " + workout.workoutId + "\n" +
                    "order by workout_exo.position";
            final Cursor cursor = workout.database.rawQuery2(exercisesQuery);

            // Both totals are cleared before the loop, because `accumulateVolume` and
            // `accumulateDuration` add onto these fields.
            workout.totalVolume = 0.0;
            workout.totalSeconds = 0.0;
            while (cursor.moveToNext()) {

                // Volume is only counted when reps contain no ':'
                if (!cursor.getString(2).contains(":"))
                    workout.accumulateVolume(
                            !cursor.getString(2).contains("-"),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3)
                    );

                // Calculate workout length
                workout.accumulateDuration(
                        !cursor.getString(2).contains("-"),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(4),
                        cursor.getString(5)
                );
            }
            cursor.close();

            // A fractional total gets two decimals and a whole total gets none. UK grouping commas
            // become spaces, so 12345.5 shows as "12 345.50" and 12345.0 as "12 345", each
            // followed by the weight unit.
            final String volumeString = workout.totalVolume % 1 > 0 ?
                    String.format(Locale.UK, "%,.2f", workout.totalVolume).replace(",", " ") + workout.weightUnit :
                    String.format(Locale.UK, "%,.0f", workout.totalVolume).replace(",", " ") + workout.weightUnit;
            workout.volumeText.setText(volumeString);
            // The duration is cut to whole seconds before formatting.
            workout.avgTimeText.setText(DateTimeHelper.formatDurationShort((int) workout.totalSeconds));
        }

        // This re-posts on every run, even when nothing changed, so the loop continues until
        // someone removes it from the handler.
        workout.handler.postDelayed(DescWorkoutRefresher.this, 500);
    }
}
