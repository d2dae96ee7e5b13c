/*
 * Robolectric tests that drive a predefined workout through its set and rest screens, checking the
 * texts shown, the rows written to the app's database and the activities launched. Each test gets
 * a rest screen from firstRest, which opens the app, picks a workout on the Workouts tab and
 * completes the first set. After that, done and next alternate between the set screen and the rest
 * screen. query reads the database through ProFitDbHelper, so saved data can be compared as one
 * string.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.workout2.ProFitDbHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.WorkoutDoExercise;
import com.ralsanix.profit.views.WorkoutFinish;
import com.ralsanix.profit.views.WorkoutNextExercise;
import com.ralsanix.profit.views.WorkoutStart;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A workout run from the Workouts tab: the screen between sets (WorkoutNextExercise) up to its end. */
public class WorkoutSessionTest extends AppTestBase {

    @Before
    public void beeps() {
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; here
        // every source gets a 500 ms duration, so sounds played by the screens can load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void nextSavesEachSetAndTheLastOneLeadsToTheFinishScreen() throws Exception {
        // Back & biceps starts with Pull-ups, and after its first set the screen shows set 2 of 3
        // of exercise 1 of 5.
        WorkoutNextExercise rest = firstRest("Back & biceps");
        assertEquals("Pull-ups", rest.nextExoNameText.getText().toString());
        assertEquals("Exercise 1/5  |  Set 2/3", rest.nextExoNumberText.getText().toString());
        // One step down on reps and one up on load turn the planned 12 and 0 into 11 and 0.50,
        // which the next set screen gets as extras.
        click(rest, R.id.btn_perfs_reps_Sub);
        click(rest, R.id.btn_perfs_load_Add);
        click(rest, R.id.icon_top_next);
        WorkoutDoExercise exercise = next(rest, WorkoutDoExercise.class);
        assertEquals("11", exercise.getIntent().getStringExtra("perfs_data_reps_valid"));
        assertEquals("0.50", exercise.getIntent().getStringExtra("perfs_data_loads_valid"));

        // The other 12 sets as planned; after the last one Next asks before it ends the workout.
        do {
            rest = done(exercise);
            click(rest, R.id.icon_top_next);
            Intent started = shadowOf(rest).peekNextStartedActivity();
            exercise = started == null ? null : next(rest, WorkoutDoExercise.class);
        } while (exercise != null);
        assertTrue(text(dialog().getWindow().getDecorView()).contains(rest.getString(R.string.alert_end_workout)));
        press(DialogInterface.BUTTON_POSITIVE);

        // One row per exercise: reps, then loads, with sets joined by dashes; only the first set
        // of Pull-ups holds the edited 11 and 0.50.
        assertEquals("11-12-12 0.50-0-0, 12-12-12 30-30-30, 12-12-12 12-12-12, 12-12 10-10, 12-12 8-8",
                query("select reps_valid || ' ' || loads_valid from perfs where date == 0 and ID_Workout == 2 order by ID"));
        // The confirmed dialog starts WorkoutFinish from the rest screen, with the workout id and
        // the sender as extras.
        Intent finish = shadowOf(rest).getNextStartedActivity();
        assertEquals(WorkoutFinish.class.getName(), finish.getComponent().getClassName());
        assertEquals("2", finish.getStringExtra("workout_id"));
        assertEquals("finishWorkout", finish.getStringExtra("sender"));
    }

    @Test
    public void restCountdownStepsByTenSecondsPausesAndMovesOnAtZero() throws Exception {
        WorkoutNextExercise rest = firstRest("Back & biceps");
        // Plus and minus move the rest by ten seconds each, so 01:59 goes to 02:09 and back.
        assertEquals("01:59", timeLeft(rest));
        click(rest, R.id.icon_top_countdown_add);
        assertEquals("02:09", timeLeft(rest));
        click(rest, R.id.icon_top_countdown_sub);
        assertEquals("01:59", timeLeft(rest));

        // The first tap pauses, so 5 s of looper time leave 01:59; the second resumes, and 112 s
        // take 119 s down to 7 s.
        click(rest, R.id.icon_top_countdown);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("01:59", timeLeft(rest));
        click(rest, R.id.icon_top_countdown);
        ShadowLooper.idleMainLooper(112, TimeUnit.SECONDS);
        assertEquals("00:07", timeLeft(rest));

        // Under ten seconds left, minus leaves one second; when it runs out the next set opens.
        click(rest, R.id.icon_top_countdown_sub);
        // From 00:07 a full ten-second step is not possible, so minus stops at 00:01.
        assertEquals("00:01", timeLeft(rest));
        assertNull(shadowOf(rest).peekNextStartedActivity());
        // One more second reaches zero and starts the set screen for set 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", next(rest, WorkoutDoExercise.class).getIntent().getStringExtra("current_set"));
    }

