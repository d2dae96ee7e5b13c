/*
 * Drives a workout from the Workouts tab through WorkoutStart and WorkoutDoExercise up to the
 * launch of the rest screen, checking the screens, the intents they pass on, the workout
 * notification and the database rows they change. Each test seeds data through ProFitDbHelper,
 * SettingsStore or the default preferences before it opens a screen, then follows the chain of
 * started activities and services. Main-looper time is advanced by hand, so the timers, beeps and
 * vibrations can be checked second by second. The helpers at the bottom read views, run SQL and
 * list exercise order, and the asserted ID strings come from them.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsanix.profit.util.NotificationService;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.EditExerciseWorkout;
import com.ralsanix.profit.views.WorkoutDoExercise;
import com.ralsanix.profit.views.WorkoutNextExercise;
import com.ralsanix.profit.views.WorkoutStart;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Running a workout, first half: WorkoutStart, WorkoutDoExercise and the workout notification,
 * from the Workouts tab up to the moment the rest screen (WorkoutNextExercise) is started.
 * A tall screen lets every row of the lists be laid out.
 */
@Config(qualifiers = "h2000dp")
public class RunWorkoutTest extends AppTestBase {

    /**
     * Each media source gets a 60 000 ms duration and no preparation delay, so the beep players
     * reach PREPARED at once and their states can be checked without waiting.
     */
    @Before
    public void registerSounds() {
        // The raw beeps and the exo_done sound (MediaPlayer.create gives null without media info).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    // ---- Jobs ---------------------------------------------------------------------------------

    @Test
    public void startShowsTheFirstExerciseAndStartsTheSession() throws Exception {
        // The last session has to exist before the start screen opens, because that screen reads
        // the previous performance when it is created.
        MainActivity main = start();
        // Its done values are "10-9-8" reps and "32.5-30-30" loads, so the previous fields below
        // show the first set, 10 and 32.5.
        lastSession(main);
        WorkoutStart ws = play(main, "Chest & triceps").get();
        assertEquals("Barbell bench press", shown(ws, R.id.txt_start_workout_name));
        assertEquals("Exercise 1/5  |  Set 1/3", shown(ws, R.id.txt_start_workout_sets));
        assertEquals("12", shown(ws, R.id.txt_start_workout_reps));
        assertEquals("30 kg", shown(ws, R.id.txt_start_workout_load));
        // The rest goal of 120 s is shown as minutes and seconds, 02:00.
        assertEquals("02:00", shown(ws, R.id.txt_start_workout_rest));
        assertEquals("10", shown(ws, R.id.txt_start_previous_reps));
        assertEquals("32.5", shown(ws, R.id.txt_start_previous_load));

        // Starting directly first asks NotificationService for page 1, the exercise notification,
        // and then opens the session screen.
        click(ws, R.id.btnWorkoutStartDirect);
        Intent service = shadowOf(ws).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("page", 0));
        assertEquals("Barbell bench press", service.getStringExtra("notif_exo_name"));
        Intent session = next(ws, WorkoutDoExercise.class).getIntent();
        assertEquals("1", session.getStringExtra("workout_id"));
        assertEquals("Chest & triceps", session.getStringExtra(ws.getString(R.string.key_workoutName)));
        // The four counters are joined here so one assertion covers exercise 1 of 5 and set 1 of
        // 3.
        assertEquals("1/5 1/3", session.getStringExtra("current_exo") + "/" + session.getStringExtra("total_exo")
                + " " + session.getStringExtra("current_set") + "/" + session.getStringExtra("total_sets"));
        // Reps, load and rest come through as strings, "12", "30" and "120", and "second" starts
        // at "0" because the session clock has not run yet.
        assertEquals("12 30 120 0", session.getStringExtra("reps") + " " + session.getStringExtra("load")
                + " " + session.getStringExtra("rest") + " " + session.getStringExtra("second"));
        assertFalse(session.getBooleanExtra("superspeedWorkout", true));
        assertTrue(ws.isFinishing());
    }

