/*
 * Robolectric tests that drive the workouts tab of MainActivity through its views and dialogs,
 * then check the outcome in the database behind ProFitDbHelper. Each test first opens the tab with
 * workoutsTab() or start(), which also sets the activity field a that row() and the clicks rely
 * on. row() lays out the list to find a row by its text, field() and choose() act on the dialog
 * shown last, and one() reads a single value back by SQL. Started activities are read off the
 * shadow's queue of intents, and idleFor advances the main looper so that tasks posted with a
 * delay run before a query. The import test feeds hand-built share texts to importWorkouts and
 * expects a distinct code for each broken part.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.InputUtils;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import app.workouts.NameDialogListener;
import app.workouts.WorkoutsFragment;

import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.WorkoutStart;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WorkoutsTabTest extends AppTestBase {

    /**
     * Activity of the current test, set by workoutsTab() and by the average test; row() and the
     * string lookups read it, so it must be set before they run.
     */
    private MainActivity a;

    /** A new badge plays a sound; let MediaPlayer.create find media for every source. */
    @Before
    public void soundsPlay() {
        // MediaInfo(100, 0) gives every source a 100 ms length and no preparation delay, so
        // creating a player for the badge sound finds media instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static void idleFor(int ms) {
        // Moves the main looper's clock forward by ms and runs each task that falls due; the tests
        // use 600 to let tasks posted after a change finish before the database is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private WorkoutsFragment workoutsTab() throws Exception {
        a = start();
        click(a, R.id.action_workouts);
        // The 100 ms idle lets the fragment switch and the first load of the list run before the
        // fragment is looked up.
        idleFor(100);
        // The cast fails if the container holds some other fragment, for example when the click
        // did not switch tabs.
        return (WorkoutsFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The list row showing this text (a group header or a workout). */
    private View row(String t) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_all_workouts);
        // A RecyclerView only binds rows that fit its height, so an exact 1080 by 20000 px layout
        // makes every row a child before the search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matches by substring and returns the first hit in list order, so a header whose text
            // contains t wins over a later workout row.
            if (text(rv.getChildAt(i)).contains(t)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + t + " in\n" + text(rv));
    }

    private static String one(String sql) {
        Cursor c = ProFitDbHelper.getInstance(null).rawQuery2(sql);
        // Gives the first column of the first row as text, or null when there is no row; count(*)
        // therefore yields "0" rather than null.
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    /** The text field of the dialog shown last. */
    private static EditText field() {
        return find(dialog().getWindow().getDecorView());
    }

    private static EditText find(View v) {
        // Searches the children depth-first before the view itself and returns the first EditText
        // found; when there is none, field() returns null and the caller's setText throws.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = find(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    private static String shownDialog() {
        return text(dialog().getWindow().getDecorView());
    }

    /** Picks an item of the single-choice dialog shown last and confirms. */
    private static void choose(int item) {
        // Clicks the item at that position through the shadow, which checks it, then the positive
        // button confirms the choice; positions follow the order of the dialog's items.
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(item);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void groupsExpandAndAreAddedRenamedAndDeleted() throws Exception {
        workoutsTab();
        String predefined = a.getString(R.string.title_predefined);
        // Tapping a header toggles the group, and its expanded state is stored in
        // SharedPreferences under the group's title; the never-done text is then found among its
        // rows.
        row(predefined).performClick();
        idle();
        assertTrue(a.getSharedPreferences("expanded_group_prefs", Context.MODE_PRIVATE).getBoolean(predefined, false));
        row(a.getString(R.string.text_never_done));

        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnAddGroup);
        field().setText("Legs");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", one("select count(*) from workouts_group where name = 'Legs'"));
        row(a.getString(R.string.text_never_done)); // still open after the reload

        row("Legs").performLongClick();
        // Item 0 of a group's long-click menu opens a second dialog with a name field for the new
        // name.
        choose(0);
        field().setText("Arms");
        press(DialogInterface.BUTTON_POSITIVE);
        idleFor(600);
        assertEquals("1", one("select count(*) from workouts_group where name = 'Arms'"));

        // Moves workout 3 into Arms directly in the database so that the delete has a member to
        // relocate.
        ProFitDbHelper.getInstance(null).getWritableDatabase().execSQL("update workouts set group_ID = (select ID from workouts_group where name = 'Arms') where ID = 3");
        row("Arms").performLongClick();
        choose(1);
        idleFor(600);
        assertEquals("0", one("select count(*) from workouts_group where name = 'Arms'"));
        // Deleting the group keeps its workout and puts it in group 2.
        assertEquals("2", one("select group_ID from workouts where ID = 3"));
    }

    @Test
    public void workoutsAreCreatedOpenedStartedCopiedMovedAndDeleted() throws Exception {
        workoutsTab();
        ProFitDbHelper db = ProFitDbHelper.getInstance(null);
        long mine = db.insertWorkout("Mine", 0, 2);
        // One exercise row (exercise 1 at position 0) keeps Mine from being refused as empty when
        // started, unlike Empty in startAndCreateChecks.
        db.insertWorkoutExo(1, (int) mine, 0, "10-10", "20-20", 2, 60, 90, 0, 0, "0", "");
        // The flag plus the 600 ms idle are what bring the rows inserted behind the open tab into
        // its list.
        SettingsStore.putBoolean("reload_workouts", true);
        idleFor(600);

        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnCreateWorkout);
        // getNextStartedActivity takes the intent off the queue, so each later check sees only
        // what was started after it.
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(DescWorkout.class.getName(), create.getComponent().getClassName());
        assertEquals("new_workout", create.getStringExtra("workout_id"));
        assertEquals("", create.getStringExtra(a.getString(R.string.key_workoutName)));
        click(a, R.id.btnWorkoutOnTheGo);
        // Starting an empty workout on the go is answered with a premium alert, and its positive
        // button opens Premium.
        assertTrue(shownDialog().contains(a.getString(R.string.alert_premium_empty_workout)));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Premium.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        row(a.getString(R.string.title_ungrouped)).performClick();
        idle();
        row("Mine").performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DescWorkout.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(mine), open.getStringExtra("workout_id"));
        // The group id travels with the intent; 2 is the group Mine was inserted into and is
        // listed under the ungrouped title.
        assertEquals(2, open.getIntExtra("workout_group_id", 0));
        // The icon_simple_workout view inside the row starts the workout directly instead of
        // opening its description.
        row("Mine").findViewById(R.id.icon_simple_workout).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkoutStart.class.getName(), go.getComponent().getClassName());
        assertEquals(String.valueOf(mine), go.getStringExtra("workout_id"));

        row("Mine").performLongClick();
        choose(0);
        assertTrue(shownDialog().contains(a.getString(R.string.alert_premium_add_exo)));
        row("Mine").performLongClick();
        // Item 1 opens a group picker, and its first entry moves Mine to group 1, where it is
        // found once the predefined header is expanded.
        choose(1);
        choose(0);
        assertEquals("1", one("select group_ID from workouts where ID = " + mine));
        idleFor(600);
        row(a.getString(R.string.title_predefined)).performClick();
        idle();
        row("Mine").performLongClick();
        choose(2);
        // Deletion is confirmed with the neutral button, not the positive one.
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
        // Builds the description screen with the same extras a row click sends, so its share menu
        // exports Mine.
        DescWorkout desc = Robolectric.buildActivity(DescWorkout.class, new Intent(a, DescWorkout.class)
                .putExtra(a.getString(R.string.key_workoutName), "Mine").putExtra("workout_id", String.valueOf(mine))
                .putExtra("workout_group_id", 2)).setup().get();
        shadowOf(desc).clickMenuItem(R.id.shareWorkout);
        Intent chooser = shadowOf(desc).getNextStartedActivity();
        // The share goes out as a chooser, and the text sits in EXTRA_TEXT of the wrapped intent.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);

        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnImportWorkout);
        // Before the clipboard holds a share, the import button opens a paste field; text without
        // ***** markers fails with code 110.
        field().setText("not a workout");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.alert_data_import_fail) + " (Code 110)", ShadowToast.getTextOfLatestToast());

        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("w", shared));
        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnImportWorkout);
        // With a share on the clipboard the paste field is skipped, and a confirm dialog names the
        // workout and its exercise count, here 2.
        assertTrue(shownDialog().contains("\"Mine\" with 2"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.alert_data_import_ok), ShadowToast.getTextOfLatestToast());
        String copy = one("select max(ID) from workouts where name = 'Mine'");
        // The import adds a new workout row instead of overwriting the exported one.
        assertFalse(String.valueOf(mine).equals(copy));
        // What the share wrote is read back row for row.
        String rows = "select group_concat(ID_Exo || ' ' || reps || ' ' || loads || ' ' || sets || ' ' || rest_sets || ' ' || rest_final, ';')"
                + " from (select * from workout_exo where ID_Workout = %s order by position)";
        // Both exercise rows come back in position order with the same exercise IDs, reps, loads,
        // sets and rests, so the second row still points at exercise exo.
        assertEquals("1 10-10 20-20 2 60 90;" + exo + " 8-8 30-30 2 60 90", one(String.format(rows, copy)));
    }

    /** Shared text around an exported workout body, as DescWorkout writes it. */
    private static String shared(String body) {
        // Mirrors the share format: a title line, then InputUtils.encrypt(body) between two *****
        // markers.
        return "A ProFit workout\n*****\n" + InputUtils.encrypt(body) + "*****\n";
    }

    /** An export body with its check number. */
    private static String body(String rows, String exos) {
        // The section holds the workout name line W, the rows ended by @@, and the exercise list
        // inside {{ }} ended by °°.
        String section = "\nW\n" + rows + "{{" + exos + "}}\n";
        // The check number written after the closing marker is InputUtils.countDigits(section); a
        // number that does not match, such as 999, gives 101.
        return "\n##########" + section + "##########\n" + InputUtils.countDigits(section) + "\nend";
    }

    @Test
    public void importChecksGiveTheirErrorCodes() throws Exception {
        WorkoutsFragment f = workoutsTab();
        // A valid row of twelve fields split by ;; and ended by @@; its third field is later
        // replaced by x to get a row that passes the checks but can't be stored.
        String row = "1;;11;;0;;10;;20;;1;;60;;90;;0;;0;;0;; ;;@@";
        // 110 is text without markers; 111 and 112 have markers around content that is refused at
        // different steps.
        assertEquals(110, f.importWorkouts("no markers"));
        assertEquals(111, f.importWorkouts("*****A*****"));
        assertEquals(112, f.importWorkouts("*****/w==*****"));
        // Markers with nothing between them give 2.
        assertEquals(2, f.importWorkouts("a**********b"));
        // 3 is a body without the ########## marker, and 4 is an opening marker with nothing after
        // it.
        assertEquals(3, f.importWorkouts(shared("W\nno section")));
        assertEquals(4, f.importWorkouts(shared("W\n##########")));
        // 5 and 6 are a row with no ;; fields and a row with only three fields.
        assertEquals(5, f.importWorkouts(shared(body("no fields@@", "\u00b0\u00b0"))));
        assertEquals(6, f.importWorkouts(shared(body("1;;2;;3@@", "\u00b0\u00b0"))));
        // 100 lacks the closing marker and check number; 101 has both, but the number does not
        // match.
        assertEquals(100, f.importWorkouts(shared("\n##########\nW\n" + row + "{{\u00b0\u00b0}}\n")));
        assertEquals(101, f.importWorkouts(shared("\n##########\nW\n" + row + "{{\u00b0\u00b0}}\n##########\n999\n")));
        // 7 to 9 check the exercise list the same way: a list not ended by °°, an entry without
        // fields, and an entry with two fields.
        assertEquals(7, f.importWorkouts(shared(body(row, "NAN"))));
        assertEquals(8, f.importWorkouts(shared(body(row, "no fields\u00b0\u00b0"))));
        assertEquals(9, f.importWorkouts(shared(body(row, "1;;2\u00b0\u00b0"))));
        // 0 means every check passed; nothing is written until the positive button of the confirm
        // dialog is pressed.
        assertEquals(0, f.importWorkouts(shared(body(row, "4;;Rope pull;;d;;p;;\u00b0\u00b0"))));
        press(DialogInterface.BUTTON_POSITIVE);
        // Entry 4 adds the exercise Rope pull exactly once, with an ID above 300.
        assertEquals("1", one("select count(*) from exos where name = 'Rope pull' and ID > 300"));
        assertEquals("1", one("select count(*) from workouts where name = 'W'"));
        // A row that can't be stored is reported, not shown as a success.
        assertEquals(0, f.importWorkouts(shared(body(row.replace("1;;11;;0", "1;;11;;x"), "\u00b0\u00b0"))));
        press(DialogInterface.BUTTON_POSITIVE);
        // The row that can't be stored surfaces after confirming, as code 14 in the fail toast.
        assertEquals(a.getString(R.string.alert_data_import_fail) + " (Code 14)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupNamesAreMadeUnique() throws Exception {
        WorkoutsFragment f = workoutsTab();
        for (String name : new String[]{"Legs", "Legs", "Legs", "", "Arms ", "Arms", "Arms"}) {
            EditText input = new EditText(a);
            input.setText(name);
            new NameDialogListener(f, input, 0).onClick(null, 0);
        }
        // A taken name gets spaces appended until it is free: the second Legs becomes "Legs " and
        // the third "Legs  ". "Arms " is stored as typed, so the first Arms is free and the next
        // skips "Arms" and "Arms " to "Arms  ". An empty name ends up as one space, and reading
        // only IDs above 2 skips groups 1 and 2.
        assertEquals("Legs|Legs |Legs  | |Arms |Arms|Arms  ", one("select group_concat(name, '|') from (select name from workouts_group where ID > 2 order by ID)"));
    }

    @Test
    public void averageDurationCountsTheLastFiveSessions() throws Exception {
        // Only starts the app; the tab is opened after the relaunch, once the rows exist.
        start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(null);
        long w = db.insertWorkout("Timed", 0, 2);
        int[] durations = {9000, 100, 200, 300, 400};
        for (int i = 0; i < durations.length; i++) {
            // Five rows under the fourth-argument keys 1000 to 1004, one duration each.
            db.insertPerf(1, (int) w, 1, 1000 + i, "1", "1", "1", "1", durations[i], 0, 0);
        }
        db.insertPerf(1, (int) w, 1, 2000, "1", "1", "1", "1", 500, 0, 0);
        db.insertPerf(2, (int) w, 2, 2000, "1", "1", "1", "1", 700, 0, 0);
        click(a = (MainActivity) Launcher.launch(), R.id.action_workouts);
        // 320 = (100+200+300+400+600)/5: the oldest key, 1000 with 9000, falls out of the last
        // five, and key 2000 counts as 600, the mean of its rows 500 and 700.
        assertEquals("320", one("select avg_length from workouts where ID = " + w));
        // A workout with no rows gets 0, and the update leaves the group of the timed workout at
        // 2.
        assertEquals("0", one("select avg_length from workouts where ID = 1"));
        assertEquals("2", one("select group_ID from workouts where ID = " + w));
    }

    @Test
    public void startAndCreateChecks() throws Exception {
        workoutsTab();
        ProFitDbHelper db = ProFitDbHelper.getInstance(null);
        long empty = db.insertWorkout("Empty", 0, 2);
        long broken = db.insertWorkout("Broken", 0, 2);
        // Rows 0 and 2 carry 2 and "1" in the ninth and eleventh arguments, while row 1 between
        // them carries 0 and "0"; the start check reports this mix as a corrupted order.
        db.insertWorkoutExo(1, (int) broken, 0, "10", "20", 1, 60, 90, 2, 0, "1", "");
        db.insertWorkoutExo(2, (int) broken, 1, "10", "20", 1, 60, 90, 0, 0, "0", "");
        db.insertWorkoutExo(3, (int) broken, 2, "10", "20", 1, 60, 90, 2, 0, "1", "");
        SettingsStore.putBoolean("reload_workouts", true);
        idleFor(600);
        row(a.getString(R.string.title_ungrouped)).performClick();
        idle();
        row("Empty").findViewById(R.id.icon_simple_workout).performClick();
        assertTrue(shownDialog().contains(a.getString(R.string.alert_empty_workout)));
        row("Broken").findViewById(R.id.icon_simple_workout).performClick();
        assertTrue(shownDialog().contains(a.getString(R.string.text_corrupted_order)));
        press(DialogInterface.BUTTON_POSITIVE);
        // Accepting the corrupted-order warning still starts Broken.
        assertEquals(String.valueOf(broken), shadowOf(a).getNextStartedActivity().getStringExtra("workout_id"));

        db.insertWorkout("Third", 0, 2);
        click(a, R.id.fabAddWorkouts_Workouts_Tabs);
        click(a, R.id.btnCreateWorkout);
        // With Empty, Broken and Third inserted, creating a workout is refused with the pro alert,
        // whereas with only Mine inserted it went through.
        assertTrue(shownDialog().contains(a.getString(R.string.alert_pro_workout)));
        db.insertWorkout("Fourth", 0, 2);
        row("Broken").findViewById(R.id.icon_simple_workout).performClick();
        // After Fourth is inserted even starting is refused, and the count 4 is put into the
        // message.
        assertTrue(shownDialog().contains(String.format(a.getString(R.string.alert_pro_workouts), "4")));
        // Nothing was started since the Broken start intent was taken off the queue.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