    @Test
    public void holdingPlusOrMinusRepeatsItsStepUntilReleased() throws Exception {
        WorkoutNextExercise rest = firstRest("Back & biceps");
        // Holding minus from the planned 12 must repeat at least twice, so reps end at 10 or
        // lower.
        hold(rest.repsSubButton);
        int reps = Integer.parseInt(rest.repsEdit.getText().toString());
        assertTrue("reps " + reps, reps <= 10);
        hold(rest.loadAddButton);
        double load = Double.parseDouble(rest.loadEdit.getText().toString());
        // Load must reach at least 1 and stay a multiple of 0.5, which is what load * 2 ==
        // rint(load * 2) checks.
        assertTrue("load " + load, load >= 1 && load * 2 == Math.rint(load * 2));

        // Released buttons stop their timers.
        Thread.sleep(300);
        // After another 300 ms and an idle loop, both values are unchanged, so no repeat still
        // fires after release.
        idle();
        assertEquals(Integer.toString(reps), rest.repsEdit.getText().toString());
        assertEquals(Double.toString(load), rest.loadEdit.getText().toString());
    }

    @Test
    public void supersetMembersKeepTheirOwnValuesUntilTheSupersetEnds() throws Exception {
        // The circuit is a superset, and the rest screen pages between its members with prev and
        // next.
        WorkoutNextExercise rest = firstRest("Cardio & abs circuit");
        assertEquals("Burpees", rest.supersetExoNameText.getText().toString());
        click(rest, R.id.btn_perfs_reps_Sub);
        click(rest, R.id.btn_superset_next);
        assertEquals("Bicycle crunches", rest.supersetExoNameText.getText().toString());
        click(rest, R.id.btn_perfs_reps_Add);
        click(rest, R.id.btn_superset_prev);
        // Burpees still shows its own 14 (15 minus one) after Bicycle crunches was raised, so each
        // member keeps a separate value.
        assertEquals("14", rest.repsEdit.getText().toString());

        // Rounds 2 to 4: Next opens the set screen and Done returns to the rest screen.
        for (int round = 2; round <= 4; round++) {
            click(rest, R.id.icon_top_next);
            rest = done(next(rest, WorkoutDoExercise.class));
        }
        click(rest, R.id.icon_top_next);
        press(DialogInterface.BUTTON_POSITIVE);
        // Four rows of four sets, where only the first set of Burpees (14) and of Bicycle crunches
        // (26) differs from the plan.
        assertEquals("14-15-15-15, 26-25-25-25, 30-30-30-30, 30-30-30-30",
                query("select reps_valid from perfs where date == 0 and ID_Workout == 5 order by ID"));
    }

    @Test
    public void upcomingExerciseCanBePostponedOrSkippedUntilTheWorkoutIsQuit() throws Exception {
        WorkoutNextExercise rest = lastRestOfFirstExercise();
        // Extra exercises are for Premium users only.
        click(rest, R.id.fab_show_full_workout);
        click(rest, R.id.btnAddExtraExo);
        // The neutral button of the dialog that opens leads to the Premium screen.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Premium.class.getName(), shadowOf(rest).getNextStartedActivity().getComponent().getClassName());

        // Postponing swaps the upcoming exercise with the chosen later one.
        assertEquals("Bent-over barbell row", rest.nextExoNameText.getText().toString());
        // choose(1, …) picks the second item of the list and checks that the positive button reads
        // Switch before pressing it.
        click(rest, R.id.btnPostponeExo);
        choose(1, rest.getString(R.string.btn_switch));
        assertEquals("Dumbbell curl", rest.nextExoNameText.getText().toString());
        // Skipping passes over it, and the chosen exercise comes next.
        click(rest, R.id.btnSkipExo);
        choose(1, rest.getString(R.string.btn_skip_exo));
        assertEquals("Bent-over barbell row", rest.nextExoNameText.getText().toString());
        // The counter shows exercise 3 of 5, set 1 of 3, for the exercise now up next.
        assertEquals("Exercise 3/5  |  Set 1/3", rest.nextExoNumberText.getText().toString());

        // Quitting puts the workout back in its order.
        click(rest, R.id.icon_top_cancel);
        press(DialogInterface.BUTTON_POSITIVE);
        // Cancelling restores the position order of workout 2's rows in workout_exo, IDs 6 to 10.
        assertEquals("6, 7, 8, 9, 10", query("select ID from workout_exo where ID_Workout == 2 order by position"));
    }

