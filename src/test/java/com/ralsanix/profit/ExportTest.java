package com.ralsanix.profit;

import static com.ralsanix.profit.DatabaseStartTest.column;
import static com.ralsanix.profit.DatabaseStartTest.waitForBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.workout2.ProFitDbHelper;
import com.ralsanix.profit.views.DescWorkout;
import org.junit.Test;

/** Job 5 of the core: what the share of a workout writes, the import reads back. */
public class ExportTest extends AppTestBase {

    @Test
    public void aSharedWorkoutIsImportedBackAsTheSameWorkout() throws Exception {
        MainActivity main = start();
        waitForBackground();
        main.bottomNavigation.setSelectedItemId(R.id.action_workouts);
        idle();
        View list = main.findViewById(R.id.recycler_view_all_workouts);
        clickText(list, "Predefined workouts");
        clickText(list, "Back & biceps");

        DescWorkout desc = next(main, DescWorkout.class);
        shadowOf(desc).clickMenuItem(R.id.shareWorkout);
        Intent chooser = shadowOf(desc).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        desc.finish();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("workout", shared));
        click(main, R.id.fabAddWorkouts_Workouts_Tabs);
        click(main, R.id.btnImportWorkout);
        assertNotNull(dialog());
        press(DialogInterface.BUTTON_POSITIVE);

        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        // An empty field travels as " " (format rule), hence trim(notes).
        assertEquals("Back & biceps;2;", column(db, "select name, group_ID from workouts where ID = 11"));
        String rows = "select ID_Exo, position, reps, loads, sets, rest_sets, rest_final, type, type_cd, type_data, trim(notes)"
                + " from workout_exo where ID_Workout = %d order by position";
        assertEquals(column(db, String.format(rows, 2)), column(db, String.format(rows, 11)));
    }

    /** Clicks the nearest clickable view around the text shown in the tree. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
