/*
 * Exercises the workout and exercise editors end to end under Robolectric, checking on-screen
 * text, started intents and the SQLite rows behind them through rows(). Tests begin with start(),
 * then reach other screens in one of two ways. Either they click through the UI and call open(),
 * which builds the activity named by the last started intent, or they build an activity straight
 * from a hand-made intent with launch() or preview(). Interactions are followed by settle() or
 * idle() so posted work and layout finish before the next lookup, and dialogs are answered with
 * press() in the order they appear. Premium-only paths are reached by setting the SettingsStore
 * flag "running".
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.InputUtils;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsanix.profit.views.AddExerciseExoList;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.DescWorkout;
import com.ralsanix.profit.views.EditExerciseExoList;
import com.ralsanix.profit.views.EditExerciseWorkout;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.ShowExoCharts;
import com.ralsanix.profit.views.WorkoutStart;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.ForType;

/** Editing workouts and exercises: DescWorkout, ChooseExercise, EditExerciseWorkout, AddExerciseExoList, EditExerciseExoList. */
@Config(qualifiers = "h1500dp", shadows = WorkoutEditingTest.AtNameResources.class)
public class WorkoutEditingTest extends AppTestBase {

    /**
     * The muscle buttons look their backgrounds up as getIdentifier("@drawable/name", ...), which
     * Android reads; Robolectric's resource table does not take the leading "@".
     */
    @Implements(Resources.class)
    public static class AtNameResources extends ShadowResources {
        /**
         * The real Resources being shadowed, injected by Robolectric so the direct call below can
         * reach its own getIdentifier.
         */
        @RealObject Resources self;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            return reflector(Direct.class, self).getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
        }

        /**
         * direct = true makes calls through this interface skip the shadow, so getIdentifier does
         * not call itself again.
         */
        @ForType(value = Resources.class, direct = true)
        interface Direct {
            int getIdentifier(String name, String defType, String defPackage);
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void descWorkoutCreatesRenamesRegroupsSharesAndDeletesAWorkout() throws Exception {
        MainActivity main = start();
        // A third group, so the spinner has an entry at position 2 to pick later; the new workout
        // starts in group 2.
        db().insertWorkoutGroup("Strength");
        tab(main, R.id.action_workouts);
        click(main, R.id.fabAddWorkouts_Workouts_Tabs);
        click(main, R.id.btnCreateWorkout);
        ActivityController<DescWorkout> screen = open(main, DescWorkout.class);
        DescWorkout desc = screen.get();
        // Creating the screen already inserts the workout: id 11, an empty name ("11||2" rather
        // than "null") and group 2.
        assertEquals("11||2", rows("select id, name, group_id from workouts where id > 10"));
        assertEquals("25", rows("select level from user"));

        setText(desc, R.id.txtInputWorkout, "Push day");
        click(desc, R.id.fabAddExercise_Workouts_Tabs);
        click(desc, R.id.btnCreateExo);
        AddExerciseExoList add = open(desc, AddExerciseExoList.class).get();
        setText(add, R.id.txtInputExoNameAddExo, "Ring dip");
        click(add, R.id.Muscle5);
        click(add, R.id.btnExoDescValid);
        EditExerciseWorkout edit = open(add, EditExerciseWorkout.class).get();
        click(edit, R.id.btnLoadsAdd);
        click(edit, R.id.btnLoadsAdd);
        click(edit, R.id.btnExoValid);
        // Pausing and resuming makes the description screen show the exercise the editor just
        // saved.
        screen.pause().resume();
        settle();
        // Two load steps of 0.5 from 0 give 1 kg. The volume is 3 sets x 10 reps x 1 kg = 30 kg,
        // and the rests are the defaults of 90 s and 150 s.
        assertEquals("Ring dip 3x10 3x1 kg 01:30 | 02:30", text(desc.findViewById(R.id.recycler_view_workouts)));
        assertEquals("30kg", text(desc.findViewById(R.id.txt_exo_volume)));
        assertEquals("~ 07min", text(desc.findViewById(R.id.txt_exo_avg_time)));

        tap(desc, "Ring dip");
        Intent row = shadowOf(desc).getNextStartedActivity();
        assertEquals(EditExerciseWorkout.class.getName(), row.getComponent().getClassName());
        // Tapping the row packs sets, reps and load as "3x10x1" and the rests as "between | final"
        // text.
        assertEquals("desc_workout 3x10x1 01:30 | 02:30 0", row.getStringExtra("sender") + " " + row.getStringExtra("exo_reps")
                + " " + row.getStringExtra("exo_rest") + " " + row.getIntExtra("position", -1));

        Spinner group = desc.findViewById(R.id.spin_group);
        // Position 2 is the group inserted above. Choosing it and leaving stores group_id 3
        // together with the typed name.
        assertEquals("Strength", group.getItemAtPosition(2));
        group.setSelection(2);
        idle();
        // The name and group are saved on the way out, so the row is read only after the screen
        // finishes.
        desc.onBackPressed();
        assertTrue(desc.isFinishing());
        assertEquals("Push day|3", rows("select name, group_id from workouts where id = 11"));

        // Switching tabs away and back makes the list show the renamed workout under its new
        // group.
        tab(main, R.id.action_exercises);
        tab(main, R.id.action_workouts);
        tap(main, "Strength");
        tap(main, "Push day");
        desc = open(main, DescWorkout.class).get();
        shadowOf(desc).clickMenuItem(R.id.shareWorkout);
        Intent share = shadowOf(desc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text splits on a line of five asterisks: the import instructions come first,
        // then an encoded payload. InputUtils.decrypt turns the payload back into the plain
        // export, which starts with the name and the exercise fields joined by ";;".
        String[] parts = share.getStringExtra(Intent.EXTRA_TEXT).split("\\*\\*\\*\\*\\*\n");
        assertEquals(desc.getString(R.string.text_import_workout_instructions) + "\n", parts[0]);
        assertTrue(InputUtils.decrypt(parts[1]).startsWith("\n##########\nPush day\n301;;11;;0;;10;;1;;3;;90;;150;;"));

        // Without premium the copy is refused: after confirming, the premium alert appears, its OK
        // opens the Premium screen, and still only one user workout exists.
        shadowOf(desc).clickMenuItem(R.id.copyWorkout);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(desc.getString(R.string.alert_premium_add_exo), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Premium.class.getName(), shadowOf(desc).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", rows("select count(*) from workouts where id > 10"));
        SettingsStore.putBoolean("running", true);
        // With running set, the copy becomes workout 12, named with a " - copy" suffix and holding
        // the same exercise row.
        shadowOf(desc).clickMenuItem(R.id.copyWorkout);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Push day - copy|301|10|1", rows("select name, id_exo, reps, loads from workouts join workout_exo"
                + " on workouts.id = id_workout where workouts.id = 12"));

        click(desc, R.id.fabAddExercise_Workouts_Tabs);
        click(desc, R.id.btnAddExo);
        Intent pick = shadowOf(desc).getNextStartedActivity();
        assertEquals(ChooseExercise.class.getName(), pick.getComponent().getClassName());
        // The add button hands the chooser the sender "choose" and this workout's id 11.
        assertEquals("choose 11", pick.getStringExtra("sender") + " " + pick.getStringExtra("workout_id"));

        shadowOf(desc).clickMenuItem(R.id.deleteWorkout);
        // Delete is confirmed with the neutral button, leaving only the copy, id 12.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(desc.isFinishing());
        assertEquals("12", rows("select id from workouts where id > 10"));
    }

