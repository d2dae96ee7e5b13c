/*
 * Rewrites the example workouts and the exercise catalogue in the local database from the app's
 * string and drawable resources, using fixed ids. run branches on the mode field. Mode 0 keeps
 * stored avg_length values, runs migrations only when their checks report a gap, and inserts the
 * workout 4 and 5 rows only while update_55 is false. Other modes call populateExamples, which
 * deletes the exercise rows of workouts below ID 11, inserts rows for workouts 1 to 5 and sets
 * update_55, so a later mode-0 run skips its inserts. Both paths then rewrite catalogue ids 1 to
 * 125 and reset the images of exercises above ID 300.
 */
package app.workout2;

import android.content.Context;
import android.database.Cursor;

import com.ralsanix.profit.R;

import app.ui.SettingsStore;
import app.ui.WorkoutDbMigrations;

import java.util.ArrayList;

/**
 * Seeds and refreshes the built-in example workouts, workout groups and exercise catalogue in
 * ProFitDbHelper. The mode chosen at construction picks the path: 0 refreshes texts in place and keeps
 * the user's workout exercise rows, while any other value deletes and rebuilds the exercises of
 * workouts 1 to 10.
 */
public final class WorkoutSeeder implements Runnable {
	/**
	 * Supplies every title, name and description string, and the context that WorkoutUtils gets
	 * with each drawable resource. Both branches of run read it, so it has to stay usable until
	 * run returns.
	 */
	private final Context context;
	/**
	 * Receives every query, delete, insert and update issued here. Neither path opens or closes
	 * it; only the cursors it returns are closed, each one after its loop.
	 */
	private final ProFitDbHelper db;
	/**
	 * Read only by the switch in run. The exact value 0 selects the in-place refresh. Every other
	 * int, negative ones included, falls to the default branch and populateExamples.
	 */
	private final int mode;

	/**
	 * Stores the three arguments without checking them, and nothing touches the database until run
	 * is called. A null db or context therefore shows up only later, as an exception at the first
	 * query or getString in run.
	 */
	public WorkoutSeeder(ProFitDbHelper db, Context context, int mode) {
		this.mode = mode;
		this.db = db;
		this.context = context;
	}

