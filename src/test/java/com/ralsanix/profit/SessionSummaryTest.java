/*
 * Checks the session summary (WorkoutFinish) and its editor (WorkoutFinishEdit) against the perfs
 * and workout rows they read and rewrite. openPastSession seeds two dated perfs of workout 2, plus
 * any given ones, and opens the summary from the History tab. The tests then drive renaming,
 * charts, editing, deleting, the automatic goal update and the end-of-workout save, reading
 * results through SQL queries. A Robolectric shadow swaps in Play's fake review manager so the
 * test can check which activity the review flow was launched over.
 */
package com.ralsanix.profit;

import static com.ralsanix.profit.WorkoutSessionTest.query;
import static com.ralsanix.profit.WorkoutSessionTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.format.DateTimeHelper;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.ShowWorkoutCharts;
import com.ralsanix.profit.views.WorkoutFinish;
import com.ralsanix.profit.views.WorkoutFinishEdit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The summary of a workout session (WorkoutFinish) and its editor (WorkoutFinishEdit). */
public class SessionSummaryTest extends AppTestBase {

    /**
     * The session date is kept as a string because the intent extras are compared as strings. It
     * is parsed when insertPerf or formatDate need an int.
     */
    private static final String DATE = "1700000000";

    @Test
    public void pastSessionFromHistoryCanBeRenamedChartedEditedAndDeleted() throws Exception {
        WorkoutFinish summary = openPastSession().get();
        assertEquals("Back & biceps", summary.getTitle().toString());
        // The 1500 s seeded as duration shows as 25:00, and the seeded total weight of 1170 shows
        // as "1 170 kg".
        String shown = text(summary.getWindow().getDecorView());
        assertTrue(shown, shown.contains("25:00") && shown.contains("1 170 kg") && shown.contains("125 kcal")
                && shown.contains("Pull-ups") && shown.contains("10x0 kg"));

        // Renaming rewrites the workouts row, and the summary then comes back as a new
        // WorkoutFinish with the new title.
        click(summary, R.id.btn_finish_rename);
        editText(dialog().getWindow().getDecorView()).setText("Back day");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Back day", query("select name from workouts where ID == 2"));
        summary = next(summary, WorkoutFinish.class);
        assertEquals("Back day", summary.getTitle().toString());

        click(summary, R.id.btn_finish_stats);
        Intent charts = shadowOf(summary).getNextStartedActivity();
        assertEquals(ShowWorkoutCharts.class.getName(), charts.getComponent().getClassName());
        assertEquals("2", charts.getStringExtra("workout_id"));
        // The stats button is disabled once clicked.
        assertFalse(summary.statsButton.isEnabled());

        // The edit intent carries the title, the raw date, its formatted form, the length as shown
        // and the workout ID.
        shadowOf(summary).clickMenuItem(R.id.editSession);
        Intent edit = shadowOf(summary).getNextStartedActivity();
        assertEquals(WorkoutFinishEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("Back day", edit.getStringExtra("title_view"));
        assertEquals(DATE, edit.getStringExtra("date"));
        assertEquals(DateTimeHelper.formatDate(Integer.parseInt(DATE), summary), edit.getStringExtra("date_string"));
        assertEquals("25:00", edit.getStringExtra("length"));
        assertEquals("2", edit.getStringExtra("workout_id"));

        // Confirming the delete removes every perf of the session, both seeded rows here, and
        // closes the summary.
        shadowOf(summary).clickMenuItem(R.id.deleteSession);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", query("select count(*) from perfs"));
        assertTrue(summary.isFinishing());
    }

    @Test
    public void editingASessionDeletesAnExerciseAddsASetAndChangesItsLengthAndDate() throws Exception {
        ActivityController<WorkoutFinish> summary = openPastSession();
        shadowOf(summary.get()).clickMenuItem(R.id.editSession);
        WorkoutFinishEdit edit = next(summary.get(), WorkoutFinishEdit.class);
        RecyclerView cards = edit.findViewById(R.id.recycler_view_exo_perfs_edit);

        // Add set appends a fourth set that repeats the last one, 12 reps at 32.5, to both the
        // reps and the loads.
        row(cards, "Bent-over barbell row").findViewById(R.id.btnAddSet).performClick();
        idle();
        assertEquals("12-12-12-12 32.5-32.5-32.5-32.5", query("select reps_valid || ' ' || loads_valid from perfs where ID_Exo == 22"));
        RecyclerView sets = row(cards, "Bent-over barbell row").findViewById(R.id.recycler_view_exo_perfs_inside);
        ((EditText) sets.getChildAt(1).findViewById(R.id.txt_loads_edit)).setText("35");
        assertEquals("32.5-35-32.5-32.5", query("select loads_valid from perfs where ID_Exo == 22"));
        row(cards, "Pull-ups").findViewById(R.id.icon_delete).performClick();
        idle();
        // The neutral button of the delete dialog is the one that removes the Pull-ups perf.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("22", query("select ID_Exo from perfs"));
        assertFalse(text(cards).contains("Pull-ups"));

        click(edit, R.id.txt_workout_length);
        // The length "1:02:03" is stored in seconds: 3600 + 120 + 3 = 3723.
        editText(dialog().getWindow().getDecorView()).setText("1:02:03");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3723", query("select total_duration from perfs"));

        // Adding an exercise from history passes the session date and workout ID so the new perf
        // joins this session.
        click(edit, R.id.fabAddExercise_Workouts_Tabs);
        click(edit, R.id.btnAddExo);
        Intent choose = shadowOf(edit).getNextStartedActivity();
        assertEquals(ChooseExercise.class.getName(), choose.getComponent().getClassName());
        assertEquals("add_from_history", choose.getStringExtra("sender"));
        assertEquals(DATE, choose.getStringExtra("date"));
        assertEquals("2", choose.getStringExtra("workout_id"));

        // The date picker, then the time picker (00:00), move the session to the picked day.
        click(edit, R.id.txt_workout_date);
        ((DialogFragment) edit.getSupportFragmentManager().getFragments().get(0)).getDialog()
                .findViewById(R.id.confirm_button).performClick();
        idle();
        ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("fragment_tag")).getDialog()
                .findViewById(R.id.material_timepicker_ok_button).performClick();
        idle();
        String moved = query("select date from perfs");
        assertNotEquals(DATE, moved);
        assertEquals(0, Integer.parseInt(moved) % 60);
        // The rows then edit the moved session.
        RecyclerView movedSets = row(cards, "Bent-over barbell row").findViewById(R.id.recycler_view_exo_perfs_inside);
        ((EditText) movedSets.getChildAt(0).findViewById(R.id.txt_loads_edit)).setText("30");
        assertEquals("30-35-32.5-32.5", query("select loads_valid from perfs where ID_Exo == 22"));

        // Back on the summary, it shows the session on its new date.
        edit.onBackPressed();
        // Stopping and restarting the summary makes it start a fresh WorkoutFinish, which reads
        // the moved date and the new length.
        summary.pause().stop().restart();
        WorkoutFinish again = next(summary.get(), WorkoutFinish.class);
        assertEquals(DateTimeHelper.formatDate(Integer.parseInt(moved), again),
                ((TextView) again.findViewById(R.id.txt_finish_date)).getText().toString());
        assertEquals("1:02:03", ((TextView) again.findViewById(R.id.txt_finish_length)).getText().toString());
        assertTrue(text(again.findViewById(R.id.recycler_view_exo_perfs_finish)).contains("Bent-over barbell row"));
    }