    @Test
    public void chooseExerciseBrowsesSearchesAndPicksForItsSender() throws Exception {
        MainActivity main = start();
        SettingsStore.putBoolean("running", true); // the workout on the go is premium
        tab(main, R.id.action_workouts);
        click(main, R.id.fabAddWorkouts_Workouts_Tabs);
        click(main, R.id.btnWorkoutOnTheGo);
        ChooseExercise choose = open(main, ChooseExercise.class).get();
        // The workout created for the on-the-go session is known only through this extra, which
        // the later checks compare against.
        String workoutId = choose.getIntent().getStringExtra("workout_id");

        // The search item toggles between the search results and the category list: the first
        // click hides the category list, the second shows it again.
        shadowOf(choose).clickMenuItem(R.id.search_exercise_selection);
        setText(choose, R.id.txtSearchExo_choose, "curl");
        settle();
        String found = text(choose.findViewById(R.id.recycler_view_search_exercise_choose));
        assertTrue(found, found.contains("Barbell curl") && !found.contains("Crunches"));
        assertEquals(View.GONE, choose.findViewById(R.id.recycler_view_choose_exercise).getVisibility());
        shadowOf(choose).clickMenuItem(R.id.search_exercise_selection);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.recycler_view_choose_exercise).getVisibility());

        // Creating an exercise from here forwards the add sender, the chooser's own sender and the
        // workout id.
        click(choose, R.id.fabAddExercise_Choose_exo);
        Intent create = shadowOf(choose).getNextStartedActivity();
        assertEquals(AddExerciseExoList.class.getName(), create.getComponent().getClassName());
        assertEquals("add_exo_from_choose_exo chooseFromEmpty " + workoutId, create.getStringExtra("add_sender") + " "
                + create.getStringExtra("sender") + " " + create.getStringExtra("workout_id"));

