/*
 * Single click listener for the do-exercise screen whose behaviour is picked by a kind code fixed
 * at construction: 0 shows the current exercise's description from the database, 1 moves to the
 * next exercise, 2 toggles pause together with the wake lock, 3 opens the quit dialog, 4 launches
 * the next workout, and any other value offers premium. It reads and writes the screen's public
 * fields directly, so those fields must be set up before clicks arrive.
 */
package app.listeners;

import android.database.Cursor;
import android.view.View;

import app.workout2.ProFitDbHelper;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutDoExercise;

import java.net.URISyntaxException;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class WorkoutClickHandler implements View.OnClickListener{

    public final int kind;
    public final WorkoutDoExercise workout;

    public WorkoutClickHandler(WorkoutDoExercise workout, int kind) {
        this.kind = kind;
        this.workout = workout;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                int code = WorkoutDoExercise.typeNormal;
                int exoID = this.workout.getCurrentExoId();
                String desc = "";
                // Looks up the description by exercise id; if no row matches, the dialog shows an
                // empty message, and if several rows match, the last one wins.
                String sql2 = "select description from exos \nwhere id == " + exoID;
                Cursor c = ProFitDbHelper.getInstance(workout.context).rawQuery2(sql2);
                while (c.moveToNext()) {
                    desc = c.getString(0);
                }
                c.close();

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.BasicMaterialDialog);
                builder.setTitle(R.string.txtDesc);
                builder.setMessage(desc);
                // With a null listener, tapping OK just closes the dialog.
                builder.setPositiveButton(this.workout.getString(R.string.text_ok), null);
                builder.show();
            }
            case 1 -> {
                // Disabled first so another tap cannot start a second advance while this one runs.
                workout.doneButton.setEnabled(false);
                workout.goToNextExercise();
            }
            case 2 -> {
                // Pausing releases the wake lock. Resuming acquires it again with a 100-minute
                // timeout (100 * 60 * 1000 = 6,000,000 ms), so the lock lapses on its own if it is
                // never released.
                if (workout.sessionStarted) {
                    workout.sessionStarted = false;
                    workout.wakeLock.release();
                    workout.pauseIcon.setImageResource(R.drawable.round_play_circle_filled_24);
                } else {
                    workout.wakeLock.acquire(100 * 60 * 1000L);
                    workout.sessionStarted = true;
                    workout.pauseIcon.setImageResource(R.drawable.round_pause_circle_filled_24);
                }
            }
            case 3 -> {
                int code = WorkoutDoExercise.typeNormal;
                workout.showQuitDialog();
            }
            case 4 -> {
                // Both navigation buttons are disabled before the launch; if a URISyntaxException
                // is thrown it is only printed and the buttons stay disabled.
                workout.doneButton.setEnabled(false);
                workout.previousButton.setEnabled(false);
                try {
                    workout.launchNextWorkoutIntent(false);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            default -> {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(workout.context, R.style.MyMaterialDialogTheme);
                builder.setMessage(workout.getString(R.string.alert_premium_add_exo));
                // The positive button hands off to WorkoutDoExerciseDialogListener with kind 2;
                // cancel only closes the dialog.
                builder.setPositiveButton(workout.getString(R.string.btn_get_premium), new WorkoutDoExerciseDialogListener(workout, 2));
                builder.setNegativeButton(workout.getString(R.string.btn_cancel), null);
                builder.show();
            }
        }
    }
}