    @Test
    public void superspeedRecordsTheWholeWorkoutAtOnce() throws Exception {
        // Superspeed asks for confirmation first, and the positive button records the whole
        // workout in one go.
        WorkoutStart ws = play(start(), "Back & biceps").get();
        click(ws, R.id.btnWorkoutSuperspeed);
        press(DialogInterface.BUTTON_POSITIVE);
        // While it saves, the superspeed button shows the saving-progress text in place of its
        // label.
        assertEquals(ws.getString(R.string.text_saving_progress), shown(ws, R.id.btnWorkoutSuperspeed));
        assertNull(shadowOf(ws).getNextStartedService());

        // The exercise screen presses Done by itself, silently and without a notification.
        WorkoutDoExercise doing = next(ws, WorkoutDoExercise.class);
        // No beep player is created in superspeed, which is why the exercise screen passes on to
        // the rest screen without any sound.
        assertNull(doing.lowBeepPlayer);
        // The rest intent is checked while the exercise screen runs, with no click, which shows
        // that Done was pressed by the screen itself.
        Intent rest = startedScreen(doing, WorkoutNextExercise.class);
        assertTrue(rest.getBooleanExtra("superspeedWorkout", false));
        assertEquals("Pull-ups", rest.getStringExtra(doing.getString(R.string.key_exoName)));
        assertNull(shadowOf(doing).getNextStartedService());
    }

    @Test
    public void skipAndPostponeBringAnotherExerciseForward() throws Exception {
        MainActivity main = start();
        WorkoutStart ws = play(main, "Chest & triceps").get();
        // Skip opens a list of the exercises still to come, and the chosen one becomes the next
        // exercise.
        click(ws, R.id.btnSkipExo);
        // The last entry of the list (no premium "add" entry) can be brought forward too.
        choose(3, DialogInterface.BUTTON_POSITIVE);
        // The skipped-to exercise has 2 sets, so the header now reads set 1 of 2 and exercise 2 of
        // 5.
        assertEquals("Overhead dumbbell extension", shown(ws, R.id.txt_start_workout_name));
        assertEquals("Exercise 2/5  |  Set 1/2", shown(ws, R.id.txt_start_workout_sets));
        // Exercise 37 now sits right after 7, and the others move back one place each.
        assertEquals("7,37,13,36,8,", order(main));

        // Postpone moves the current exercise (37) later. Picking item 1 brings 36 forward, which
        // gives the order 7,36,13,37,8.
        click(ws, R.id.btnPostponeExo);
        choose(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cable triceps pushdown", shown(ws, R.id.txt_start_workout_name));
        assertEquals("7,36,13,37,8,", order(main));
        // The postponed flag is what a later quit looks at to put the order back.
        assertTrue(SettingsStore.getBoolean("postponed", false));
    }

    @Test
    public void addsAnExerciseToTheSupersetOnTheGo() throws Exception {
        MainActivity main = start();
        // The "running" setting is set to true here, which stands for a premium user because
        // workouts on the go need premium.
        SettingsStore.putBoolean("running", true); // a premium user: workouts on the go are premium
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_workouts);
        idle();
        // The add button on the Workouts tab opens the on-the-go choice, and that leads to
        // ChooseExercise.
        click(main, R.id.fabAddWorkouts_Workouts_Tabs);
        click(main, R.id.btnWorkoutOnTheGo);
        EditExerciseWorkout edit = pickFirstAbsExercise(next(main, ChooseExercise.class));
        // Marking the exercise as superset makes the start screen show it in the superset list and
        // not as a single exercise.
        click(edit, R.id.chk_superset);
        click(edit, R.id.btnExoValid);

        WorkoutStart ws = next(edit, WorkoutStart.class);
        RecyclerView superset = ws.findViewById(R.id.rv_start_superset);
        assertEquals("Ab wheel rollout", shown(superset.getChildAt(0), R.id.txt_exo_name_superset));
        // Superspeed is hidden for this on-the-go workout.
        assertEquals(View.GONE, ws.findViewById(R.id.btnWorkoutSuperspeed).getVisibility());
        click(ws, R.id.btnWorkoutAddExo);
        Intent choose = startedScreen(ws, ChooseExercise.class);
        assertEquals("chooseFromEmpty", choose.getStringExtra("sender"));
        assertEquals(ws.workoutId, choose.getStringExtra("workout_id"));
        // force_superset is 1 because the workout's only exercise was marked as a superset, so the
        // next exercise added joins it.
        assertEquals(1, choose.getIntExtra("force_superset", -1));
    }