        // Picking from the category list finishes the chooser and opens the editor with exercise
        // id 2 and the chooser's sender.
        tap(choose, "Abs");
        tap(choose, "Crunches");
        assertTrue(choose.isFinishing());
        EditExerciseWorkout edit = open(choose, EditExerciseWorkout.class).get();
        assertEquals("chooseFromEmpty 2", edit.getIntent().getStringExtra("sender") + " " + edit.getIntent().getIntExtra("id_exo", 0));
        // The notes card shows here because running is set; the predefined-workout test sees it
        // hidden without that flag.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.workout_do_note_card).getVisibility());
        setText(edit, R.id.txtInputDoNotes, "Slow");
        click(edit, R.id.btnExoValid);
        // Saved with the defaults (position 0, 10 reps, load 0, 3 sets, 90 s and 150 s rests) plus
        // the typed note.
        assertEquals("2|0|10|0|3|90|150|Slow", rows("select id_exo, position, reps, loads, sets, rest_sets, rest_final, notes"
                + " from workout_exo where id_workout = ?", workoutId));
        // For this sender, saving goes straight on into a session for the same workout.
        Intent session = shadowOf(edit).getNextStartedActivity();
        assertEquals(WorkoutStart.class.getName(), session.getComponent().getClassName());
        assertTrue(session.getBooleanExtra("workout_on_the_go", false));
        assertEquals(workoutId, session.getStringExtra("workout_id"));
    }

    @Test
    public void editExerciseWorkoutStepsTheValuesAndSavesTheRow() throws Exception {
        MainActivity main = start();
        // Row id of workout 1's first exercise, used to attach a past performance and later to
        // read the saved row back.
        String rowId = rows("select id from workout_exo where id_workout = 1 and position = 0");
        // The past goal and done values, 12-11-9 reps and 30-30-32.5 load, show up as the previous
        // loads in the editor.
        db().insertPerf(7, 1, Integer.parseInt(rowId), 20240101, "12-12-10", "12-11-9", "30-30-30", "30-30-32.5", 0, 0, 0);
        tab(main, R.id.action_workouts);
        tap(main, "Predefined workouts");
        tap(main, "Chest & triceps");
        DescWorkout desc = open(main, DescWorkout.class).get();
        tap(desc, "Barbell bench press");
        EditExerciseWorkout edit = open(desc, EditExerciseWorkout.class).get();
        assertTrue(text(edit.findViewById(R.id.previous_loads_edit_exo)).endsWith("12-11-9 30-30-32.5"));
        assertEquals(View.GONE, edit.findViewById(R.id.workout_do_note_card).getVisibility()); // notes are premium
        // Order is sets, reps, load, rest between sets and final rest.
        assertEquals("3 12 30 02:00 03:00", fields(edit));

        click(edit, R.id.btnSetAdd);
        click(edit, R.id.btnRepsSub);
        click(edit, R.id.btnLoadsAdd);
        click(edit, R.id.btnRestBetweenSetsAdd);
        click(edit, R.id.btnRestFinalSub);
        // Each button is one step. Sets go from 3 to 4, reps from 12 to 11 and load from 30 to
        // 30.5. The rest between sets goes from 02:00 to 02:15 and the final rest from 03:00 to
        // 02:45.
        assertEquals("4 11 30.5 02:15 02:45", fields(edit));
        // The volume is 4 x 11 x 30.5 = 1342 kg.
        assertEquals("1 342kg", text(edit.volumeText));

        click(edit, R.id.chk_superset);
        assertEquals(View.VISIBLE, edit.supersetSpinner.getVisibility());
        click(edit, R.id.chk_same_reps);
        settle();
        RecyclerView perSet = edit.findViewById(R.id.recycler_view_reps_load);
        // Per-set mode lists each of the four sets with the current reps and load.
        assertEquals("4 11 30.5 11 30.5 11 30.5 11 30.5", text(edit.findViewById(R.id.rv_card)));
        // Set 1's reps step up to 12 and set 4's load steps down to 30.
        perSet.getChildAt(0).findViewById(R.id.btnRepsAdd_rv).performClick();
        perSet.getChildAt(3).findViewById(R.id.btnLoadsSub_rv).performClick();
        EditText light = perSet.getChildAt(2).findViewById(R.id.Loads_txt_input_rv);
        light.setText("0.3");
        // Stepping 0.3 down by 0.5 would go below zero, so the press leaves the value as it is.
        perSet.getChildAt(2).findViewById(R.id.btnLoadsSub_rv).performClick();
        assertEquals("0.3", light.getText().toString()); // no negative load
        // Restored before saving, so set 3 is saved at 30.5.
        light.setText("30.5");

        edit.onBackPressed();
        assertEquals(edit.getString(R.string.text_save), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        // Per-set values are joined by "-" and the rests are stored in seconds (02:15 = 135, 02:45
        // = 165). The ticked superset gives type 2 with type_data 1.
        assertEquals("12-11-11-11|30.5-30.5-30.5-30|4|135|165|2|1", rows("select reps, loads, sets, rest_sets, rest_final, type,"
                + " type_data from workout_exo where id = ?", rowId));

        // a load below 1 keeps its fraction when the field is left
        edit.loadsInput.setText("0.5");
        // Calling the focus listener directly runs the same formatting as leaving the field, which
        // shows 0.5 with two decimals.
        edit.loadsInput.getOnFocusChangeListener().onFocusChange(edit.loadsInput, false);
        assertEquals("0.50", edit.loadsInput.getText().toString());
    }

    @Test
    public void addExerciseExoListSavesANewExerciseWithItsPicture() throws Exception {
        MainActivity main = start();
        tab(main, R.id.action_exercises);
        click(main, R.id.fabAddExercise_Exo_Tab);
        AddExerciseExoList add = open(main, AddExerciseExoList.class).get();
        // An empty name is refused with an alert before anything is saved.
        setText(add, R.id.txtInputExoNameAddExo, "");
        click(add, R.id.btnExoDescValid);
        assertEquals(add.getString(R.string.alert_empty_exo), message());
        press(DialogInterface.BUTTON_POSITIVE);

        setText(add, R.id.txtInputExoNameAddExo, "Cable fly");
        setText(add, R.id.txtInputExoDescAddExo, "Pull the handles together");
        click(add, R.id.Muscle2);
        click(add, R.id.image_add_edit_exo);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Tells Robolectric's bitmap decoder that the image at this uri is 3000x2000, with no real
        // file behind it.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 3000, 2000);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Bitmap shown = ((BitmapDrawable) add.exoImage.getDrawable()).getBitmap();
        // 3000x2000 halves to 1500x1000, which is still over 1200 wide, so it halves again to
        // 750x500.
        assertEquals("750x500", shown.getWidth() + "x" + shown.getHeight()); // halved until 1200 px at most
        File picture = new File(add.picturePath);
        // The picked image is copied into the app's files directory under a JPEG_ name ending in
        // .jpg.
        assertEquals(add.getFilesDir(), picture.getParentFile());
        assertTrue(picture.getName(), picture.getName().startsWith("JPEG_") && picture.getName().endsWith(".jpg") && picture.length() > 0);

        click(add, R.id.btnExoDescValid);
        assertTrue(add.isFinishing());
        // The new exercise gets id 301, muscle 2 as its category and the copied file's path as its
        // picture.
        assertEquals("2|Cable fly|Pull the handles together|" + picture, rows("select id_category, name, description, picture"
                + " from exos where id = 301"));
        assertEquals("25", rows("select level from user"));
        assertTrue(SettingsStore.getBoolean("reload_ex", false));
        assertNull(shadowOf(add).getNextStartedActivity()); // no workout asked for it
    }

    @Test
    public void editExerciseExoListEditsAUserExerciseAndDeletesItEverywhere() throws Exception {
        MainActivity main = start();
        // The user exercise sits at position 1, between exercises 7 and 8, and also has a perf
        // row, so deletion can be seen in each table.
        int exo = (int) db().insertExoGetId(2, "Cable fly", "Pull", String.valueOf(R.drawable.exo_unknown));
        int workout = (int) db().insertWorkout("Chest", 0, 2);
        db().insertWorkoutExo(7, workout, 0, "10", "20", 3, 60, 90, 0, 0, "0", "");
        db().insertWorkoutExo(exo, workout, 1, "10", "20", 3, 60, 90, 0, 0, "0", "");
        db().insertWorkoutExo(8, workout, 2, "10", "20", 3, 60, 90, 0, 0, "0", "");
        db().insertPerf(exo, workout, 2, 20240101, "10", "10", "20", "20", 0, 0, 0);
        tab(main, R.id.action_exercises);

        tap(main, "Abs");
        tap(main, "Crunches");
        // A built-in exercise opens read-only: the name is disabled, a notice is shown, there is
        // no save button and the menu has a single item.
        EditExerciseExoList builtIn = open(main, EditExerciseExoList.class).get();
        assertFalse(builtIn.nameInput.isEnabled());
        assertEquals(View.VISIBLE, builtIn.findViewById(R.id.exo_cannot_edit).getVisibility());
        assertEquals(View.GONE, builtIn.findViewById(R.id.btnExoDescValid).getVisibility());
        assertEquals(1, shadowOf(builtIn).getOptionsMenu().size());
        setText(builtIn, R.id.txtInputExoNameAddExo, "Sit-ups");
        builtIn.onBackPressed();
        assertTrue(builtIn.isFinishing());

        tap(main, "Abs");
        tap(main, "Chest");
        tap(main, "Cable fly");
        EditExerciseExoList edit = open(main, EditExerciseExoList.class).get();
        setText(edit, R.id.txtInputExoNameAddExo, "Cable crossover");
        // Muscle3 moves the exercise into category 3.
        click(edit, R.id.Muscle3);
        edit.onBackPressed();
        assertEquals(edit.getString(R.string.text_save), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        assertEquals("3|Cable crossover|Pull", rows("select id_category, name, description from exos where id = ?", exo));
        assertTrue(SettingsStore.getBoolean("reload_ex", false));

        tab(main, R.id.action_workouts);
        tab(main, R.id.action_exercises);
        // The renamed exercise is now listed under Back, the category chosen above.
        tap(main, "Back");
        tap(main, "Cable crossover");
        edit = open(main, EditExerciseExoList.class).get();
        shadowOf(edit).clickMenuItem(R.id.stats_exo);
        Intent charts = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShowExoCharts.class.getName(), charts.getComponent().getClassName());
        assertEquals(exo, charts.getIntExtra("id_exo", 0));
        // The exercise screen's delete item reuses the id of the workout screen's delete.
        shadowOf(edit).clickMenuItem(R.id.deleteWorkout);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(edit.isFinishing());
        assertEquals("0 0", rows("select count(*) from exos where id = ?", exo) + " " + rows("select count(*) from perfs"));
        // Deleting removes the exercise, its perfs and its workout_exo row. Exercise 8 moves from
        // position 2 to 1, so the positions stay contiguous.
        assertEquals("7|0;8|1", rows("select id_exo, position from workout_exo where id_workout = ? order by position", workout));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void exampleWorkoutsAndOnlinePreviewsAreReadOnly() throws Exception {
        MainActivity main = start();
        tab(main, R.id.action_workouts);
        tap(main, "Predefined workouts");
        tap(main, "Chest & triceps");
        DescWorkout example = open(main, DescWorkout.class).get();
        // Predefined workout 1 cannot be renamed or regrouped, and offers no add button.
        assertFalse(example.nameInput.isEnabled() || example.groupSpinner.isEnabled());
        assertEquals(View.GONE, example.addExerciseFab.getVisibility());
        assertEquals("3 210kg ~ 36min", text(example.volumeText) + " " + text(example.avgTimeText));
        shadowOf(example).clickMenuItem(R.id.deleteWorkout);
        assertEquals(example.getString(R.string.alert_delete_workout_predef), message());
        // Predefined workouts get their own delete alert; the negative button cancels, and workout
        // 1 remains.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", rows("select count(*) from workouts where id = 1"));

        int workout = (int) db().insertWorkout("Shared legs", 0, 2);
        int exo = (int) db().insertExoGetId(7, "Sissy squat", " ", "0");
        db().insertWorkoutExo(exo, workout, 0, "10", "50", 3, 60, 90, 0, 0, "0", "");
        // An online preview is a workout already stored locally, opened with is_online set and
        // with the ids of the exercises added for it.
        DescWorkout preview = preview(workout, exo);
        assertEquals(1, shadowOf(preview).getOptionsMenu().size());
        assertEquals(R.id.downloadWorkout, shadowOf(preview).getOptionsMenu().getItem(0).getItemId());
        assertEquals(View.GONE, preview.findViewById(R.id.txtInputWorkout_layout).getVisibility());
        RecyclerView list = preview.findViewById(R.id.recycler_view_workouts);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.icon_drag_exo_workout).getVisibility());
        tap(preview, "Sissy squat");
        // Rows in a preview open no editor.
        assertNull(shadowOf(preview).getNextStartedActivity());
        click(preview, R.id.btnOnlineSessionDownload);
        assertEquals(preview.getString(R.string.alert_data_import_ok), ShadowToast.getTextOfLatestToast());
        Intent local = shadowOf(preview).getNextStartedActivity();
        // Downloading keeps the data, finishes the preview and reopens the workout as a normal
        // local screen.
        assertTrue(preview.isFinishing() && local.getComponent().getClassName().equals(DescWorkout.class.getName()));
        assertFalse(local.getBooleanExtra("is_online", true));

        preview(workout, exo).onBackPressed(); // left without downloading: the preview is removed
        assertEquals("0 0", rows("select count(*) from workouts where id = ?", workout) + " " + rows("select count(*) from exos where id = ?", exo));
    }

    @Test
    public void dragSwipeAndUndoKeepTheRowPositionsInOrder() throws Exception {
        MainActivity main = start();
        // Exercise 7 is plain. Exercises 8 and 13 form superset 1 (type 2, type_data "1") at
        // positions 1 and 2.
        int workout = (int) db().insertWorkout("Supersets", 0, 2);
        db().insertWorkoutExo(7, workout, 0, "10", "20", 3, 60, 90, 0, 0, "0", "");
        db().insertWorkoutExo(8, workout, 1, "10", "20", 3, 60, 90, 2, 0, "1", "");
        db().insertWorkoutExo(13, workout, 2, "10", "20", 3, 60, 90, 2, 0, "1", "");
        tab(main, R.id.action_workouts);
        tap(main, "My workouts");
        tap(main, "Supersets");
        DescWorkout desc = open(main, DescWorkout.class).get();
        RecyclerView list = desc.findViewById(R.id.recycler_view_workouts);
        String order = "select id_exo, position from workout_exo where id_workout = ? order by position";

        // Dragging the first row's handle down by 1.2 row heights leaves it between the two
        // superset members.
        touch(list, 0, R.id.icon_drag_exo_workout, 0, 1.2f); // below the first superset member
        assertEquals("8|0;7|1;13|2", rows(order, workout));
        desc.onBackPressed(); // the superset is split
        // Leaving with a split superset warns, and after OK the screen stays open.
        assertEquals(desc.getString(R.string.text_corrupted_order), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(desc.isFinishing());

        // Swiping row 1 (exercise 7) by 80% of its width removes it, and the remaining rows are
        // renumbered 0 and 1.
        touch(list, 1, R.id.icon_swipe_exo_workout, 0.8f, 0);
        assertEquals("8|0;13|1", rows(order, workout));
        assertEquals("Incline dumbbell press Dumbbell fly", String.join(" ", desc.exerciseNames));
        // The snackbar's undo action reinserts the removed exercise.
        desc.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        settle();
        assertEquals("8|0;13|1;7|2", rows(order, workout)); // undo puts it back at the end
        assertEquals("Incline dumbbell press Dumbbell fly Barbell bench press", String.join(" ", desc.exerciseNames));
        desc.onBackPressed();
        assertTrue(desc.isFinishing());
    }

    @Test
    public void savePathsFollowTheSender() throws Exception {
        start();
        int workout = (int) db().insertWorkout("Pairs", 0, 2);
        // Exercises 7 and 8 form superset 1; the second stores per-set reps and loads.
        db().insertWorkoutExo(7, workout, 0, "10", "20", 3, 60, 90, 2, 0, "1", "");
        db().insertWorkoutExo(8, workout, 1, "12-10-8", "30-30-30", 3, 60, 90, 2, 0, "1", "");
        String saved = "select id_exo, reps, loads, sets, rest_sets, rest_final, type, type_cd, type_data from workout_exo"
                + " where id_workout = ? order by position";

        // the workout's row: rewritten, and its superset takes the new set count and rests
        EditExerciseWorkout edit = launch(editIntent(workout, "desc_workout").putExtra("position", 0).putExtra("exo_reps", "3x10x20")
                .putExtra("exo_rest", "01:00 | 01:30").putExtra("superset", true).putExtra("superset_id", 1));
        // The exo_reps "3x10x20" seeds 3 sets, 10 reps and load 20. Two set steps make 5, and the
        // final rest step takes 01:30 to 01:45, that is 105 s.
        click(edit, R.id.btnSetAdd);
        click(edit, R.id.btnSetAdd);
        click(edit, R.id.btnRestFinalAdd);
        click(edit, R.id.btnExoValid);
        // The partner row takes the 5 sets and both rests. Its per-set lists grow from three
        // entries to five, the added ones being 12 and 30.
        assertEquals("7|10|20|5|60|105|2|0|1;8|12-10-8-12-12|30-30-30-30-30|5|60|105|2|0|1", rows(saved, workout));

        // picked from the list with a timed goal: appended, the time as its reps, the goal in type_cd
        edit = launch(editIntent(workout, "choose_exercise").putExtra("id_exo", 13));
        // In timer mode the goal spinner's index 1 is saved in type_cd. One timer step gives
        // 00:35, which is stored as the reps, with load 0 and the default sets and rests.
        click(edit, R.id.rbTimer);
        edit.timerGoalSpinner.setSelection(1);
        click(edit, R.id.btnTimerAdd);
        click(edit, R.id.btnExoValid);
        assertTrue(rows(saved, workout).endsWith(";13|00:35|0|3|90|150|0|1|0"));
        assertTrue(SettingsStore.getBoolean("just_added_exo", false));

        // added to a past session: one perf row for its date, one entry per set, no workout row
        edit = launch(editIntent(workout, "add_from_history").putExtra("id_exo", 8).putExtra("date", "20240105"));
        // Reps go from 10 to 9 and load from 0 to 0.5. The perf row carries ID_Workout_Exo -1 and
        // the given date, and its goal and done values match per set.
        click(edit, R.id.btnRepsSub);
        click(edit, R.id.btnLoadsAdd);
        click(edit, R.id.btnExoValid);
        assertEquals("8|-1|20240105|9-9-9|9-9-9|0.5-0.5-0.5|0.5-0.5-0.5", rows("select ID_Exo, ID_Workout_Exo, date, reps_goal,"
                + " reps_valid, loads_goal, loads_valid from perfs where ID_Workout = ?", workout));
        // Still three rows: adding to past sessions leaves the workout itself unchanged.
        assertEquals("3", rows("select count(*) from workout_exo where id_workout = ?", workout));
        // the same in per-set values: each set once
        edit = launch(editIntent(workout, "add_from_history").putExtra("id_exo", 13).putExtra("date", "20240106"));
        // With the per-set list shown, three sets of the default 10 reps give 10-10-10.
        click(edit, R.id.chk_same_reps);
        idle();
        click(edit, R.id.btnExoValid);
        assertEquals("10-10-10", rows("select reps_valid from perfs where ID_Exo = 13 and ID_Workout = ?", workout));
    }

    @Test
    public void addingDuringASessionKeepsSupersetMembersTogether() throws Exception {
        start();
        int workout = (int) db().insertWorkout("Session", 0, 2);
        db().insertWorkoutExo(7, workout, 0, "10", "20", 3, 60, 90, 0, 0, "0", "");
        db().insertWorkoutExo(8, workout, 1, "10", "20", 3, 60, 90, 2, 0, "1", "");
        db().insertWorkoutExo(13, workout, 2, "10", "20", 3, 60, 90, 2, 0, "1", "");
        // A chooser opened from a running session holds the current position and set, which must
        // be passed on with the pick.
        ChooseExercise chooser = Robolectric.buildActivity(ChooseExercise.class, new Intent(RuntimeEnvironment.getApplication(),
                ChooseExercise.class).putExtra("sender", "chooseFromSession").putExtra("workout_id", String.valueOf(workout))
                .putExtra("currentPosition", 2).putExtra("currentSet", 2)).setup().get();
        shadowOf(chooser).clickMenuItem(R.id.search_exercise_selection);
        setText(chooser, R.id.txtSearchExo_choose, "crunches");
        settle();
        tap(chooser, "Crunches"); // picked from the search list, the session's place goes on with it
        Intent picked = shadowOf(chooser).getNextStartedActivity();
        assertEquals("chooseFromSession " + workout + " 2 2", picked.getStringExtra("sender") + " " + picked.getStringExtra("workout_id")
                + " " + picked.getIntExtra("currentPosition", 0) + " " + picked.getIntExtra("currentSet", 0));

        assertNull(addInSession(workout, 1, 1, 1)); // superset 1 ends the workout: joins it
        assertNull(addInSession(workout, 1, 1, 2)); // a new superset
        assertEquals(string(R.string.alert_exo_not_added_1), addInSession(workout, 2, 1, 1)); // 1 no longer ends it
        assertEquals(string(R.string.alert_exo_not_added_2), addInSession(workout, 2, 2, 1)); // past its first set
        assertNull(addInSession(workout, 1, 1, 0)); // a plain exercise
        // The superset-1 join lands after 13 with type 2 and data 1, the new superset 2 follows
        // it, the two refused calls add nothing, and the plain exercise goes last.
        assertEquals("7|0|0;8|2|1;13|2|1;36|2|1;36|2|2;36|0|0", rows("select id_exo, type, type_data from workout_exo"
                + " where id_workout = ? order by position", workout));
        // Sorting by id gives insertion order, matching the order of the calls above.
        String[] ids = rows("select id from workout_exo where id_exo = 36 and id_workout = ? order by id", workout).split(";");
        // added_exo_id gets one entry per call, each followed by ";": the row id when the exercise
        // was added, 0 when it was refused.
        assertEquals(ids[0] + ";" + ids[1] + ";0;0;" + ids[2] + ";", SettingsStore.getString("added_exo_id", ""));
        assertTrue(SettingsStore.getBoolean("added_exo", false));
    }

    @Test
    public void holdingAStepButtonRepeatsItsStepUntilReleased() throws Exception {
        start();
        EditExerciseWorkout edit = launch(editIntent(1, "choose_exercise").putExtra("id_exo", 7));
        hold(edit.btnRepsAdd, 500); // +1 every 100 ms
        int reps = Integer.parseInt(edit.repsInput.getText().toString());
        // Above 11 means at least two steps from the default 10 landed while the button was held.
        assertTrue("reps " + reps, reps > 11);
        Thread.sleep(300);
        idle();
        assertEquals(reps, Integer.parseInt(edit.repsInput.getText().toString())); // released: it stopped
        hold(edit.btnLoadsAdd, 400); // +0.5 every 50 ms
        // At least two 0.5 steps from the default 0.
        assertTrue(edit.loadsInput.getText().toString(), Double.parseDouble(edit.loadsInput.getText().toString()) >= 1);
        hold(edit.btnSetSub, 600);
        assertEquals("1", edit.setsInput.getText().toString()); // one set at least
        click(edit, R.id.rbTimer);
        hold(edit.btnTimerSub, 1200);
        assertEquals("00:05", edit.timerInput.getText().toString()); // five seconds at least
    }

    // ------------------------------------------------------------------ helpers

    private static ProFitDbHelper db() {
        // Reads the static instance field; every test here runs start() before using it.
        return ProFitDbHelper.sInstance;
    }

    /** Rows of a query, columns joined by "|", rows by ";". */
    private static String rows(String sql, Object... args) {
        // Arguments become strings for rawQuery's selection args, so ints can be passed; a null
        // argument becomes the text "null".
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        StringBuilder out = new StringBuilder();
        try (Cursor c = db().getReadableDatabase().rawQuery(sql, values)) {
            while (c.moveToNext()) {
                if (out.length() > 0) out.append(';');
                // Every column is read with getString, so a NULL appends "null", while an empty
                // text stays empty, as in "11||2".
                for (int i = 0; i < c.getColumnCount(); i++) out.append(i > 0 ? "|" : "").append(c.getString(i));
            }
        }
        return out.toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Lets posted work and the next layout pass run. */
    private static void settle() {
        // Advances the paused main looper by 50 ms, running every task due within that window, not
        // only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Takes the last activity started from the given one, checks its class and runs a new activity
     * with that intent through setup(); it throws if nothing was started.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        settle();
        return controller;
    }

    /**
     * Builds the editor straight from an intent, skipping the screens that would normally start
     * it.
     */
    private static EditExerciseWorkout launch(Intent intent) {
        EditExerciseWorkout activity = Robolectric.buildActivity(EditExerciseWorkout.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Shared extras: sender, the workout id as a string, a display name and a picture resource id
     * as a string. Callers add the rest.
     */
    private static Intent editIntent(int workout, String sender) {
        return new Intent(RuntimeEnvironment.getApplication(), EditExerciseWorkout.class).putExtra("sender", sender)
                .putExtra("workout_id", String.valueOf(workout)).putExtra(string(R.string.key_exoName), "Exercise")
                .putExtra(string(R.string.key_exo_pic_id), String.valueOf(R.drawable.exo_unknown));
    }

    /**
     * Opens the workout as an online preview. added_ids names the exercises made for it, which
     * leaving without downloading removes along with the workout.
     */
    private static DescWorkout preview(int workout, int addedExo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescWorkout.class)
                .putExtra(string(R.string.key_workoutName), "Shared legs").putExtra("workout_id", String.valueOf(workout))
                .putExtra("workout_group_id", 2).putExtra("is_online", true)
                .putStringArrayListExtra("added_ids", new ArrayList<>(Arrays.asList(String.valueOf(addedExo))));
        DescWorkout activity = Robolectric.buildActivity(DescWorkout.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Adds exercise 36 while a session stands at currentPosition/currentSet; returns the refusal toast or null. */
    private static String addInSession(int workout, int currentPosition, int currentSet, int superset) {
        EditExerciseWorkout edit = launch(editIntent(workout, "chooseFromSession").putExtra("id_exo", 36)
                .putExtra("currentPosition", currentPosition).putExtra("currentSet", currentSet));
        // A superset of 0 adds a plain exercise; 1 or more ticks the box and picks spinner entry
        // superset - 1.
        if (superset > 0) {
            click(edit, R.id.chk_superset);
            edit.supersetSpinner.setSelection(superset - 1);
        }
        // Reset first, so a null result means this save showed no toast.
        ShadowToast.reset();
        click(edit, R.id.btnExoValid);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        settle();
    }

    /** Taps the list row or button that shows this text. */
    private static void tap(Activity activity, String label) {
        // Searches the whole window for a TextView whose text equals the label exactly.
        View v = find(activity.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError(label + " not shown in\n" + Launcher.window(activity));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The loop above climbs from the label to the nearest ancestor with a click listener; if
        // none has one, the topmost view reached is clicked.
        v.performClick();
        settle();
    }

    /**
     * Depth-first: the first exact match in child order wins.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void setText(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String fields(EditExerciseWorkout edit) {
        return edit.setsInput.getText() + " " + edit.repsInput.getText() + " " + edit.loadsInput.getText() + " "
                + edit.restSetsInput.getText() + " " + edit.restFinalInput.getText();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Puts a finger on a handle of a row and moves it by fractions of the row's width and height. */
    private static void touch(RecyclerView list, int row, int handle, float dx, float dy) {
        // The row must be bound, since findViewHolderForAdapterPosition returns null otherwise.
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        View grip = item.findViewById(handle);
        int[] at = new int[2];
        int[] origin = new int[2];
        grip.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Coordinates are relative to the list: the handle's centre minus the list's offset in the
        // window.
        float x = at[0] - origin[0] + grip.getWidth() / 2f;
        float y = at[1] - origin[1] + grip.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of a sixth of the distance each, 20 ms apart, with idles between them. The up
        // event lands at the full offset.
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
                    x + step * dx * item.getWidth() / 6, y + step * dy * item.getHeight() / 6, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx * item.getWidth(), y + dy * item.getHeight(), 0));
        // A second of looper time lets the drop or swipe and the database update that follows
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Presses a button for some time, then lifts the finger and lets the repeat see it. */
    private static void hold(View button, long millis) throws InterruptedException {
        // The button stays pressed through a real-time wait, and the idle afterwards runs work
        // posted meanwhile. Unpressing and then waiting 150 ms gives the repeat a chance to notice
        // the release.
        button.setPressed(true);
        button.performLongClick();
        Thread.sleep(millis);
        idle();
        button.setPressed(false);
        Thread.sleep(150);
        idle();
    }
}