	// Rebuilds the exercises of the example workouts and refreshes the built-in exercise texts
	private final void populateExamples() {
			// Local copies of the two fields. Besides them, the method only writes the shared
			// update_55 setting and never reads it, so it behaves the same whatever that flag
			// holds.
			ProFitDbHelper db = this.db;
		final Context ctx = this.context;
		
        // Collects the id of every exercise row that belongs to a workout with ID below 11, which
        // covers the ten example workouts. The rows are removed one at a time because
        // deleteWorkoutExo takes a single id string, not a workout number.
        Cursor res = db.rawQuery2("select id from workout_exo where ID_workout < 11");
        // On an empty result moveToNext returns false at once, so a database without example rows
        // skips the loop and the inserts below simply add the first rows.
        while (res.moveToNext()){
        	// Column 0 is the only selected column, the row id. It is passed as text, matching the
        	// string ids that the update calls in this class use.
        	db.deleteWorkoutExo(res.getString(0));
        }
        // The deletes have all run before this close and before any insert, so the inserts below
        // start from workouts whose old rows were removed rather than adding to them.
        res.close();
        
        // Resets the title of workout 1 and passes 0 as the third argument. Mode 0 passes the
        // stored avg_length there instead, so this path discards that value for every example
        // workout. The last argument is 1 for all ten example workouts in both paths.
        db.updateWorkout("1", ctx.getString(R.string.title_example_workout_1), 0, 1);
        db.updateWorkout("2", ctx.getString(R.string.title_example_workout_2), 0, 1);
        db.updateWorkout("3", ctx.getString(R.string.title_example_workout_3), 0, 1);

        // workout 1
        db.insertWorkoutExo(7, 1, 0, "12", "30", 3, 120, 180, 0, 0, "0", "");
        
        // Rows of workout 1 use 1 as the second argument and a third argument that runs 0, 1, 2,
        // 3, 4 in call order. The first argument takes the values 7, 8, 13, 36 and 37, which are
        // also ids in the catalogue rewritten further down.
        db.insertWorkoutExo(8, 1, 1, "12", "30", 3, 120, 180, 0, 0, "0", "");
        
        // Within workout 1 only the first, fourth, fifth and some middle numeric arguments change
        // from row to row. The closing 0, 0, "0", "" is the same on every row of workouts 1 to 4.
        db.insertWorkoutExo(13, 1, 2, "15", "10", 3, 120, 180, 0, 0, "0", "");

        // From position 3 on, workout 1 passes 2 instead of 3 as the sixth argument, and 90 and
        // 120 instead of 120 and 180. Workout 2 makes the same switch at its positions 3 and 4.
        db.insertWorkoutExo(36, 1, 3, "12", "15", 2, 90, 120, 0, 0, "0", "");
        
        // Last row of workout 1, at position 4. A new row for this workout would continue the
        // count at 5, as workout 4 does.
        db.insertWorkoutExo(37, 1, 4, "12", "10", 2, 90, 120, 0, 0, "0", "");
        
        // workout 2
        db.insertWorkoutExo(18, 2, 0, "12", "0", 3, 120, 180, 0, 0, "0", "");

        // Workout 2 starts again at position 0 on the row before this one, so positions are
        // counted per workout, not across the whole seeding.
        db.insertWorkoutExo(22, 2, 1, "12", "30", 3, 120, 180, 0, 0, "0", "");

        // Across workout 2 the fifth argument runs "0", "30", "12", "10", "8". It is passed as a
        // string, like the fourth, unlike the int arguments that follow.
        db.insertWorkoutExo(23, 2, 2, "12", "12", 3, 120, 180, 0, 0, "0", "");

        // Catalogue id 26 here and id 28 on the next row fall inside the biceps block, ids 26 to
        // 31, written further down.
        db.insertWorkoutExo(26, 2, 3, "12", "10", 2, 90, 120, 0, 0, "0", "");

        // Last row of workout 2, position 4, again with the lower 2, 90, 120 set.
        db.insertWorkoutExo(28, 2, 4, "12", "8", 2, 90, 120, 0, 0, "0", "");

        // workout 3
        db.insertWorkoutExo(42, 3, 0, "12", "30", 3, 120, 180, 0, 0, "0", "");

        // With the row before it, workout 3 opens with catalogue ids 42 and 49. Id 42 also opens
        // workout 4, so one catalogue entry can sit in several workouts at once.
        db.insertWorkoutExo(49, 3, 1, "12", "30", 3, 120, 180, 0, 0, "0", "");

        // From position 2 on, workout 3 keeps 3 as the sixth argument but drops to 90 and 120.
        db.insertWorkoutExo(51, 3, 2, "12", "15", 3, 90, 120, 0, 0, "0", "");

        // Catalogue ids 38 and 39 at positions 3 and 4 come from the deltoids block, ids 38 to 41.
        db.insertWorkoutExo(38, 3, 3, "12", "12", 3, 90, 120, 0, 0, "0", "");

        // The only row of workout 3 with "15" as the fourth argument and 2 as the sixth.
        db.insertWorkoutExo(39, 3, 4, "15", "8", 2, 90, 120, 0, 0, "0", "");
        
        // Workouts 4 and 5 get their titles here, between the inserts of workouts 3 and 4. Mode 0
        // writes the same two titles but takes the third argument from the stored avg_length
        // values.
        db.updateWorkout("4", ctx.getString(R.string.title_example_workout_4), 0, 1);
        db.updateWorkout("5", ctx.getString(R.string.title_example_workout_5), 0, 1);
        // workout 4
        db.insertWorkoutExo(42, 4, 0, "20", "0", 3, 90, 120, 0, 0, "0", "");
        // These six rows of workout 4, positions 0 to 5, are the same calls that mode 0 makes
        // while update_55 is false. Keep both lists equal so that the two paths seed workout 4
        // alike.
        db.insertWorkoutExo(52, 4, 1, "15", "0", 3, 75, 90, 0, 0, "0", "");
        // Every row of workout 4 passes 3 as the sixth argument and "0" as the fifth. The seventh
        // and eighth arguments vary by row, for example 75 and 90 at position 1 and 90 and 90
        // here.
        db.insertWorkoutExo(16, 4, 2, "15", "0", 3, 90, 90, 0, 0, "0", "");
        // Catalogue id 63 belongs to the second triceps block, written after cardio, not to the
        // first one, ids 32 to 37.
        db.insertWorkoutExo(63, 4, 3, "15", "0", 3, 90, 90, 0, 0, "0", "");
        
        // Catalogue id 2 appears here in workout 4 and again at position 3 of workout 5.
        db.insertWorkoutExo(2, 4, 4, "25", "0", 3, 60, 90, 0, 0, "0", "");
        
        // Position 5 makes workout 4 the only example workout with six rows on this path. Workouts
        // 1 to 3 have five rows and workout 5 has four.
        db.insertWorkoutExo(1, 4, 5, "20", "0", 3, 60, 90, 0, 0, "0", "");
        
        // workout 5
        db.insertWorkoutExo(61, 5, 0, "15", "0", 4, 0, 90, 2, 0, "1", "");
        
        // Workout 5 rows end with 4, 0, 90, 2, 0, "1", unlike the 0, 0, "0" endings of workouts 1
        // to 4. Mode 0 repeats the same values unchanged in its own workout 5 inserts.
        db.insertWorkoutExo(5, 5, 1, "25", "0", 4, 0, 90, 2, 0, "1", "");
        
        // Catalogue ids 61 and 60 both lie in the cardio block, ids 57 to 62.
        db.insertWorkoutExo(60, 5, 2, "30", "0", 4, 0, 90, 2, 0, "1", "");
        
        // Last of the four workout 5 rows, at position 3. It reuses catalogue id 2 from workout 4.
        db.insertWorkoutExo(2, 5, 3, "30", "0", 4, 0, 90, 2, 0, "1", "");
        
        // Workouts 6 to 10 only get titles. Their rows were deleted at the top and this method
        // inserts none for them, so after this path they have no workout_exo rows.
        db.updateWorkout("6", ctx.getString(R.string.title_example_workout_6), 0, 1);
        db.updateWorkout("7", ctx.getString(R.string.title_example_workout_7), 0, 1);
        db.updateWorkout("8", ctx.getString(R.string.title_example_workout_8), 0, 1);
        db.updateWorkout("9", ctx.getString(R.string.title_example_workout_9), 0, 1);
        db.updateWorkout("10", ctx.getString(R.string.title_example_workout_10), 0, 1);
        
        // Set after the workout 4 and 5 inserts above. A later mode-0 run then reads true and
        // skips its own copies of those inserts, which would otherwise add the same rows again
        // next to these.
        SettingsStore.commitBoolean("update_55", true);
        
                // abs
        db.updateExo( "1", 1, ctx.getString(R.string.exo_abs_1), ctx.getString(R.string.exo_desc_abs_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_1));
        // Catalogue entries are rewritten by fixed string id, with a category number as the second
        // argument. The blocks use abs 1, chest 2, back 3, biceps 4, triceps 5, deltoids 6, quads
        // 7, hamstrings 8, calves 9 and cardio 10.
        db.updateExo( "2", 1, ctx.getString(R.string.exo_abs_2), ctx.getString(R.string.exo_desc_abs_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_2));
        db.updateExo( "3", 1, ctx.getString(R.string.exo_abs_3), ctx.getString(R.string.exo_desc_abs_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_3));
        db.updateExo( "4", 1, ctx.getString(R.string.exo_abs_4), ctx.getString(R.string.exo_desc_abs_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_4));
        db.updateExo( "5", 1, ctx.getString(R.string.exo_abs_5), ctx.getString(R.string.exo_desc_abs_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_5));
        db.updateExo( "6", 1, ctx.getString(R.string.exo_abs_6), ctx.getString(R.string.exo_desc_abs_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_6));
                
        // chest
        db.updateExo( "7", 2, ctx.getString(R.string.exo_chest_1), ctx.getString(R.string.exo_desc_chest_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_1));
        // The name, description and drawable resources share a numeric suffix with the entry's
        // place in its category, such as chest_2 for id 8. The last argument is whatever
        // WorkoutUtils returns for that drawable and the current context.
        db.updateExo( "8", 2, ctx.getString(R.string.exo_chest_2), ctx.getString(R.string.exo_desc_chest_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_2));
        db.updateExo( "9", 2, ctx.getString(R.string.exo_chest_3), ctx.getString(R.string.exo_desc_chest_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_3));
        db.updateExo( "10", 2, ctx.getString(R.string.exo_chest_4), ctx.getString(R.string.exo_desc_chest_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_4));
        db.updateExo( "11", 2, ctx.getString(R.string.exo_chest_5), ctx.getString(R.string.exo_desc_chest_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_5));
        db.updateExo( "12", 2, ctx.getString(R.string.exo_chest_6), ctx.getString(R.string.exo_desc_chest_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_6));
        db.updateExo( "13", 2, ctx.getString(R.string.exo_chest_7), ctx.getString(R.string.exo_desc_chest_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_7));
        db.updateExo( "14", 2, ctx.getString(R.string.exo_chest_8), ctx.getString(R.string.exo_desc_chest_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_8));
        db.updateExo( "15", 2, ctx.getString(R.string.exo_chest_9), ctx.getString(R.string.exo_desc_chest_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_9));
        db.updateExo( "16", 2, ctx.getString(R.string.exo_chest_10), ctx.getString(R.string.exo_desc_chest_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_10));
        db.updateExo( "17", 2, ctx.getString(R.string.exo_chest_11), ctx.getString(R.string.exo_desc_chest_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_11));
        
        // back
        db.updateExo( "18", 3, ctx.getString(R.string.exo_back_1), ctx.getString(R.string.exo_desc_back_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_1));
        // First back block, ids 18 to 25. Catalogue ids 22 and 23 are used by workout 2.
        db.updateExo( "19", 3, ctx.getString(R.string.exo_back_2), ctx.getString(R.string.exo_desc_back_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_2));
        db.updateExo( "20", 3, ctx.getString(R.string.exo_back_3), ctx.getString(R.string.exo_desc_back_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_3));
        db.updateExo( "21", 3, ctx.getString(R.string.exo_back_4), ctx.getString(R.string.exo_desc_back_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_4));
        db.updateExo( "22", 3, ctx.getString(R.string.exo_back_5), ctx.getString(R.string.exo_desc_back_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_5));
        db.updateExo( "23", 3, ctx.getString(R.string.exo_back_6), ctx.getString(R.string.exo_desc_back_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_6));
        db.updateExo( "24", 3, ctx.getString(R.string.exo_back_7), ctx.getString(R.string.exo_desc_back_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_7));
        db.updateExo( "25", 3, ctx.getString(R.string.exo_back_8), ctx.getString(R.string.exo_desc_back_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_8));
        
        // biceps
        db.updateExo( "26", 4, ctx.getString(R.string.exo_biceps_1), ctx.getString(R.string.exo_desc_biceps_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_1));
        // First biceps block, ids 26 to 31, each with its own matching name, description and
        // drawable.
        db.updateExo( "27", 4, ctx.getString(R.string.exo_biceps_2), ctx.getString(R.string.exo_desc_biceps_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_2));
        db.updateExo( "28", 4, ctx.getString(R.string.exo_biceps_3), ctx.getString(R.string.exo_desc_biceps_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_3));
        db.updateExo( "29", 4, ctx.getString(R.string.exo_biceps_4), ctx.getString(R.string.exo_desc_biceps_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_4));
        db.updateExo( "30", 4, ctx.getString(R.string.exo_biceps_5), ctx.getString(R.string.exo_desc_biceps_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_5));
        db.updateExo( "31", 4, ctx.getString(R.string.exo_biceps_6), ctx.getString(R.string.exo_desc_biceps_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_6));
        
        // triceps
        db.updateExo( "32", 5, ctx.getString(R.string.exo_triceps_1), ctx.getString(R.string.exo_desc_triceps_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_1));
        // First triceps block, ids 32 to 37. Ids 36 and 37 are used by workout 1.
        db.updateExo( "33", 5, ctx.getString(R.string.exo_triceps_2), ctx.getString(R.string.exo_desc_triceps_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_2));
        db.updateExo( "34", 5, ctx.getString(R.string.exo_triceps_3), ctx.getString(R.string.exo_desc_triceps_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_3));
        db.updateExo( "35", 5, ctx.getString(R.string.exo_triceps_4), ctx.getString(R.string.exo_desc_triceps_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_4));
        db.updateExo( "36", 5, ctx.getString(R.string.exo_triceps_5), ctx.getString(R.string.exo_desc_triceps_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_5));
        db.updateExo( "37", 5, ctx.getString(R.string.exo_triceps_6), ctx.getString(R.string.exo_desc_triceps_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_6));
        
        // deltoids
        db.updateExo( "38", 6, ctx.getString(R.string.exo_deltoids_1), ctx.getString(R.string.exo_desc_deltoids_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_1));
        // First deltoids block, ids 38 to 41. Ids 38 and 39 are used by workout 3.
        db.updateExo( "39", 6, ctx.getString(R.string.exo_deltoids_2), ctx.getString(R.string.exo_desc_deltoids_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_2));
        db.updateExo( "40", 6, ctx.getString(R.string.exo_deltoids_3), ctx.getString(R.string.exo_desc_deltoids_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_3));
        db.updateExo( "41", 6, ctx.getString(R.string.exo_deltoids_4), ctx.getString(R.string.exo_desc_deltoids_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_4));
        
        // quads
        db.updateExo( "42", 7, ctx.getString(R.string.exo_quads_1), ctx.getString(R.string.exo_desc_quads_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_1));
        // First quads block, ids 42 to 48. Id 42 is used by workouts 3 and 4.
        db.updateExo( "43", 7, ctx.getString(R.string.exo_quads_2), ctx.getString(R.string.exo_desc_quads_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_2));
        db.updateExo( "44", 7, ctx.getString(R.string.exo_quads_3), ctx.getString(R.string.exo_desc_quads_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_3));
        db.updateExo( "45", 7, ctx.getString(R.string.exo_quads_4), ctx.getString(R.string.exo_desc_quads_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_4));
        db.updateExo( "46", 7, ctx.getString(R.string.exo_quads_5), ctx.getString(R.string.exo_desc_quads_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_5));
        db.updateExo( "47", 7, ctx.getString(R.string.exo_quads_6), ctx.getString(R.string.exo_desc_quads_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_6));
        db.updateExo( "48", 7, ctx.getString(R.string.exo_quads_7), ctx.getString(R.string.exo_desc_quads_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_7));
        
        // hamstrings
        db.updateExo( "49", 8, ctx.getString(R.string.exo_hamstrings_1), ctx.getString(R.string.exo_desc_hamstrings_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_1));
        // First hamstrings block, ids 49 to 54. Ids 49, 51 and 52 are used by the example
        // workouts.
        db.updateExo( "50", 8, ctx.getString(R.string.exo_hamstrings_2), ctx.getString(R.string.exo_desc_hamstrings_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_2));
        db.updateExo( "51", 8, ctx.getString(R.string.exo_hamstrings_3), ctx.getString(R.string.exo_desc_hamstrings_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_3));
        db.updateExo( "52", 8, ctx.getString(R.string.exo_hamstrings_4), ctx.getString(R.string.exo_desc_hamstrings_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_4));
        db.updateExo( "53", 8, ctx.getString(R.string.exo_hamstrings_5), ctx.getString(R.string.exo_desc_hamstrings_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_5));
        db.updateExo( "54", 8, ctx.getString(R.string.exo_hamstrings_6), ctx.getString(R.string.exo_desc_hamstrings_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_6));
       
        // calves
        db.updateExo( "55", 9, ctx.getString(R.string.exo_calves_1), ctx.getString(R.string.exo_desc_calves_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_1));
        // The first calves block has only two entries, ids 55 and 56.
        db.updateExo( "56", 9, ctx.getString(R.string.exo_calves_2), ctx.getString(R.string.exo_desc_calves_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_2));
        
        // cardio
        db.updateExo( "57", 10, ctx.getString(R.string.exo_cardio_1), ctx.getString(R.string.exo_desc_cardio_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_1));
        // First cardio block, ids 57 to 62. Ids 60 and 61 are used by workout 5.
        db.updateExo( "58", 10, ctx.getString(R.string.exo_cardio_2), ctx.getString(R.string.exo_desc_cardio_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_2));
        db.updateExo( "59", 10, ctx.getString(R.string.exo_cardio_3), ctx.getString(R.string.exo_desc_cardio_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_3));
        db.updateExo( "60", 10, ctx.getString(R.string.exo_cardio_4), ctx.getString(R.string.exo_desc_cardio_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_4));
        db.updateExo( "61", 10, ctx.getString(R.string.exo_cardio_5), ctx.getString(R.string.exo_desc_cardio_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_5));
        db.updateExo( "62", 10, ctx.getString(R.string.exo_cardio_6), ctx.getString(R.string.exo_desc_cardio_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_6));
        
       // triceps
        db.updateExo( "63", 5, ctx.getString(R.string.exo_triceps_7), ctx.getString(R.string.exo_desc_triceps_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_7));
        // Id 64 gets the triceps_7 drawable, the same one as id 63, while its name and description
        // come from triceps_8.
        db.updateExo( "64", 5, ctx.getString(R.string.exo_triceps_8), ctx.getString(R.string.exo_desc_triceps_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_7));
        // Id 65 takes its image from the chest_11 drawable, also used by id 17, though it is
        // written with category 5.
        db.updateExo( "65", 5, ctx.getString(R.string.exo_triceps_9), ctx.getString(R.string.exo_desc_triceps_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_11));
        
        // chest
        db.updateExo( "66", 2, ctx.getString(R.string.exo_chest_12), ctx.getString(R.string.exo_desc_chest_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_10));
        // The entry before this one, id 66, shows the chest_10 image of id 16. From id 67 on, the
        // chest block uses drawables with matching suffixes.
        db.updateExo( "67", 2, ctx.getString(R.string.exo_chest_13), ctx.getString(R.string.exo_desc_chest_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_13));
        db.updateExo( "68", 2, ctx.getString(R.string.exo_chest_14), ctx.getString(R.string.exo_desc_chest_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_14));
        db.updateExo( "69", 2, ctx.getString(R.string.exo_chest_15), ctx.getString(R.string.exo_desc_chest_15), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_15));
        