    @Test
    public void doingASetShowsItAndDoneGoesOnToTheRest() throws Exception {
        MainActivity main = start();
        lastSession(main);
        // startSession clicks start and drops the exercise notification intent, so later service
        // checks see only what follows.
        WorkoutDoExercise doing = startSession(main, "Chest & triceps");
        assertEquals("Barbell bench press", shown(doing, R.id.txt_do_exo_name));
        assertEquals("Exercise 1/5  |  Set 1/3", shown(doing, R.id.txt_do_exo_number));
        assertEquals("12 30 kg 02:00", shown(doing, R.id.txt_do_exo_reps) + " " + shown(doing, R.id.txt_do_exo_load)
                + " " + shown(doing, R.id.txt_do_exo_rest));
        // The previous-performance line shows the first done set of the seeded session, 10 reps at
        // 32.5.
        assertEquals("10 x 32.5", shown(doing, R.id.txt_do_previous_reps) + " x " + shown(doing, R.id.txt_do_previous_load));
        // The sliding panel lists the whole workout with the last performance.
        String panel = text(doing.findViewById(R.id.recycler_view_full_workout));
        // A panel row joins the goals (3 sets of 12 at 30 kg) with the last session's sets, 10-9-8
        // reps at 32.5-30-30 kg.
        assertTrue(panel, panel.contains("Barbell bench press 3 x 12 3 x 30 kg 10-9-8 32.5-30-30 kg"));
        assertTrue(panel, panel.contains("Overhead dumbbell extension"));

        // Three seconds after setup the top timer reads 00:04.
        seconds(3);
        assertEquals("00:04", shown(doing, R.id.txt_top_timer));
        // While paused, three more seconds leave the timer at 00:04. One second after resuming it
        // moves on to 00:05.
        click(doing, R.id.icon_top_pause);
        seconds(3);
        assertEquals("00:04", shown(doing, R.id.txt_top_timer));
        click(doing, R.id.icon_top_pause);
        seconds(1);
        assertEquals("00:05", shown(doing, R.id.txt_top_timer));

        click(doing, R.id.btn_do_exo_done);
        Intent rest = startedScreen(doing, WorkoutNextExercise.class);
        // "second" is "5", the top-timer value when Done was pressed, and it carries exercise 1,
        // set 1 to the rest screen.
        assertEquals("1 1 5", rest.getStringExtra("current_exo") + " " + rest.getStringExtra("current_set")
                + " " + rest.getStringExtra("second"));
        assertEquals("Barbell bench press", rest.getStringExtra(doing.getString(R.string.key_exoName)));
        // Page 2 asks the service to turn the notification into the rest notification.
        assertEquals(2, shadowOf(doing).getNextStartedService().getIntExtra("page", 0));
        assertTrue(doing.isFinishing());
    }

