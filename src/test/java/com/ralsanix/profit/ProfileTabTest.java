/*
 * Covers MainActivity's Profile tab from launch: the two-step welcome shown only on the first run,
 * the profile figures read from the database, the dialog for an unfinished workout session, and
 * Google sign-in and sign-out. Each test calls start() for the first run. It then changes the
 * database or SettingsStore and relaunches with Launcher.launch(), so the next MainActivity reads
 * the new state. clickText() finds and clicks views by their text, and started() reads which
 * activity a click opened.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.EditProfilePicture;
import com.ralsanix.profit.views.WorkoutDoExercise;

import java.time.Duration;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity;

public class ProfileTabTest extends AppTestBase {

    /** A new badge plays a sound; let MediaPlayer.create find media for every source. */
    @Before
    public void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static void idleFor(int ms) {
        // Advances the main looper by the given time, running the posted work that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the first view of the tree showing exactly this text; false if there is none. */
    private static boolean clickText(View v, String t) {
        // Only a shown TextView with exactly this text matches; hidden copies are skipped.
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText()) && v.isShown()) {
            v.performClick();
            // Then runs a second of main-looper time so the click's effects appear before the next
            // lookup.
            idleFor(1000);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first search in child order; the first match ends it.
                if (clickText(((ViewGroup) v).getChildAt(i), t)) return true;
            }
        }
        return false;
    }

    private static String started(Activity a) {
        // Takes the next started activity from the shadow's queue, so each call checks one new
        // screen.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheTutorialOnce() throws Exception {
        MainActivity a = start();
        idleFor(1000);
        View decor = a.getWindow().getDecorView();
        String ok = a.getString(R.string.text_welcome_ok);
        assertTrue(text(decor).contains(a.getString(R.string.text_welcome_1)));
        // OK moves from the first welcome text to the second.
        assertTrue(clickText(decor, ok));
        assertTrue(text(decor).contains(a.getString(R.string.text_welcome_2)));
        assertTrue(clickText(decor, ok));
        // After the second OK, no shown view has that text any more.
        assertFalse(clickText(decor, ok));

        // A second launch of MainActivity doesn't show the welcome.
        MainActivity again = (MainActivity) Launcher.launch();
        idleFor(1000);
        assertFalse(text(again.getWindow().getDecorView()).contains(a.getString(R.string.text_welcome_1)));
    }

    @Test
    public void laterRunShowsTheProfileAndOpensItsScreens() throws Exception {
        start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(null);
        db.getWritableDatabase().execSQL("update user set name='Ann', age=30, height=50000011, level=500");
        // Two measurement rows; the one dated 200 is newer, so 70 kg and 15 % are shown.
        db.getWritableDatabase().execSQL("insert into user_measurements(weight, bodyfat, date) values (72.5, 18, 100), (70, 15, 200)");
        int yesterday = (int) (System.currentTimeMillis() / 1000) - 86400;
        // Two workouts on separate days, shown as 2 done workouts.
        db.insertPerf(1, 1, 1, yesterday, "10", "10", "20", "20", 600, 200, 50);
        db.insertPerf(2, 1, 2, yesterday - 86400, "10", "10", "20", "20", 600, 200, 50);
        MainActivity a = (MainActivity) Launcher.launch();
        assertEquals("Ann", ((TextView) a.findViewById(R.id.txtName)).getText().toString());
        assertEquals("30" + a.getString(R.string.att_years_old), ((TextView) a.findViewById(R.id.txtAge)).getText().toString());
        assertEquals("70 kg", ((TextView) a.findViewById(R.id.txtPoids)).getText().toString());
        assertEquals("15 %", ((TextView) a.findViewById(R.id.txtBF)).getText().toString());
        // The stored height 50000011 is shown as 5 ft 11 in, while 180 is later shown as 180 cm.
        assertEquals("5 ft 11 in", ((TextView) a.findViewById(R.id.txtHeight)).getText().toString());
        assertEquals("2" + a.getString(R.string.att_done_workouts), ((TextView) a.findViewById(R.id.txtWorkouts)).getText().toString());
        assertEquals(a.getString(R.string.text_level) + " " + BadgeManager.getLevelForPoints(500), ((TextView) a.findViewById(R.id.txtLevel)).getText().toString());
        assertEquals(BadgeManager.getLevelProgress(500), ((LinearProgressIndicator) a.findViewById(R.id.level_bar_profile)).getProgress());
        db.getWritableDatabase().execSQL("update user set height=180");
        // Calling the tab fragment's onResume rereads the user row.
        a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onResume();
        assertEquals("180 cm", ((TextView) a.findViewById(R.id.txtHeight)).getText().toString());

        click(a, R.id.parent_layout_level_profile);
        // Clicking the level area opens a dialog that explains levels.
        assertTrue(text(dialog().getWindow().getDecorView()).contains(a.getString(R.string.levels_intro)));
        click(a, R.id.profilePicture);
        assertEquals(EditProfilePicture.class.getName(), started(a));
        click(a, R.id.btnEditProfile);
        assertEquals(AddMeasures.class.getName(), started(a));
    }

    @Test
    public void unfinishedSessionIsResumedOrDiscarded() throws Exception {
        start();
        // Marks a session as unfinished before the next launch.
        SettingsStore.putBoolean("sessionRestore", true);
        MainActivity a = (MainActivity) Launcher.launch();
        assertTrue(text(dialog().getWindow().getDecorView()).contains(a.getString(R.string.alert_unfinished_workout)));
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button resumes the session in WorkoutDoExercise.
        assertEquals(WorkoutDoExercise.class.getName(), started(a));

        a = (MainActivity) Launcher.launch();
        press(DialogInterface.BUTTON_NEUTRAL);
        // On a fresh launch, the neutral button drops the session and clears the flag.
        assertFalse(SettingsStore.getBoolean("sessionRestore", true));
    }

    @Test
    public void googleSignInShowsTheUserAndSignsOut() throws Exception {
        MainActivity a = start();
        ((ViewGroup) a.findViewById(R.id.btnSignIn)).getChildAt(0).performClick();
        // Clicking the sign-in view's first child started this sign-in request, which is captured
        // here.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(request != null);

        String claims = "{\"sub\":\"u1\",\"name\":\"ann lee\"}";
        // The ID token's middle part carries the JSON claims, encoded as base64url without
        // padding, between placeholder header and signature segments.
        String idToken = "h." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".s";
        // zaa is play-services-auth's own factory of an account (the one that restores a stored account)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("u1", idToken, "ann@example.com", "ann lee",
                "ann", "lee", null, Long.MAX_VALUE / 2000, "u1", new HashSet<>());
        // The sign-in result returns the account under the googleSignInAccount extra.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        idle();
        TextView signOut = a.findViewById(R.id.btnSignOut);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        // The sign-out button shows the user's name capitalized, followed by a new line.
        assertTrue(signOut.getText().toString(), signOut.getText().toString().startsWith("Ann Lee\n"));
        assertEquals(View.GONE, a.findViewById(R.id.btnSignIn).getVisibility());

        // After the click, the loop below polls up to 100 times at 50 ms, about 5 seconds, until
        // the sign-out button hides.
        click(a, R.id.btnSignOut);
        // the Google client answers on its own thread, then on the main thread
        for (int i = 0; i < 100 && signOut.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnSignIn).getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());
    }
}