        // back
        db.updateExo( "70", 3, ctx.getString(R.string.exo_back_9), ctx.getString(R.string.exo_desc_back_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_9));
        // Second back block, ids 70 and 71. Categories restart here after the first run of ids 1
        // to 62.
        db.updateExo( "71", 3, ctx.getString(R.string.exo_back_10), ctx.getString(R.string.exo_desc_back_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_10));
        
        // biceps
        db.updateExo( "72", 4, ctx.getString(R.string.exo_biceps_7), ctx.getString(R.string.exo_desc_biceps_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_7));
        // Second biceps block, ids 72 and 73, followed by the single triceps id 74.
        db.updateExo( "73", 4, ctx.getString(R.string.exo_biceps_8), ctx.getString(R.string.exo_desc_biceps_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_8));
        
        // triceps
        db.updateExo( "74", 5, ctx.getString(R.string.exo_triceps_10), ctx.getString(R.string.exo_desc_triceps_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_10));
        
        // deltoids
        db.updateExo( "75", 6, ctx.getString(R.string.exo_deltoids_5), ctx.getString(R.string.exo_desc_deltoids_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_5));
        // Second deltoids block, ids 75 to 81, all with their own deltoids drawables.
        db.updateExo( "76", 6, ctx.getString(R.string.exo_deltoids_6), ctx.getString(R.string.exo_desc_deltoids_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_6));
        db.updateExo( "77", 6, ctx.getString(R.string.exo_deltoids_7), ctx.getString(R.string.exo_desc_deltoids_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_7));
        db.updateExo( "78", 6, ctx.getString(R.string.exo_deltoids_8), ctx.getString(R.string.exo_desc_deltoids_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_8));
        db.updateExo( "79", 6, ctx.getString(R.string.exo_deltoids_9), ctx.getString(R.string.exo_desc_deltoids_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_9));
        db.updateExo( "80", 6, ctx.getString(R.string.exo_deltoids_10), ctx.getString(R.string.exo_desc_deltoids_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_10));
        db.updateExo( "81", 6, ctx.getString(R.string.exo_deltoids_11), ctx.getString(R.string.exo_desc_deltoids_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_11));
        