    @Test
    public void timedRepsCountDownWithTheChosenSoundsAndVibration() throws Exception {
        MainActivity main = start();
        // Sound alert "1" limits the beeps to the last 10 seconds, and volume "2" picks the loud
        // beep resources checked below.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(main.getString(R.string.key_sound_alert), "1") // last 10 s
                .putString(main.getString(R.string.key_volume), "2").commit(); // high
        // A reps value written as "0:12" makes the first exercise timed, so its reps field turns
        // into a countdown.
        sql(main, "update workout_exo set reps = '0:12' where ID_Workout = 1 and position = 0");
        WorkoutDoExercise doing = startSession(main, "Chest & triceps");
        Vibrator vibrator = (Vibrator) doing.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(R.raw.low_beep_high, shadowOf(doing.lowBeepPlayer).getSourceResId());
        assertEquals(R.raw.big_beep_high, shadowOf(doing.bigBeepPlayer).getSourceResId());

        // Right after setup the countdown already shows 00:11 and the low beep is only prepared.
        // It starts one second later, at 00:10, along with a 200 ms vibration.
        assertEquals("00:11", shown(doing, R.id.txt_do_exo_reps));
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(doing.lowBeepPlayer).getState());
        seconds(1);
        assertEquals("00:10", shown(doing, R.id.txt_do_exo_reps));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(doing.lowBeepPlayer).getState());
        assertArrayEquals(new long[] {0, 200}, shadowOf(vibrator).getPattern());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(doing.bigBeepPlayer).getState());
        // Ten more seconds bring the countdown to 00:00, which plays the big beep and the longer
        // pattern of two 500 ms pulses with a 200 ms pause between them.
        seconds(10);
        assertEquals("00:00", shown(doing, R.id.txt_do_exo_reps));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(doing.bigBeepPlayer).getState());
        assertArrayEquals(new long[] {0, 500, 200, 500}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void quitOffersStayAndLaterSaveAndQuit() throws Exception {
        WorkoutDoExercise doing = startSession(start(), "Chest & triceps");
        // The quit dialog has no neutral button on set 1.
        click(doing, R.id.icon_top_cancel);
        AlertDialog quit = (AlertDialog) dialog();
        assertEquals("Do you want to stop this workout?", text(quit.findViewById(android.R.id.message)));
        assertEquals(View.GONE, quit.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // The negative button means Stay, so the session keeps running.
        press(DialogInterface.BUTTON_NEGATIVE); // Stay
        assertFalse(doing.isFinishing());

        // Done: the rest screen stores itself as workout_next_intent and opens set 2.
        Intent set1 = doing.getIntent();
        click(doing, R.id.btn_do_exo_done);
        SettingsStore.putString("workout_next_intent", shadowOf(doing).getNextStartedActivity().toUri(0));
        WorkoutDoExercise set2 = Robolectric.buildActivity(WorkoutDoExercise.class,
                new Intent(set1).putExtra("current_set", "2").putExtra("returned", false)).setup().get();
        assertEquals("Exercise 1/5  |  Set 2/3", shown(set2, R.id.txt_do_exo_number));
        // Back on set 2 shows the quit dialog with a Save and quit neutral button. That button
        // opens WorkoutNextExercise with finish_workout and returned set to true.
        set2.onBackPressed();
        idle();
        assertEquals(set2.getString(R.string.btn_savequit), text(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEUTRAL)));
        press(DialogInterface.BUTTON_NEUTRAL);
        Intent finish = startedScreen(set2, WorkoutNextExercise.class);
        assertTrue(finish.getBooleanExtra("finish_workout", false));
        assertTrue(finish.getBooleanExtra("returned", false));
        assertTrue(set2.isFinishing());
    }

    @Test
    public void notificationShowsTheExerciseThenTheRestAndTakesBackToTheSession() throws Exception {
        MainActivity main = start();
        // The page-1 intent caught from the start screen is handed to a real NotificationService
        // with startId 1. The service posts a foreground notification on the WORKOUT channel.
        ActivityController<WorkoutStart> start = play(main, "Chest & triceps");
        click(start.get(), R.id.btnWorkoutStartDirect);
        Intent page1 = shadowOf(start.get()).getNextStartedService();
        NotificationService service = Robolectric.buildService(NotificationService.class, page1)
                .create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("WORKOUT", shown.getChannelId());
        assertEquals("Chest & triceps", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Doing exercise - Barbell bench press", shown.extras.getString(Notification.EXTRA_TEXT));

        // Tapping it while the session runs comes back to the exercise being done.
        WorkoutDoExercise doing = next(start.get(), WorkoutDoExercise.class);
        // The notification's content intent reopens WorkoutDoExercise. That instance starts the
        // running exercise screen again and then finishes itself.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        WorkoutDoExercise reopened = Robolectric.buildActivity(WorkoutDoExercise.class, tap).setup().get();
        Intent back = startedScreen(reopened, WorkoutDoExercise.class);
        assertEquals("Barbell bench press", back.getStringExtra(main.getString(R.string.key_exoName)));
        assertTrue(reopened.isFinishing());

        // Done turns it into the rest notification, which the rest screen updates every second.
        click(doing, R.id.btn_do_exo_done);
        // The rest command comes from the Done click. Without a time left it shows "Rest - 00:00"
        // in notification 1.
        service.onStartCommand(shadowOf(doing).getNextStartedService(), 0, 2);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Rest - 00:00", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        // This is a rest-screen update: page 0 with a text and a timeLeft. It rewrites
        // notification 1, whose tap then opens WorkoutNextExercise.
        service.onStartCommand(new Intent(service, NotificationService.class).putExtra("text", "Chest & triceps")
                .putExtra("page", 0).putExtra("timeLeft", "01:23"), 0, 3);
        Notification rest = shadowOf(manager).getNotification(1);
        assertEquals("Rest - 01:23", rest.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(WorkoutNextExercise.class.getName(),
                shadowOf(rest.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // ---- Rules --------------------------------------------------------------------------------

    @Test
    public void quitPutsTheWorkoutBackAndDropsTheUnfinishedSession() throws Exception {
        MainActivity main = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(main);
        // A previous perf with a real date has to survive the quit, which makes the perfs count
        // below 1 and not 0.
        lastSession(main);
        ActivityController<WorkoutStart> start = play(main, "Chest & triceps");
        // Postponing the first exercise sets the postponed flag and gives the order 13,8,7,36,37.
        click(start.get(), R.id.btnPostponeExo);
        choose(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("13,8,7,36,37,", order(main));
        // This seeds what an unfinished session leaves behind: an undated perf, a fourth set on
        // exercise 36 with a backup string and the add_set_saved flag, and an exercise 83 added on
        // the go, listed in added_exo_id and ending in ";".
        WorkoutDoExercise doing = startSession(start);
        // What the session left behind: a perf of a finished exercise (date 0), an extra set with
        // its backup, and an exercise added on the go.
        db.insertPerf(13, 1, 3, 0, "15", "15", "10", "10", 0, 0, 0);
        sql(main, "update workout_exo set sets = 4 where ID_Workout = 1 and ID_Exo = 36");
        SettingsStore.putBoolean("add_set_saved", true);
        SettingsStore.putString("extra_set_backup", "4@36@1@3@12@15@2@90@120@0@0@0@");
        long added = db.insertWorkoutExoGetId(83, 1, 5, "10", "0", 3, 60, 60, 0, 0, "0", "");
        SettingsStore.putBoolean("added_exo", true);
        SettingsStore.putString("added_exo_id", added + ";");

        // Quit stops NotificationService, deletes the undated perf, takes exercise 36 back to 2
        // sets and clears the postponed, add_set_saved and sessionRestore flags.
        click(doing, R.id.icon_top_cancel);
        press(DialogInterface.BUTTON_POSITIVE); // Quit
        assertEquals(NotificationService.class.getName(),
                shadowOf(doing).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, count(main, "select count(*) from perfs where date = 0"));
        assertEquals(1, count(main, "select count(*) from perfs"));
        // The order asserted after quitting is 7,8,13,36,37 with 83 still at the end, because the
        // added exercise stays until the dialog is answered.
        assertEquals("7,8,13,36,37,83,", order(main));
        assertEquals(2, count(main, "select sets from workout_exo where ID_Workout = 1 and ID_Exo = 36"));
        assertFalse(SettingsStore.getBoolean("postponed", true) || SettingsStore.getBoolean("add_set_saved", true)
                || SettingsStore.getBoolean("sessionRestore", true));
        // Keep the exercises added during the session? No: they are deleted.
        assertEquals(main.getString(R.string.text_added_exo), text(dialog().findViewById(android.R.id.message)));
        // The negative answer deletes the added exercise and clears added_exo.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("7,8,13,36,37,", order(main));
        assertFalse(SettingsStore.getBoolean("added_exo", true));
        assertTrue(doing.isFinishing());
    }

    @Test
    public void supersetMemberTimersHandOverToTheNextMember() throws Exception {
        MainActivity main = start();
        // Every member of workout 5 becomes a 3-second timed exercise with type_cd 2, and with
        // that type a finished timer moves on without a tap.
        sql(main, "update workout_exo set reps = '0:03', type_cd = 2 where ID_Workout = 5");
        ActivityController<WorkoutStart> start = play(main, "Cardio & abs circuit");
        assertEquals("Superset  |  Set 1/4", shown(start.get(), R.id.txt_start_exo_superset));
        assertEquals(4, ((RecyclerView) start.get().findViewById(R.id.rv_start_superset)).getChildCount());
        WorkoutDoExercise doing = startSession(start);
        RecyclerView members = doing.findViewById(R.id.rv_do_superset);
        // The first member's countdown already shows 00:02, while the second still shows its raw
        // goal, 0:03.
        assertEquals("00:02 0:03", member(members, 0) + " " + member(members, 1));

        // superset_timer_change_exo turns to 1, the index of the second member. That member's
        // countdown starts at 00:03, and the first stays at 00:00.
        seconds(3); // the first member's time is over, its rest (0 s) hands over to the second
        assertEquals(1, SettingsStore.getInteger("superset_timer_change_exo", -1).intValue());
        assertEquals("00:00 00:03 0:03", member(members, 0) + " " + member(members, 1) + " " + member(members, 2));
        Intent rest = null;
        // The time the remaining members take is not fixed here, so the loop polls one second at a
        // time, for at most 20 seconds, until an activity has been started.
        for (int s = 0; s < 20 && rest == null; s++) {
            seconds(1);
            rest = shadowOf(doing).getNextStartedActivity();
        }
        assertNotNull("the last member's timer goes on to the rest", rest);
        assertEquals(WorkoutNextExercise.class.getName(), rest.getComponent().getClassName());
        assertTrue(rest.getBooleanExtra("superset", false));
        // exo_to_skip is 4, the number of superset members shown on the start screen.
        assertEquals(4, rest.getIntExtra("exo_to_skip", 0));
    }

    @Test
    public void aTimedSetWithTheTimerGoalGoesOnByItselfQuietlyWhenSoundAndVibrationAreOff() throws Exception {
        MainActivity main = start();
        // With sound off no beep player is created, and with vibration off the vibrator never gets
        // a pattern. The timed set still moves on to the rest screen after its 3 seconds.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean(main.getString(R.string.key_sound), false)
                .putBoolean(main.getString(R.string.key_vibrate), false).commit();
        sql(main, "update workout_exo set reps = '0:03', type_cd = 2 where ID_Workout = 1 and position = 0");
        WorkoutDoExercise doing = startSession(main, "Chest & triceps");
        assertNull(doing.lowBeepPlayer);
        seconds(3);
        assertEquals(WorkoutNextExercise.class.getName(),
                startedScreen(doing, WorkoutNextExercise.class).getComponent().getClassName());
        assertNull(shadowOf((Vibrator) doing.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void skipToAnAddedExerciseMovesItNext() throws Exception {
        MainActivity main = start();
        // For premium users the skip list has a fifth entry, at index 4, for adding an extra
        // exercise.
        SettingsStore.putBoolean("running", true); // premium: the skip list offers an extra exercise
        ActivityController<WorkoutStart> start = play(main, "Chest & triceps");
        click(start.get(), R.id.btnSkipExo);
        AlertDialog skip = (AlertDialog) dialog();
        assertEquals(main.getString(R.string.add_extra_exo_skip), skip.getListView().getItemAtPosition(4).toString());
        choose(4, DialogInterface.BUTTON_POSITIVE);
        // The start screen is paused while ChooseExercise and EditExerciseWorkout run, then
        // resumed, so that it reloads and shows the new exercise.
        start.pause();
        EditExerciseWorkout edit = pickFirstAbsExercise(next(start.get(), ChooseExercise.class));
        click(edit, R.id.btnExoValid);
        start.resume();
        idle();
        assertEquals("Ab wheel rollout", shown(start.get(), R.id.txt_start_workout_name));
        // The added exercise 83 comes in right after the current one, 7, and the rest move back.
        assertEquals("7,83,13,36,37,8,", order(main));
    }

    // ---- Helpers ------------------------------------------------------------------------------

    /** Workouts tab, "Predefined workouts" group, play icon of the named workout. */
    private static ActivityController<WorkoutStart> play(MainActivity main, String workout) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_workouts);
        // idle lets the tab's list be laid out before its rows are read.
        idle();
        RecyclerView list = main.findViewById(R.id.recycler_view_all_workouts);
        // Row 1 is the "Predefined workouts" group header. Clicking it expands the group so that
        // the workout rows are laid out.
        list.getChildAt(1).performClick();
        idle();
        // Every row whose name matches gets its play icon clicked, and rows without a name view,
        // such as headers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_name_workout);
            if (name != null && name.getText().toString().equals(workout)) {
                list.getChildAt(i).findViewById(R.id.icon_simple_workout).performClick();
            }
        }
        // The WorkoutStart that the click started is built from the captured intent, because
        // Robolectric does not launch it.
        ActivityController<WorkoutStart> start = Robolectric.buildActivity(WorkoutStart.class,
                startedScreen(main, WorkoutStart.class)).setup();
        idle();
        return start;
    }

    private static WorkoutDoExercise startSession(MainActivity main, String workout) {
        return startSession(play(main, workout));
    }

    private static WorkoutDoExercise startSession(ActivityController<WorkoutStart> start) {
        click(start.get(), R.id.btnWorkoutStartDirect);
        // Taking the exercise notification out of the service queue here means later
        // getNextStartedService calls see only the services started after it.
        shadowOf(start.get()).getNextStartedService(); // the exercise notification (checked above)
        return next(start.get(), WorkoutDoExercise.class);
    }

    /** ChooseExercise: opens the "Abs" category and picks its first exercise. */
    private static EditExerciseWorkout pickFirstAbsExercise(ChooseExercise choose) {
        RecyclerView categories = choose.findViewById(R.id.recycler_view_choose_exercise);
        // Clicking the first category row expands it, and after layout row 1 is the first exercise
        // under it.
        categories.getChildAt(0).performClick();
        idle();
        categories.getChildAt(1).performClick();
        idle();
        return next(choose, EditExerciseWorkout.class);
    }

    /** The screen `from` started last, checked to be `screen`. */
    private static Intent startedScreen(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next screen started. With none left it returns null, and the class check below
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Picks an item of the choice dialog shown last and presses one of its buttons. */
    private static void choose(int item, int button) {
        // getChildAt counts laid-out rows only, which is why the test class asks for a tall
        // screen.
        AlertDialog dialog = (AlertDialog) dialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(item), item, item);
        idle();
        press(button);
    }

    /** The last session of "Chest & triceps" (bench press, 3 sets). */
    private static void lastSession(Context context) {
        // The done reps 10-9-8 and done loads 32.5-30-30 are what the previous-performance fields
        // and the sliding panel show.
        ProFitDbHelper.getInstance(context).insertPerf(7, 1, 1, 1600000000, "12-12-12", "10-9-8",
                "30-30-30", "32.5-30-30", 1200, 1000, 100);
    }

    private static String member(RecyclerView members, int index) {
        // A superset row shows either the raw goal ("0:03") or the running countdown ("00:02").
        return shown(members.getChildAt(index), R.id.txt_reps_superset);
    }

    private static String shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void seconds(int seconds) {
        // idleFor moves the main looper's clock forward and runs each callback that falls due,
        // which is how the one-second timers tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void sql(Context context, String sql) {
        ProFitDbHelper.getInstance(context).getWritableDatabase().execSQL(sql);
    }

    private static int count(Context context, String sql) {
        // Only the first column of the first row is read, so the query has to return at least one
        // row.
        Cursor cursor = ProFitDbHelper.getInstance(context).rawQuery2(sql);
        cursor.moveToFirst();
        int value = cursor.getInt(0);
        cursor.close();
        return value;
    }

    /** ID_Exo of the workout_exo rows of "Chest & triceps" (workout 1) in position order. */
    private static String order(Context context) {
        Cursor cursor = ProFitDbHelper.getInstance(context).rawQuery2(
                "select ID_Exo from workout_exo where ID_Workout = 1 order by position");
        StringBuilder ids = new StringBuilder();
        while (cursor.moveToNext()) ids.append(cursor.getInt(0)).append(',');
        cursor.close();
        return ids.toString();
    }
}
