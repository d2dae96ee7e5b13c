package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import app.workout.WorkoutGroupAdapter;
import app.workouts.WorkoutsFragment;

import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.WorkoutStart;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WorkoutsTabTest extends AppTestBase {

    private MainActivity a;

    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private WorkoutsFragment workoutsTab() throws Exception {
        a = start();
        click(a, R.id.action_workouts);
        idleFor(100);
        return (WorkoutsFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The list row showing this text (a group header or a workout). */
    private View row(String t) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_all_workouts);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(t)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + t + " in\n" + text(rv));
    }

    private static String one(String sql) {
        Cursor c = ProFitDbHelper.getInstance(null).rawQuery2(sql);
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    /** The text field of the dialog shown last. */
    private static EditText field() {
        return find(dialog().getWindow().getDecorView());
    }

    private static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static void choose(int item) {
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(item);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void groupsExpandAndAreAddedRenamedAndDeleted() throws Exception {
        WorkoutsFragment f = workoutsTab();
        String predefined = a.getString(R.string.title_predefined);
        row(predefined).performClick();
        idle();
        assertTrue(a.getSharedPreferences("expanded_group_prefs", Context.MODE_PRIVATE).getBoolean(predefined, false));
        assertNotNull(row(a.getString(R.string.text_never_done)));

        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnAddGroup);
        field().setText("Legs");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", one("select count(*) from workouts_group where name = 'Legs'"));
        // kept open after a reload
        assertTrue(((WorkoutGroupAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view_all_workouts)).getAdapter()).getItemCount() > 3);

        row("Legs").performLongClick();
        choose(0);
        field().setText("Arms");
        press(DialogInterface.BUTTON_POSITIVE);
        idleFor(600);
        assertEquals("1", one("select count(*) from workouts_group where name = 'Arms'"));

        ProFitDbHelper.getInstance(null).getWritableDatabase().execSQL("update workouts set group_ID = (select ID from workouts_group where name = 'Arms') where ID = 3");
        row("Arms").performLongClick();
        choose(1);
        idleFor(600);
        assertEquals("0", one("select count(*) from workouts_group where name = 'Arms'"));
        assertEquals("2", one("select group_ID from workouts where ID = 3"));
    }

    @Test
    public void workoutsAreCreatedOpenedStartedCopiedMovedAndDeleted() throws Exception {
        workoutsTab();
        ProFitDbHelper db = ProFitDbHelper.getInstance(null);
        long mine = db.insertWorkout("Mine", 0, 2);
        db.insertWorkoutExo(1, (int) mine, 0, "10-10", "20-20", 2, 60, 90, 0, 0, "0", "");
        SettingsStore.putBoolean("reload_workouts", true);
        idleFor(600);

        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnCreateWorkout);
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(DescWorkout.class.getName(), create.getComponent().getClassName());
        assertEquals("new_workout", create.getStringExtra("workout_id"));
        assertEquals("", create.getStringExtra(a.getString(R.string.key_workoutName)));
        click(a, R.id.btnWorkoutOnTheGo);
        assertTrue(text(dialog().getWindow().getDecorView()).contains(a.getString(R.string.alert_premium_empty_workout)));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Premium.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        row(a.getString(R.string.title_ungrouped)).performClick();
        idle();
        row("Mine").performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DescWorkout.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(mine), open.getStringExtra("workout_id"));
        assertEquals(2, open.getIntExtra("workout_group_id", 0));
        row("Mine").findViewById(R.id.icon_simple_workout).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkoutStart.class.getName(), go.getComponent().getClassName());
        assertEquals(String.valueOf(mine), go.getStringExtra("workout_id"));

        row("Mine").performLongClick();
        choose(0);
        assertTrue(text(dialog().getWindow().getDecorView()).contains(a.getString(R.string.alert_premium_add_exo)));
        row("Mine").performLongClick();
        choose(1);
        choose(0);
        assertEquals("1", one("select group_ID from workouts where ID = " + mine));
        idleFor(600);
        row(a.getString(R.string.title_predefined)).performClick();
        idle();
        row("Mine").performLongClick();
        choose(2);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("0", one("select count(*) from workouts where ID = " + mine));
    }

    @Test
    public void sharedWorkoutIsImportedFromTheClipboardOrThePasteDialog() throws Exception {
        workoutsTab();
        ProFitDbHelper db = ProFitDbHelper.getInstance(null);
        long exo = db.insertExoGetId(3, "Rope pull", "desc", "");
        long mine = db.insertWorkout("Mine", 0, 2);
        db.insertWorkoutExo(1, (int) mine, 0, "10-10", "20-20", 2, 60, 90, 0, 0, "0", "");
        db.insertWorkoutExo((int) exo, (int) mine, 1, "8-8", "30-30", 2, 60, 90, 0, 0, "0", "");
        DescWorkout desc = Robolectric.buildActivity(DescWorkout.class, new Intent(a, DescWorkout.class)
                .putExtra(a.getString(R.string.key_workoutName), "Mine").putExtra("workout_id", String.valueOf(mine))
                .putExtra("workout_group_id", 2)).setup().get();
        shadowOf(desc).clickMenuItem(R.id.shareWorkout);
        Intent chooser = shadowOf(desc).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);

        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnImportWorkout);
        field().setText("not a workout");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.alert_data_import_fail) + " (Code 110)", ShadowToast.getTextOfLatestToast());

        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("w", shared));
        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnImportWorkout);
        assertTrue(text(dialog().getWindow().getDecorView()).contains("\"Mine\" with 2"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.alert_data_import_ok), ShadowToast.getTextOfLatestToast());
        String copy = one("select max(ID) from workouts where name = 'Mine'");
        assertFalse(String.valueOf(mine).equals(copy));
        assertEquals("1 " + exo, one("select group_concat(ID_Exo, ' ') from (select ID_Exo from workout_exo where ID_Workout = " + copy + " order by position)"));
    }
}
