/*
 * Robolectric tests of MainActivity's Exercises and History tabs. On the Exercises tab they open a
 * category, search, open an exercise and add one. On the History tab they list finished sessions
 * and open one in WorkoutFinish. row lays a RecyclerView out on a tall fixed area so that its rows
 * exist as child views, then finds a row by its text; started activities are read from the
 * activity's shadow.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.workout2.ProFitDbHelper;

import com.ralsanix.profit.views.AddExerciseExoList;
import com.ralsanix.profit.views.EditExerciseExoList;
import com.ralsanix.profit.views.WorkoutFinish;

import org.junit.Test;

public class ExercisesAndHistoryTabTest extends AppTestBase {

    /** The row of the list showing this text, with every row laid out. */
    private static View row(RecyclerView rv, String t) {
        // A RecyclerView only has child views for the rows it has laid out, so it is measured and
        // laid out at 1080 by 30000 pixels to make every row a child before the search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(t)) return rv.getChildAt(i);
        }
        // The error includes the whole list's text, to show what was there instead.
        throw new AssertionError("no row " + t + " in\n" + text(rv));
    }

    @Test
    public void exercisesAreBrowsedSearchedOpenedAndAdded() throws Exception {
        MainActivity a = start();
        click(a, R.id.action_exercises);
        String legRaises = a.getString(R.string.exo_abs_1);
        // Clicking the Abs category row opens it, so that exercises such as Leg raises appear in
        // the list.
        row(a.findViewById(R.id.recycler_view_exercise), a.getString(R.string.exo_cat_abs)).performClick();
        idle();
        row(a.findViewById(R.id.recycler_view_exercise), legRaises).findViewById(R.id.parent_layout_exercise).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(EditExerciseExoList.class.getName(), open.getComponent().getClassName());
        assertEquals(legRaises, open.getStringExtra(a.getString(R.string.key_exoName)));
        // The opened screen is told it was started from exercise editing and is given the category
        // name Abs.
        assertEquals("edit_exercise", open.getStringExtra("sender"));
        assertEquals("Abs", open.getStringExtra("exo_cat"));

        shadowOf(a).clickMenuItem(R.id.search);
        ((EditText) a.findViewById(R.id.txtSearchExo)).setText("raises");
        idle();
        // After 'raises' is typed, the search results list replaces the category list.
        RecyclerView results = a.findViewById(R.id.recycler_view_search_exercise);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view_exercise).getVisibility());
        row(results, legRaises).findViewById(R.id.parent_layout_exercise).performClick();
        assertEquals(legRaises, shadowOf(a).getNextStartedActivity().getStringExtra(a.getString(R.string.key_exoName)));

        // A second click on search closes it before the add button is pressed.
        shadowOf(a).clickMenuItem(R.id.search);
        click(a, R.id.fabAddExercise_Exo_Tab);
        assertEquals(AddExerciseExoList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsFinishedSessionsAndOpensOne() throws Exception {
        MainActivity a = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(null);
        // Unix seconds for one day ago; the first record is one day earlier still.
        int day = (int) (System.currentTimeMillis() / 1000) - 86400;
        db.insertPerf(1, 1, 1, day - 86400, "10", "10", "20", "20", 600, 400, 50);
        db.insertPerf(2, 2, 5, day, "10", "10", "20", "20", 900, 300, 70);
        db.insertPerf(3, 2, 6, day, "10", "10", "20", "20", 900, 300, 70);
        click(a, R.id.action_history);
        // The three records give two finished sessions, both in the count and in the list.
        assertEquals("2" + a.getString(R.string.att_done_workouts), ((TextView) a.findViewById(R.id.txtNumberWorkoutsHistory)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recycler_view_history);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row is found by its 15:00 text, and its name is then looked for in the screen that
        // opens.
        String name = ((TextView) row(list, "15:00").findViewById(R.id.txt_history_workout_name)).getText().toString();
        row(list, "15:00").findViewById(R.id.icon_history).performClick();
        WorkoutFinish finish = next(a, WorkoutFinish.class);
        // The opened screen gets the session's date as a string of seconds and "history" as the
        // sender.
        assertEquals(String.valueOf(day), finish.getIntent().getStringExtra("date"));
        assertEquals("history", finish.getIntent().getStringExtra("sender"));
        assertTrue(text(finish.getWindow().getDecorView()), text(finish.getWindow().getDecorView()).contains(name));
    }
}
