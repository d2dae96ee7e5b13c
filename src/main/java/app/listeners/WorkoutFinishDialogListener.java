/*
 * Acts on the buttons of the workout finish dialogs, using the action code fixed at construction.
 * Code 0 removes the exercises listed as newly added, and code 1 deletes every performance logged
 * on the screen's date and closes the screen. Code 2 copies the sets done on that date back into
 * each exercise's stored sets, and the default opens the DescWorkout screen for the workout.
 * Branches reach the database either through the owner's database field or through
 * ProFitDbHelper.getInstance, and SettingsStore holds the flags these branches read and reset.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.WorkoutFinish;

public final class WorkoutFinishDialogListener implements DialogInterface.OnClickListener {
    public final WorkoutFinish owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                WorkoutFinish workoutFinish0 = owner;
                {
                    // "added_exo_id" holds exercise ids separated by semicolons; for example,
                    // "4;9" splits into "4" and "9", and both are deleted.
                    String strAddedExoesId = SettingsStore.getString("added_exo_id", "");
                    String[] arrNewExoId = strAddedExoesId.split(";");
                    if (arrNewExoId.length > 0) {
                        for (String anArrNewExoId1 : arrNewExoId) {
                            workoutFinish0.database.deleteWorkoutExo(anArrNewExoId1);
                        }
                    }
                    // Clearing both settings afterwards keeps a later press from deleting the same
                    // ids again.
                    SettingsStore.putBoolean("added_exo", false);
                    SettingsStore.putString("added_exo_id", "");
                }
                break;

            case 1:
                WorkoutFinish workoutFinish = owner;
                {
                    ProFitDbHelper database = ProFitDbHelper.getInstance(workoutFinish.context);
                    // Every perf row whose date equals the screen's date is removed one id at a
                    // time through deletePerf.
                    Cursor perfIds = database.rawQuery2("select id " + "from perfs\n" + "where date == " + workoutFinish.date);
                    while (perfIds.moveToNext()) {
                        String id = perfIds.getString(0);
                        database.deletePerf(id);
                    }
                    perfIds.close();
                    // Sets reload_hist after the deletions, for any code that reads that flag.
                    SettingsStore.commitBoolean("reload_hist", true);
                    workoutFinish.finish();
                }
                break;

            case 2:
                WorkoutFinish workoutFinish1 = owner;
                {
                    ProFitDbHelper database = ProFitDbHelper.getInstance(workoutFinish1);
                    // These four lists are emptied here, and this branch does not refill them.
                    workoutFinish1.exerciseNames.clear();
                    workoutFinish1.exercisePictures.clear();
                    workoutFinish1.exerciseSetCounts.clear();
                    workoutFinish1.exerciseLoadsGoals.clear();
                    Cursor perfDetails = database.rawQuery2("select id_workout_exo, reps_valid, loads_valid, reps_goal from perfs where date == " + workoutFinish1.date);
                    while (perfDetails.moveToNext()) {
                        boolean areAllSame;
                        boolean isWeightTracking;
                        String repsValid = perfDetails.getString(1);
                        String weightValid = perfDetails.getString(2);
                        String repsGoal = perfDetails.getString(3);
                        String id = perfDetails.getString(0);
                        // The three alternatives reduce to one rule: a row is skipped only when
                        // repsValid has no ':' but repsGoal does.
                        isWeightTracking = (repsValid.contains(":") && repsGoal.contains(":")) || (repsValid.contains(":") && !repsGoal.contains(":")) || (!repsValid.contains(":") && !repsGoal.contains(":"));
                        if (isWeightTracking) {
                            // Sets are separated by '-'. Reps "10-10-10" with loads "50-50-50"
                            // become "10" and "50" with 3 sets, while reps "10-8-8" keep both full
                            // strings, still with 3 sets.
                            String[] arrSets = repsValid.split("-");
                            String[] arrRepGoals = weightValid.split("-");
                            areAllSame = true;
                            int iNumSets = arrSets.length;
                            for (String aRepGoal : arrSets) {
                                if (!arrSets[0].equals(aRepGoal)) {
                                    areAllSame = false;
                                    break;
                                }
                            }
                            // This loop runs even after the reps have already differed; it can
                            // only clear the flag, never set it back.
                            for (String anArrRepGoal : arrRepGoals) {
                                if (!arrRepGoals[0].equals(anArrRepGoal)) {
                                    areAllSame = false;
                                    break;
                                }
                            }

                            // Store a single value when every set has the same reps and loads
                            if (areAllSame) {
                                repsValid = arrSets[0];
                                weightValid = arrRepGoals[0];
                            }
                            // The set count always comes from the reps string, even when only a
                            // single value is stored.
                            database.updateWorkoutExoSets(id, repsValid, weightValid, iNumSets);
                        }
                    }
                    perfDetails.close();
                }
                break;

            default:
                WorkoutFinish workoutFinish2 = owner;
                {
                    Intent descIntent = new Intent(workoutFinish2.context, DescWorkout.class);
                    String wName = workoutFinish2.getWorkoutName(workoutFinish2.workoutId);
                    descIntent.putExtra(workoutFinish2.context.getString(R.string.key_workoutName), wName);
                    descIntent.putExtra("workout_id", workoutFinish2.workoutId);
                    Cursor cursor = workoutFinish2.database.rawQuery2("select group_id from workouts where ID = " + workoutFinish2.workoutId);
                    // 2 is kept when the workouts query returns no row.
                    int groupId = 2;
                    if (cursor.moveToNext()) {
                        groupId = cursor.getInt(0);
                    }
                    cursor.close();
                    descIntent.putExtra("workout_group_id", groupId);
                    // The finish screen is closed first, and its context is then used to start
                    // DescWorkout.
                    workoutFinish2.finish();
                    workoutFinish2.context.startActivity(descIntent);
                }
        }
    }

    public WorkoutFinishDialogListener(WorkoutFinish workoutFinish, int i) {
        action = i;
        owner = workoutFinish;
    }

    /**
     * Fixed at construction; 3, and any value outside 0 to 2, takes the DescWorkout branch.
     */
    public final int action;
}