    @Test
    @Config(shadows = FakeReviewManagerFactory.class)
    public void closingASessionDatesItsPerfsDropsAddedExercisesOnRequestThenAsksForAReview() throws Exception {
        MainActivity main = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        // These perfs have date 0, as a running session leaves them, and closing the session gives
        // them a date and totals.
        db.insertPerf(18, 2, 6, 0, "12-12", "12-10", "0-0", "0-0", 0, 0, 0);
        db.insertPerf(22, 2, 7, 0, "12-12", "12-12", "30-30", "30-30.3", 0, 0, 0);
        long added = db.insertWorkoutExoGetId(23, 2, 5, "12", "12", 3, 120, 180, 0, 0, "0", "");
        SettingsStore.putBoolean("added_exo", true);
        SettingsStore.putString("added_exo_id", added + ";");
        // launchedOver is a static, so it is cleared here to keep a value from another test out.
        FakeReviewManagerFactory.launchedOver = null;

        // What WorkoutNextExercise sends at the end of a workout.
        Intent ended = new Intent(main, WorkoutFinish.class).putExtra("workout_id", "2")
                .putExtra("second", "1500").putExtra("sender", "finishWorkout");
        WorkoutFinish summary = Robolectric.buildActivity(WorkoutFinish.class, ended).setup().get();
        idle();
        // The total weight is the sum of the done sets, 0 for the pull-ups plus 12 × 30 + 12 ×
        // 30.3 = 723.6, which is stored as 724. Both perfs get the same totals.
        assertEquals("1500 724 125, 1500 724 125",   // 723.6 kg, as the summary rounds it
                query("select total_duration || ' ' || total_weight || ' ' || calories from perfs where date != 0"));
        assertEquals("0", query("select count(*) from perfs where date == 0"));

        assertTrue(text(dialog().getWindow().getDecorView()).contains(summary.getString(R.string.text_added_exo)));
        // The negative answer deletes the workout_exo row listed in added_exo_id, so the query
        // finds nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", query("select ID from workout_exo where ID == " + added));

        assertTrue(text(dialog().getWindow().getDecorView()).contains(summary.getString(R.string.finish_review_message)));
        // Accepting the review prompt launches the review flow over the summary activity.
        press(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertSame(summary, FakeReviewManagerFactory.launchedOver);
    }

    @Test
    public void automaticGoalUpdateTakesTheSessionsSetsAndCollapsesEqualOnes() throws Exception {
        // In the extra perfs, exercise 23 has two done sets of 15 at 12 each. Exercise 26 has a
        // timed goal, 1:00, but was done as 30 reps.
        WorkoutFinish summary = openPastSession(
                new Object[]{23, 8, "15-15-15", "15-15", "12-12-12", "12-12"},
                new Object[]{26, 9, "1:00-1:00", "30-30", "10-10", "10-10"}).get();
        click(summary, R.id.btn_finish_goals);
        press(DialogInterface.BUTTON_POSITIVE);
        // Uneven sets are kept set by set, even ones collapse to one value; the set count follows
        // the session. A timed goal done as reps is left alone.
        assertEquals("12-10-8 0-0-0 3, 12 32.5 3, 15 12 2, 12 10 2, 12 8 2",
                query("select reps || ' ' || loads || ' ' || sets from workout_exo where ID_Workout == 2 order by position"));

        click(summary, R.id.btn_finish_goals);
        // The negative answer opens DescWorkout on workout 2 so the goals can be changed by hand.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent manual = shadowOf(summary).getNextStartedActivity();
        assertEquals(DescWorkout.class.getName(), manual.getComponent().getClassName());
        assertEquals("2", manual.getStringExtra("workout_id"));
    }

    /**
     * A past session of "Back & biceps" (Pull-ups, Bent-over barbell row and the given perfs:
     * exercise, workout exercise, reps goal and done, loads goal and done), opened from the History tab.
     */
    private static ActivityController<WorkoutFinish> openPastSession(Object[]... more) throws Exception {
        MainActivity main = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        int date = Integer.parseInt(DATE);
        db.insertPerf(18, 2, 6, date, "12-12-12", "12-10-8", "0-0-0", "0-0-0", 1500, 1170, 125);
        db.insertPerf(22, 2, 7, date, "12-12-12", "12-12-12", "30-30-30", "32.5-32.5-32.5", 1500, 1170, 125);
        // Each extra array gives the exercise ID, the workout exercise, then the goal reps, done
        // reps, goal loads and done loads. Duration, weight and calories are the same as in the
        // two seeded perfs.
        for (Object[] p : more) {
            db.insertPerf((int) p[0], 2, (int) p[1], date, (String) p[2], (String) p[3], (String) p[4], (String) p[5], 1500, 1170, 125);
        }
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_history);
        idle();
        // Clicking the history row starts WorkoutFinish, and that activity is then built from the
        // captured intent.
        row(main.findViewById(R.id.recycler_view_history), "Back & biceps").performClick();
        idle();
        ActivityController<WorkoutFinish> summary =
                Robolectric.buildActivity(WorkoutFinish.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return summary;
    }

    private static EditText editText(View view) {
        // A depth-first search returns the first EditText under the view, or null when there is
        // none.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Play's own fake review manager in place of the real one, noting the activity it reviews over. */
    @Implements(ReviewManagerFactory.class)
    public static class FakeReviewManagerFactory {
        /**
         * launchedOver is static because the shadow is created by Robolectric and not by the test,
         * and the test reads it after the review flow has run.
         */
        static Activity launchedOver;

        @Implementation
        protected static ReviewManager create(Context context) {
            return new FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                    // The activity is noted before the fake's own flow runs, so the test can check
                    // that it is the summary itself.
                    launchedOver = activity;
                    return super.launchReviewFlow(activity, info);
                }
            };
        }
    }
}