        // abs
        db.updateExo( "82", 1, ctx.getString(R.string.exo_abs_7), ctx.getString(R.string.exo_desc_abs_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_7));
        // Ids keep rising while categories restart at abs. The category of an entry cannot be told
        // from its id range; it has to be read from the second argument.
        db.updateExo( "83", 1, ctx.getString(R.string.exo_abs_8), ctx.getString(R.string.exo_desc_abs_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_8));
        db.updateExo( "84", 1, ctx.getString(R.string.exo_abs_9), ctx.getString(R.string.exo_desc_abs_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_9));
        db.updateExo( "85", 1, ctx.getString(R.string.exo_abs_10), ctx.getString(R.string.exo_desc_abs_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_10));
        db.updateExo( "86", 1, ctx.getString(R.string.exo_abs_11), ctx.getString(R.string.exo_desc_abs_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_11));
        db.updateExo( "87", 1, ctx.getString(R.string.exo_abs_12), ctx.getString(R.string.exo_desc_abs_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_12));
        db.updateExo( "88", 1, ctx.getString(R.string.exo_abs_13), ctx.getString(R.string.exo_desc_abs_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_13));
        db.updateExo( "89", 1, ctx.getString(R.string.exo_abs_14), ctx.getString(R.string.exo_desc_abs_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_14));
        db.updateExo( "90", 1, ctx.getString(R.string.exo_abs_15), ctx.getString(R.string.exo_desc_abs_15), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_15));
        db.updateExo( "91", 1, ctx.getString(R.string.exo_abs_16), ctx.getString(R.string.exo_desc_abs_16), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_16));
        db.updateExo( "92", 1, ctx.getString(R.string.exo_abs_17), ctx.getString(R.string.exo_desc_abs_17), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_17));
        
        // chest
        db.updateExo( "93", 2, ctx.getString(R.string.exo_chest_16), ctx.getString(R.string.exo_desc_chest_16), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_16));
        // Third chest block, ids 93 to 98.
        db.updateExo( "94", 2, ctx.getString(R.string.exo_chest_17), ctx.getString(R.string.exo_desc_chest_17), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_17));
        db.updateExo( "95", 2, ctx.getString(R.string.exo_chest_18), ctx.getString(R.string.exo_desc_chest_18), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_18));
        // Id 96 reuses the chest_18 drawable of id 95, while its name and description come from
        // chest_19.
        db.updateExo( "96", 2, ctx.getString(R.string.exo_chest_19), ctx.getString(R.string.exo_desc_chest_19), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_18));
        db.updateExo( "97", 2, ctx.getString(R.string.exo_chest_20), ctx.getString(R.string.exo_desc_chest_20), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_20));
        db.updateExo( "98", 2, ctx.getString(R.string.exo_chest_21), ctx.getString(R.string.exo_desc_chest_21), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_21));
        
        // back
        db.updateExo( "99", 3, ctx.getString(R.string.exo_back_11), ctx.getString(R.string.exo_desc_back_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_11));
        // Third back block, ids 99 to 102. From here the ids need three digits but are still
        // passed as strings.
        db.updateExo( "100", 3, ctx.getString(R.string.exo_back_12), ctx.getString(R.string.exo_desc_back_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_12));
        db.updateExo( "101", 3, ctx.getString(R.string.exo_back_13), ctx.getString(R.string.exo_desc_back_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_13));
        db.updateExo( "102", 3, ctx.getString(R.string.exo_back_14), ctx.getString(R.string.exo_desc_back_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_14));
        
        // biceps
        db.updateExo( "103", 4, ctx.getString(R.string.exo_biceps_9), ctx.getString(R.string.exo_desc_biceps_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_9));
        // Third biceps block, ids 103 to 107.
        db.updateExo( "104", 4, ctx.getString(R.string.exo_biceps_10), ctx.getString(R.string.exo_desc_biceps_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_10));
        db.updateExo( "105", 4, ctx.getString(R.string.exo_biceps_11), ctx.getString(R.string.exo_desc_biceps_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_11));
        db.updateExo( "106", 4, ctx.getString(R.string.exo_biceps_12), ctx.getString(R.string.exo_desc_biceps_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_12));
        db.updateExo( "107", 4, ctx.getString(R.string.exo_biceps_13), ctx.getString(R.string.exo_desc_biceps_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_13));
        
        // triceps
        db.updateExo( "108", 5, ctx.getString(R.string.exo_triceps_11), ctx.getString(R.string.exo_desc_triceps_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_11));
        
        // deltoids
        db.updateExo( "109", 6, ctx.getString(R.string.exo_deltoids_12), ctx.getString(R.string.exo_desc_deltoids_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_12));
        // Third deltoids block, ids 109 to 114, after the single triceps id 108.
        db.updateExo( "110", 6, ctx.getString(R.string.exo_deltoids_13), ctx.getString(R.string.exo_desc_deltoids_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_13));
        db.updateExo( "111", 6, ctx.getString(R.string.exo_deltoids_14), ctx.getString(R.string.exo_desc_deltoids_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_14));
        db.updateExo( "112", 6, ctx.getString(R.string.exo_deltoids_15), ctx.getString(R.string.exo_desc_deltoids_15), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_15));
        db.updateExo( "113", 6, ctx.getString(R.string.exo_deltoids_16), ctx.getString(R.string.exo_desc_deltoids_16), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_16));
        // Id 114 shows the back_5 drawable, the same one as id 22, although it is written with
        // category 6.
        db.updateExo( "114", 6, ctx.getString(R.string.exo_deltoids_17), ctx.getString(R.string.exo_desc_deltoids_17), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_5));
        
        // quads
        db.updateExo( "115", 7, ctx.getString(R.string.exo_quads_8), ctx.getString(R.string.exo_desc_quads_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_8));
        // Second quads block, ids 115 to 117.
        db.updateExo( "116", 7, ctx.getString(R.string.exo_quads_9), ctx.getString(R.string.exo_desc_quads_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_9));
        db.updateExo( "117", 7, ctx.getString(R.string.exo_quads_10), ctx.getString(R.string.exo_desc_quads_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_10));
        
        // hamstrings
        db.updateExo( "118", 8, ctx.getString(R.string.exo_hamstrings_7), ctx.getString(R.string.exo_desc_hamstrings_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_7));
        // Id 119 shows the abs_9 drawable of id 84, although it is written with category 8.
        db.updateExo( "119", 8, ctx.getString(R.string.exo_hamstrings_8), ctx.getString(R.string.exo_desc_hamstrings_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_9));
       
        // calves
        db.updateExo( "120", 9, ctx.getString(R.string.exo_calves_3), ctx.getString(R.string.exo_desc_calves_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_3));
        // Second calves block, ids 120 and 121. Single entries for ids 122 to 125 close the fixed
        // catalogue.
        db.updateExo( "121", 9, ctx.getString(R.string.exo_calves_4), ctx.getString(R.string.exo_desc_calves_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_4));
        
        // cardio
        db.updateExo( "122", 10, ctx.getString(R.string.exo_cardio_7), ctx.getString(R.string.exo_desc_cardio_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_7));
        
        // biceps
        db.updateExo( "123", 4, ctx.getString(R.string.exo_biceps_14), ctx.getString(R.string.exo_desc_biceps_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_14));
        
        // triceps
        db.updateExo( "124", 5, ctx.getString(R.string.exo_triceps_12), ctx.getString(R.string.exo_desc_triceps_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_12));
        
        // triceps
        db.updateExo( "125", 5, ctx.getString(R.string.exo_triceps_13), ctx.getString(R.string.exo_desc_triceps_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_12));
	
        // user-made exercises without an own image get the placeholder image
        Cursor exos = db.rawQuery2("select * from exos where ID >300");
        // The rows selected here lie above ID 300, outside the fixed range 1 to 125 rewritten
        // above. Ids 126 to 300 are not touched by any query or update in this class.
        while (exos.moveToNext()) {
        	// Columns 0 to 3 go back unchanged into the same argument positions the fixed calls
        	// use, so only the image changes. The test is a case-sensitive substring match. A
        	// column-4 value containing "data" anywhere keeps its image; every other value is
        	// rewritten, including one that already holds the placeholder.
        	if (exos.getString(4).contains("data")==false) db.updateExo( exos.getString(0), exos.getInt(1), exos.getString(2), exos.getString(3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_unknown));
        }
        // The method returns nothing. Callers see its effect only through the database and the
        // update_55 setting.
        exos.close();
        
	}

	/**
	 * Each call runs one of the two paths in full. Nothing in the class stops a second call, and
	 * every call repeats its writes against the database as it then stands.
	 */
	@Override
	public final void run() {
		// Only the exact value 0 takes the first branch; the default branch handles every other
		// value.
		switch (this.mode) {
			case 0: {
				// Aliases the fields for this branch. wdays collects avg_length values in ID
				// order, indexed from 0.
				ProFitDbHelper wdbInstance = this.db;
				Context ctx = this.context;
				ArrayList<Integer> wdays = new ArrayList<>();
	        
	        	// Reads avg_length before the migrations below run, so the values reflect the
	        	// database as it stood on entry. Sorting by ID makes index 0 the lowest ID below
	        	// 11, which is workout 1 when the example IDs 1 to 10 are present.
	        	Cursor resy = wdbInstance.rawQuery2("select avg_length from workouts where ID <11 order by ID");
	        	
	        	// Stored values are used only when more than nine rows come back. With ten rows
	        	// holding 45, 30, 0, and so on in ID order, workout 1 gets 45 and workout 2 gets
	        	// 30. With nine or fewer rows, workouts 1 to 5 all get 0, even if some rows held
	        	// other values.
	        	if (resy.getCount() > 9){
	        		while (resy.moveToNext()) {
	        			// Column 0 is the only selected column. getInt turns its value into the
	        			// int later passed as the third argument of updateWorkout.
	        			wdays.add(resy.getInt(0));
	    	        }
	        	} else {
	        		// Ten zeros keep indices 0 to 4 valid below, so the get calls stay inside the
	        		// list when the workouts table is short.
	        		for (int i = 0; i < 10; ++i) {
	                    wdays.add(0);
	        		}
	        	}
	        	// Closed before any write, so the migrations and updates below run without this
	        	// cursor open.
	        	resy.close();

				// Each migration runs only when its check reports it is needed, so repeated mode-0
				// runs do not redo them. Both run before the group and workout updates below, so
				// whatever they set up is in place before those writes.
				if (WorkoutDbMigrations.isWorkoutGroupMissing(wdbInstance))
					WorkoutDbMigrations.migrateToWorkoutGroups(ctx, wdbInstance);
				// The user-table migration takes only the database helper, unlike the group
				// migration, which also gets the context.
				if (WorkoutDbMigrations.isUserLevelMissing(wdbInstance))
					WorkoutDbMigrations.migrateUserTable(wdbInstance);

				// Groups "1" and "2" get their titles from resources on every mode-0 run.
				// populateExamples writes no group titles.
				wdbInstance.updateWorkoutGroup("1", ctx.getString(R.string.title_predefined));
				wdbInstance.updateWorkoutGroup("2", ctx.getString(R.string.title_ungrouped));
        
		        // Workouts 1 to 5 get back their stored value through wdays.get. Index i belongs
		        // to workout i + 1, and the cast unboxes the Integer for the int parameter.
		        wdbInstance.updateWorkout("1", ctx.getString(R.string.title_example_workout_1), (int) wdays.get(0), 1);
		        wdbInstance.updateWorkout("2", ctx.getString(R.string.title_example_workout_2), (int) wdays.get(1), 1);
		        wdbInstance.updateWorkout("3", ctx.getString(R.string.title_example_workout_3), (int) wdays.get(2), 1);
		        
				// Workouts 4 and 5 use indices 3 and 4, the last two entries of wdays read here.
				wdbInstance.updateWorkout("4", ctx.getString(R.string.title_example_workout_4), (int) wdays.get(3), 1);
				wdbInstance.updateWorkout("5", ctx.getString(R.string.title_example_workout_5), (int) wdays.get(4), 1);
				
				// Workouts 6 to 10 get 0 whatever was read. Only indices 0 to 4 of wdays are ever
				// used, even when ten or more values were collected.
				wdbInstance.updateWorkout("6", ctx.getString(R.string.title_example_workout_6), 0, 1);
				wdbInstance.updateWorkout("7", ctx.getString(R.string.title_example_workout_7), 0, 1);
				wdbInstance.updateWorkout("8", ctx.getString(R.string.title_example_workout_8), 0, 1);
				wdbInstance.updateWorkout("9", ctx.getString(R.string.title_example_workout_9), 0, 1);
				wdbInstance.updateWorkout("10", ctx.getString(R.string.title_example_workout_10), 0, 1);
				
				// The default false means a store without the key runs these inserts. Once either
				// path has set the flag, this block is skipped on every later run, since nothing
				// in this class sets it back to false.
				if (SettingsStore.getBoolean("update_55", false) == false) {
				    // workout 4
					wdbInstance.insertWorkoutExo(42, 4, 0, "20", "0", 3, 90, 120, 0, 0, "0", "");
	        
			        // The same workout 4 rows as in populateExamples, positions 0 to 5. Unlike
			        // there, no delete runs first, so these calls add to whatever rows workout 4
			        // already has.
			        wdbInstance.insertWorkoutExo(52, 4, 1, "15", "0", 3, 75, 90, 0, 0, "0", "");
			        
			        // Position 2 of workout 4, catalogue id 16, with 90 and 90 as the seventh and
			        // eighth arguments.
			        wdbInstance.insertWorkoutExo(16, 4, 2, "15", "0", 3, 90, 90, 0, 0, "0", "");
			 
			        // Catalogue id 63 at position 3, taken from the second triceps block.
			        wdbInstance.insertWorkoutExo(63, 4, 3, "15", "0", 3, 90, 90, 0, 0, "0", "");
			        
			        wdbInstance.insertWorkoutExo(2, 4, 4, "25", "0", 3, 60, 90, 0, 0, "0", "");
			        
			        // Last workout 4 row, position 5. Its arguments must match the
			        // populateExamples copy for the two paths to agree.
			        wdbInstance.insertWorkoutExo(1, 4, 5, "20", "0", 3, 60, 90, 0, 0, "0", "");
			        			        
			        // workout 5
			        wdbInstance.insertWorkoutExo(61, 5, 0, "15", "0", 4, 0, 90, 2, 0, "1", "");		      	        
			        // Workout 5 rows as in populateExamples, with the trailing "1" that sets them
			        // apart from workouts 1 to 4.
			        wdbInstance.insertWorkoutExo(5, 5, 1, "25", "0", 4, 0, 90, 2, 0, "1", "");		        
			        wdbInstance.insertWorkoutExo(60, 5, 2, "30", "0", 4, 0, 90, 2, 0, "1", "");		        
			        wdbInstance.insertWorkoutExo(2, 5, 3, "30", "0", 4, 0, 90, 2, 0, "1", "");
			        // Set only after all ten inserts. If an exception stops the block part-way,
			        // the flag stays false and the next mode-0 run repeats every insert from the
			        // start, on top of any rows already written.
			        SettingsStore.commitBoolean("update_55", true);
				}
				
				// abs
				wdbInstance.updateExo( "1", 1, ctx.getString(R.string.exo_abs_1), ctx.getString(R.string.exo_desc_abs_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_1));
				// From here the catalogue calls repeat those of populateExamples entry for entry:
				// ids 1 to 125 with the same categories and resources. A change to one list needs
				// the same change in the other, or the two modes leave different catalogues.
				wdbInstance.updateExo( "2", 1, ctx.getString(R.string.exo_abs_2), ctx.getString(R.string.exo_desc_abs_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_2));
				wdbInstance.updateExo( "3", 1, ctx.getString(R.string.exo_abs_3), ctx.getString(R.string.exo_desc_abs_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_3));
				wdbInstance.updateExo( "4", 1, ctx.getString(R.string.exo_abs_4), ctx.getString(R.string.exo_desc_abs_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_4));
				wdbInstance.updateExo( "5", 1, ctx.getString(R.string.exo_abs_5), ctx.getString(R.string.exo_desc_abs_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_5));
				wdbInstance.updateExo( "6", 1, ctx.getString(R.string.exo_abs_6), ctx.getString(R.string.exo_desc_abs_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_6));
		                
		        // chest
				wdbInstance.updateExo( "7", 2, ctx.getString(R.string.exo_chest_1), ctx.getString(R.string.exo_desc_chest_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_1));
				// The chest block, ids 7 to 17, matches the one in populateExamples call for call.
				wdbInstance.updateExo( "8", 2, ctx.getString(R.string.exo_chest_2), ctx.getString(R.string.exo_desc_chest_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_2));
				wdbInstance.updateExo( "9", 2, ctx.getString(R.string.exo_chest_3), ctx.getString(R.string.exo_desc_chest_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_3));
				wdbInstance.updateExo( "10", 2, ctx.getString(R.string.exo_chest_4), ctx.getString(R.string.exo_desc_chest_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_4));
				wdbInstance.updateExo( "11", 2, ctx.getString(R.string.exo_chest_5), ctx.getString(R.string.exo_desc_chest_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_5));
				wdbInstance.updateExo( "12", 2, ctx.getString(R.string.exo_chest_6), ctx.getString(R.string.exo_desc_chest_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_6));
				wdbInstance.updateExo( "13", 2, ctx.getString(R.string.exo_chest_7), ctx.getString(R.string.exo_desc_chest_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_7));
				wdbInstance.updateExo( "14", 2, ctx.getString(R.string.exo_chest_8), ctx.getString(R.string.exo_desc_chest_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_8));
				wdbInstance.updateExo( "15", 2, ctx.getString(R.string.exo_chest_9), ctx.getString(R.string.exo_desc_chest_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_9));
				wdbInstance.updateExo( "16", 2, ctx.getString(R.string.exo_chest_10), ctx.getString(R.string.exo_desc_chest_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_10));
				wdbInstance.updateExo( "17", 2, ctx.getString(R.string.exo_chest_11), ctx.getString(R.string.exo_desc_chest_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_11));
		        
		        // back
				wdbInstance.updateExo( "18", 3, ctx.getString(R.string.exo_back_1), ctx.getString(R.string.exo_desc_back_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_1));
				// The back block here matches the one in populateExamples, with id 22 keeping its
				// own back_5 drawable.
				wdbInstance.updateExo( "19", 3, ctx.getString(R.string.exo_back_2), ctx.getString(R.string.exo_desc_back_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_2));
				wdbInstance.updateExo( "20", 3, ctx.getString(R.string.exo_back_3), ctx.getString(R.string.exo_desc_back_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_3));
				wdbInstance.updateExo( "21", 3, ctx.getString(R.string.exo_back_4), ctx.getString(R.string.exo_desc_back_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_4));
				wdbInstance.updateExo( "22", 3, ctx.getString(R.string.exo_back_5), ctx.getString(R.string.exo_desc_back_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_5));
				wdbInstance.updateExo( "23", 3, ctx.getString(R.string.exo_back_6), ctx.getString(R.string.exo_desc_back_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_6));
				wdbInstance.updateExo( "24", 3, ctx.getString(R.string.exo_back_7), ctx.getString(R.string.exo_desc_back_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_7));
				wdbInstance.updateExo( "25", 3, ctx.getString(R.string.exo_back_8), ctx.getString(R.string.exo_desc_back_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_8));
		        
		        // biceps
				wdbInstance.updateExo( "26", 4, ctx.getString(R.string.exo_biceps_1), ctx.getString(R.string.exo_desc_biceps_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_1));
				wdbInstance.updateExo( "27", 4, ctx.getString(R.string.exo_biceps_2), ctx.getString(R.string.exo_desc_biceps_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_2));
				wdbInstance.updateExo( "28", 4, ctx.getString(R.string.exo_biceps_3), ctx.getString(R.string.exo_desc_biceps_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_3));
				wdbInstance.updateExo( "29", 4, ctx.getString(R.string.exo_biceps_4), ctx.getString(R.string.exo_desc_biceps_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_4));
				wdbInstance.updateExo( "30", 4, ctx.getString(R.string.exo_biceps_5), ctx.getString(R.string.exo_desc_biceps_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_5));
				wdbInstance.updateExo( "31", 4, ctx.getString(R.string.exo_biceps_6), ctx.getString(R.string.exo_desc_biceps_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_6));
		        
		        // triceps
				wdbInstance.updateExo( "32", 5, ctx.getString(R.string.exo_triceps_1), ctx.getString(R.string.exo_desc_triceps_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_1));
				// The triceps ids 32 to 37 match the first triceps block in populateExamples.
				wdbInstance.updateExo( "33", 5, ctx.getString(R.string.exo_triceps_2), ctx.getString(R.string.exo_desc_triceps_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_2));
				wdbInstance.updateExo( "34", 5, ctx.getString(R.string.exo_triceps_3), ctx.getString(R.string.exo_desc_triceps_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_3));
				wdbInstance.updateExo( "35", 5, ctx.getString(R.string.exo_triceps_4), ctx.getString(R.string.exo_desc_triceps_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_4));
				wdbInstance.updateExo( "36", 5, ctx.getString(R.string.exo_triceps_5), ctx.getString(R.string.exo_desc_triceps_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_5));
				wdbInstance.updateExo( "37", 5, ctx.getString(R.string.exo_triceps_6), ctx.getString(R.string.exo_desc_triceps_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_6));
		        
		        // deltoids
				wdbInstance.updateExo( "38", 6, ctx.getString(R.string.exo_deltoids_1), ctx.getString(R.string.exo_desc_deltoids_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_1));
				wdbInstance.updateExo( "39", 6, ctx.getString(R.string.exo_deltoids_2), ctx.getString(R.string.exo_desc_deltoids_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_2));
				wdbInstance.updateExo( "40", 6, ctx.getString(R.string.exo_deltoids_3), ctx.getString(R.string.exo_desc_deltoids_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_3));
				wdbInstance.updateExo( "41", 6, ctx.getString(R.string.exo_deltoids_4), ctx.getString(R.string.exo_desc_deltoids_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_4));
		        
		        // quads
				wdbInstance.updateExo( "42", 7, ctx.getString(R.string.exo_quads_1), ctx.getString(R.string.exo_desc_quads_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_1));
				wdbInstance.updateExo( "43", 7, ctx.getString(R.string.exo_quads_2), ctx.getString(R.string.exo_desc_quads_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_2));
				wdbInstance.updateExo( "44", 7, ctx.getString(R.string.exo_quads_3), ctx.getString(R.string.exo_desc_quads_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_3));
				wdbInstance.updateExo( "45", 7, ctx.getString(R.string.exo_quads_4), ctx.getString(R.string.exo_desc_quads_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_4));
				wdbInstance.updateExo( "46", 7, ctx.getString(R.string.exo_quads_5), ctx.getString(R.string.exo_desc_quads_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_5));
				wdbInstance.updateExo( "47", 7, ctx.getString(R.string.exo_quads_6), ctx.getString(R.string.exo_desc_quads_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_6));
				wdbInstance.updateExo( "48", 7, ctx.getString(R.string.exo_quads_7), ctx.getString(R.string.exo_desc_quads_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_7));
		        
		        // hamstrings
				wdbInstance.updateExo( "49", 8, ctx.getString(R.string.exo_hamstrings_1), ctx.getString(R.string.exo_desc_hamstrings_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_1));
				wdbInstance.updateExo( "50", 8, ctx.getString(R.string.exo_hamstrings_2), ctx.getString(R.string.exo_desc_hamstrings_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_2));
				wdbInstance.updateExo( "51", 8, ctx.getString(R.string.exo_hamstrings_3), ctx.getString(R.string.exo_desc_hamstrings_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_3));
				wdbInstance.updateExo( "52", 8, ctx.getString(R.string.exo_hamstrings_4), ctx.getString(R.string.exo_desc_hamstrings_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_4));
				wdbInstance.updateExo( "53", 8, ctx.getString(R.string.exo_hamstrings_5), ctx.getString(R.string.exo_desc_hamstrings_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_5));
				wdbInstance.updateExo( "54", 8, ctx.getString(R.string.exo_hamstrings_6), ctx.getString(R.string.exo_desc_hamstrings_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_6));
		       
		        // calves
				wdbInstance.updateExo( "55", 9, ctx.getString(R.string.exo_calves_1), ctx.getString(R.string.exo_desc_calves_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_1));
				wdbInstance.updateExo( "56", 9, ctx.getString(R.string.exo_calves_2), ctx.getString(R.string.exo_desc_calves_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_2));
		        
		        // cardio
				wdbInstance.updateExo( "57", 10, ctx.getString(R.string.exo_cardio_1), ctx.getString(R.string.exo_desc_cardio_1), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_1));
				wdbInstance.updateExo( "58", 10, ctx.getString(R.string.exo_cardio_2), ctx.getString(R.string.exo_desc_cardio_2), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_2));
				wdbInstance.updateExo( "59", 10, ctx.getString(R.string.exo_cardio_3), ctx.getString(R.string.exo_desc_cardio_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_3));
				wdbInstance.updateExo( "60", 10, ctx.getString(R.string.exo_cardio_4), ctx.getString(R.string.exo_desc_cardio_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_4));
				wdbInstance.updateExo( "61", 10, ctx.getString(R.string.exo_cardio_5), ctx.getString(R.string.exo_desc_cardio_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_5));
				wdbInstance.updateExo( "62", 10, ctx.getString(R.string.exo_cardio_6), ctx.getString(R.string.exo_desc_cardio_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_6));
		        
		       // triceps
				wdbInstance.updateExo( "63", 5, ctx.getString(R.string.exo_triceps_7), ctx.getString(R.string.exo_desc_triceps_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_7));
				// As on the other path, id 64 gets the triceps_7 drawable and id 65 the chest_11
				// drawable.
				wdbInstance.updateExo( "64", 5, ctx.getString(R.string.exo_triceps_8), ctx.getString(R.string.exo_desc_triceps_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_7));
				wdbInstance.updateExo( "65", 5, ctx.getString(R.string.exo_triceps_9), ctx.getString(R.string.exo_desc_triceps_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_11));
		        
		        // chest
				wdbInstance.updateExo( "66", 2, ctx.getString(R.string.exo_chest_12), ctx.getString(R.string.exo_desc_chest_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_10));
				// The entry before this one, id 66, keeps the shared chest_10 drawable here as
				// well.
				wdbInstance.updateExo( "67", 2, ctx.getString(R.string.exo_chest_13), ctx.getString(R.string.exo_desc_chest_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_13));
				wdbInstance.updateExo( "68", 2, ctx.getString(R.string.exo_chest_14), ctx.getString(R.string.exo_desc_chest_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_14));
				wdbInstance.updateExo( "69", 2, ctx.getString(R.string.exo_chest_15), ctx.getString(R.string.exo_desc_chest_15), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_15));
		        
		        // back
				wdbInstance.updateExo( "70", 3, ctx.getString(R.string.exo_back_9), ctx.getString(R.string.exo_desc_back_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_9));
				wdbInstance.updateExo( "71", 3, ctx.getString(R.string.exo_back_10), ctx.getString(R.string.exo_desc_back_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_10));
		        
		        // biceps
				wdbInstance.updateExo( "72", 4, ctx.getString(R.string.exo_biceps_7), ctx.getString(R.string.exo_desc_biceps_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_7));
				wdbInstance.updateExo( "73", 4, ctx.getString(R.string.exo_biceps_8), ctx.getString(R.string.exo_desc_biceps_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_8));
		        
		        // triceps
				wdbInstance.updateExo( "74", 5, ctx.getString(R.string.exo_triceps_10), ctx.getString(R.string.exo_desc_triceps_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_10));
		        
		        // deltoids
				wdbInstance.updateExo( "75", 6, ctx.getString(R.string.exo_deltoids_5), ctx.getString(R.string.exo_desc_deltoids_5), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_5));
				wdbInstance.updateExo( "76", 6, ctx.getString(R.string.exo_deltoids_6), ctx.getString(R.string.exo_desc_deltoids_6), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_6));
				wdbInstance.updateExo( "77", 6, ctx.getString(R.string.exo_deltoids_7), ctx.getString(R.string.exo_desc_deltoids_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_7));
				wdbInstance.updateExo( "78", 6, ctx.getString(R.string.exo_deltoids_8), ctx.getString(R.string.exo_desc_deltoids_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_8));
				wdbInstance.updateExo( "79", 6, ctx.getString(R.string.exo_deltoids_9), ctx.getString(R.string.exo_desc_deltoids_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_9));
				wdbInstance.updateExo( "80", 6, ctx.getString(R.string.exo_deltoids_10), ctx.getString(R.string.exo_desc_deltoids_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_10));
				wdbInstance.updateExo( "81", 6, ctx.getString(R.string.exo_deltoids_11), ctx.getString(R.string.exo_desc_deltoids_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_11));
		        
		        // abs
				wdbInstance.updateExo( "82", 1, ctx.getString(R.string.exo_abs_7), ctx.getString(R.string.exo_desc_abs_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_7));
				wdbInstance.updateExo( "83", 1, ctx.getString(R.string.exo_abs_8), ctx.getString(R.string.exo_desc_abs_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_8));
				wdbInstance.updateExo( "84", 1, ctx.getString(R.string.exo_abs_9), ctx.getString(R.string.exo_desc_abs_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_9));
				wdbInstance.updateExo( "85", 1, ctx.getString(R.string.exo_abs_10), ctx.getString(R.string.exo_desc_abs_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_10));
				wdbInstance.updateExo( "86", 1, ctx.getString(R.string.exo_abs_11), ctx.getString(R.string.exo_desc_abs_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_11));
				wdbInstance.updateExo( "87", 1, ctx.getString(R.string.exo_abs_12), ctx.getString(R.string.exo_desc_abs_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_12));
				wdbInstance.updateExo( "88", 1, ctx.getString(R.string.exo_abs_13), ctx.getString(R.string.exo_desc_abs_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_13));
				wdbInstance.updateExo( "89", 1, ctx.getString(R.string.exo_abs_14), ctx.getString(R.string.exo_desc_abs_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_14));
				wdbInstance.updateExo( "90", 1, ctx.getString(R.string.exo_abs_15), ctx.getString(R.string.exo_desc_abs_15), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_15));
				wdbInstance.updateExo( "91", 1, ctx.getString(R.string.exo_abs_16), ctx.getString(R.string.exo_desc_abs_16), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_16));
				wdbInstance.updateExo( "92", 1, ctx.getString(R.string.exo_abs_17), ctx.getString(R.string.exo_desc_abs_17), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_17));
		        
		        // chest
				wdbInstance.updateExo( "93", 2, ctx.getString(R.string.exo_chest_16), ctx.getString(R.string.exo_desc_chest_16), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_16));
				wdbInstance.updateExo( "94", 2, ctx.getString(R.string.exo_chest_17), ctx.getString(R.string.exo_desc_chest_17), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_17));
				wdbInstance.updateExo( "95", 2, ctx.getString(R.string.exo_chest_18), ctx.getString(R.string.exo_desc_chest_18), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_18));
				// Id 96 again reuses the chest_18 drawable of id 95.
				wdbInstance.updateExo( "96", 2, ctx.getString(R.string.exo_chest_19), ctx.getString(R.string.exo_desc_chest_19), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_18));
				wdbInstance.updateExo( "97", 2, ctx.getString(R.string.exo_chest_20), ctx.getString(R.string.exo_desc_chest_20), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_20));
				wdbInstance.updateExo( "98", 2, ctx.getString(R.string.exo_chest_21), ctx.getString(R.string.exo_desc_chest_21), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_chest_21));
		        
		        // back
				wdbInstance.updateExo( "99", 3, ctx.getString(R.string.exo_back_11), ctx.getString(R.string.exo_desc_back_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_11));
				wdbInstance.updateExo( "100", 3, ctx.getString(R.string.exo_back_12), ctx.getString(R.string.exo_desc_back_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_12));
				wdbInstance.updateExo( "101", 3, ctx.getString(R.string.exo_back_13), ctx.getString(R.string.exo_desc_back_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_13));
				wdbInstance.updateExo( "102", 3, ctx.getString(R.string.exo_back_14), ctx.getString(R.string.exo_desc_back_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_14));
		        
		        // biceps
				wdbInstance.updateExo( "103", 4, ctx.getString(R.string.exo_biceps_9), ctx.getString(R.string.exo_desc_biceps_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_9));
				wdbInstance.updateExo( "104", 4, ctx.getString(R.string.exo_biceps_10), ctx.getString(R.string.exo_desc_biceps_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_10));
				wdbInstance.updateExo( "105", 4, ctx.getString(R.string.exo_biceps_11), ctx.getString(R.string.exo_desc_biceps_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_11));
				wdbInstance.updateExo( "106", 4, ctx.getString(R.string.exo_biceps_12), ctx.getString(R.string.exo_desc_biceps_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_12));
				wdbInstance.updateExo( "107", 4, ctx.getString(R.string.exo_biceps_13), ctx.getString(R.string.exo_desc_biceps_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_13));
		        
		        // triceps
				wdbInstance.updateExo( "108", 5, ctx.getString(R.string.exo_triceps_11), ctx.getString(R.string.exo_desc_triceps_11), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_11));
		        
		        // deltoids
				wdbInstance.updateExo( "109", 6, ctx.getString(R.string.exo_deltoids_12), ctx.getString(R.string.exo_desc_deltoids_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_12));
				wdbInstance.updateExo( "110", 6, ctx.getString(R.string.exo_deltoids_13), ctx.getString(R.string.exo_desc_deltoids_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_13));
				wdbInstance.updateExo( "111", 6, ctx.getString(R.string.exo_deltoids_14), ctx.getString(R.string.exo_desc_deltoids_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_14));
				wdbInstance.updateExo( "112", 6, ctx.getString(R.string.exo_deltoids_15), ctx.getString(R.string.exo_desc_deltoids_15), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_15));
				wdbInstance.updateExo( "113", 6, ctx.getString(R.string.exo_deltoids_16), ctx.getString(R.string.exo_desc_deltoids_16), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_deltoids_16));
				// Id 114 again shows the back_5 drawable, as on the populateExamples path.
				wdbInstance.updateExo( "114", 6, ctx.getString(R.string.exo_deltoids_17), ctx.getString(R.string.exo_desc_deltoids_17), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_back_5));
		        
		        // quads
				wdbInstance.updateExo( "115", 7, ctx.getString(R.string.exo_quads_8), ctx.getString(R.string.exo_desc_quads_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_8));
				wdbInstance.updateExo( "116", 7, ctx.getString(R.string.exo_quads_9), ctx.getString(R.string.exo_desc_quads_9), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_9));
				wdbInstance.updateExo( "117", 7, ctx.getString(R.string.exo_quads_10), ctx.getString(R.string.exo_desc_quads_10), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_quads_10));
		        
		        // hamstrings
				wdbInstance.updateExo( "118", 8, ctx.getString(R.string.exo_hamstrings_7), ctx.getString(R.string.exo_desc_hamstrings_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_hamstrings_7));
				// Id 119 again shows the abs_9 drawable.
				wdbInstance.updateExo( "119", 8, ctx.getString(R.string.exo_hamstrings_8), ctx.getString(R.string.exo_desc_hamstrings_8), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_abs_9));
		       
		        // calves
				wdbInstance.updateExo( "120", 9, ctx.getString(R.string.exo_calves_3), ctx.getString(R.string.exo_desc_calves_3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_3));
				// Calves ids 120 and 121. The single entries for ids 122 to 125 follow, ending the
				// fixed catalogue at the same id as the other path.
				wdbInstance.updateExo( "121", 9, ctx.getString(R.string.exo_calves_4), ctx.getString(R.string.exo_desc_calves_4), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_calves_4));
		        
		        // cardio
				wdbInstance.updateExo( "122", 10, ctx.getString(R.string.exo_cardio_7), ctx.getString(R.string.exo_desc_cardio_7), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_cardio_7));
		        
		        // biceps
				wdbInstance.updateExo( "123", 4, ctx.getString(R.string.exo_biceps_14), ctx.getString(R.string.exo_desc_biceps_14), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_biceps_14));
		        
		        // triceps
				wdbInstance.updateExo( "124", 5, ctx.getString(R.string.exo_triceps_12), ctx.getString(R.string.exo_desc_triceps_12), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_12));
		        
		        // triceps
				wdbInstance.updateExo( "125", 5, ctx.getString(R.string.exo_triceps_13), ctx.getString(R.string.exo_desc_triceps_13), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_triceps_12));
			
		        // user-made exercises without an own image get the placeholder image
		        Cursor exos = wdbInstance.rawQuery2("select * from exos where ID >300");
		        // The same placeholder pass as at the end of populateExamples. Ids 1 to 125 and
		        // ids above 300 never overlap, so running this pass after the fixed ids does not
		        // change which rows it updates.
		        while (exos.moveToNext()) {
		        	// Rewrites only the image. Columns 0 to 3 go back as read, and the substring
		        	// test on column 4 decides which rows change.
		        	if (exos.getString(4).contains("data")==false) wdbInstance.updateExo( exos.getString(0), exos.getInt(1), exos.getString(2), exos.getString(3), app.workout2.WorkoutUtils.getDrawableResIdByContext(ctx,R.drawable.exo_unknown));
		        }
		        // Closing here releases the last cursor this branch opens. The branch returns no
		        // value, and its results live only in the database and the update_55 setting.
		        exos.close();

        
				// Ends the mode-0 branch so that it does not fall into the default branch and run
				// populateExamples as well.
				break;
			}
			// Every mode other than 0 ends up here.
			default: {
				// Unlike mode 0, this path runs no migration checks, writes no group titles and
				// discards the stored avg_length values.
				this.populateExamples();
			}
		}
	}
}