    @Test
    public void extraSetRepeatsTheLastSetUntilTheWorkoutIsQuit() throws Exception {
        WorkoutNextExercise rest = lastRestOfFirstExercise();
        click(rest, R.id.fab_show_full_workout);
        // The extra set is written to the database at once: Pull-ups (workout_exo ID 6) goes from
        // 3 to 4 sets.
        click(rest, R.id.btnAddExtraSet);
        assertEquals("Pull-ups", rest.nextExoNameText.getText().toString());
        assertEquals("Exercise 1/5  |  Set 4/4", rest.nextExoNumberText.getText().toString());
        assertEquals("4", query("select sets from workout_exo where ID == 6"));
        click(rest, R.id.icon_top_next);
        rest = done(next(rest, WorkoutDoExercise.class));
        // After the fourth set is done, the following exercise comes up as planned.
        assertEquals("Bent-over barbell row", rest.nextExoNameText.getText().toString());

        click(rest, R.id.icon_top_cancel);
        press(DialogInterface.BUTTON_POSITIVE);
        // Quitting the workout puts the planned 3 sets back.
        assertEquals("3", query("select sets from workout_exo where ID == 6"));
    }

    /** The rest after the third and last set of Pull-ups, with Bent-over barbell row up next. */
    private static WorkoutNextExercise lastRestOfFirstExercise() throws Exception {
        WorkoutNextExercise rest = firstRest("Back & biceps");
        // Sets 2 and 3 are done here; set 1 was already done in firstRest.
        for (int set = 2; set <= 3; set++) {
            click(rest, R.id.icon_top_next);
            rest = done(next(rest, WorkoutDoExercise.class));
        }
        return rest;
    }

    /** Workouts tab → the predefined workout → Start → Done: the screen after the first set. */
    private static WorkoutNextExercise firstRest(String workout) throws Exception {
        MainActivity main = start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_workouts);
        // Idling lets the tab switch and the list load before rows are searched.
        idle();
        RecyclerView list = main.findViewById(R.id.recycler_view_all_workouts);
        // The predefined group row is clicked first so that its workouts appear in the same list.
        row(list, "Predefined workouts").performClick();
        idle();
        row(list, workout).findViewById(R.id.icon_simple_workout).performClick();
        idle();
        WorkoutStart start = next(main, WorkoutStart.class);
        click(start, R.id.btnWorkoutStartDirect);
        // Start leads to the set screen for set 1, and done then returns the rest screen that
        // follows it.
        return done(next(start, WorkoutDoExercise.class));
    }

    /**
     * Pressing Done on a set screen starts the rest screen, and next returns that activity.
     */
    private static WorkoutNextExercise done(WorkoutDoExercise exercise) {
        click(exercise, R.id.btn_do_exo_done);
        return next(exercise, WorkoutNextExercise.class);
    }

    /** The list row whose text starts with the given text (the list laid out tall enough to hold all rows). */
    static View row(RecyclerView list, String start) {
        // Measuring and laying out 1080 by 5000 px makes the RecyclerView create a child view for
        // each row, which findViewById-free lookups below need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child whose text starts with the given text is returned, so a shorter
            // prefix matches the earliest row.
            if (text(list.getChildAt(i)).startsWith(start)) return list.getChildAt(i);
        }
        // The failure message holds the whole list text, showing which rows were present.
        throw new AssertionError("no row " + start + " in " + text(list));
    }

    /** The rest left as the countdown last sent it to the workout notification. */
    private static String timeLeft(WorkoutNextExercise rest) {
        // The countdown sends its time as an extra on the notification intent, so reading it here
        // needs no access to the timer.
        return rest.notificationIntent.getStringExtra("timeLeft");
    }

    /**
     * Real sleeps, and not only looper idling, give the repeat timer wall-clock time, and idle()
     * runs what it has posted.
     */
    private static void hold(View button) throws InterruptedException {
        button.setPressed(true);
        button.performLongClick();
        // Eight 60 ms steps hold the button for about half a second.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(60);
            idle();
        }
        button.setPressed(false);
        // The wait after release lets any pending repeat run before the caller reads the values.
        Thread.sleep(300);
        idle();
    }

    /** Picks an item of the shown choice dialog and presses its positive button. */
    private static void choose(int item, String button) {
        AlertDialog choice = (AlertDialog) dialog();
        ListView items = choice.getListView();
        shadowOf(items).performItemClick(item);
        // Checking the positive button's label makes the test fail if a different dialog is shown.
        assertEquals(button, choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The rows of a query, columns joined by spaces, rows by ", ". */
    static String query(String sql) {
        // Only the first column is read, so queries join several values into one with ||.
        Cursor cursor = ProFitDbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            // Rows are joined with ", ", and no rows give an empty string.
            if (rows.length() > 0) rows.append(", ");
            rows.append(cursor.getString(0));
        }
        cursor.close();
        return rows.toString();
    }
}
