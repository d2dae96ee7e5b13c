/*
 * Robolectric tests of MainActivity's shell. The bottom navigation swaps the fragment in
 * fragment_container, and the toolbar menu opens Settings and Premium. The search item toggles the
 * exercise search, and back must be pressed twice to leave. A flexible Play update is downloaded
 * and then installed from a snackbar. soundsPlay runs before each test so that sounds can be
 * created.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.billing.AppUpdateListener;
import app.billing.InstallStateListener;
import app.workouts.ExercisesFragment;
import app.workouts.HistoryFragment;
import app.workouts.ProfileFragment;
import app.workouts.WorkoutsFragment;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.ralsanix.profit.views.Premium;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /** A new badge plays a sound; let MediaPlayer.create find media for every source. */
    @Before
    public void soundsPlay() {
        // Every source reports 100 ms of media with no preparation delay, so creating a player
        // does not fail for lack of media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static Fragment shown(MainActivity a) {
        // The fragment currently in the container, or null when there is none.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void bottomNavigationShowsEachTab() throws Exception {
        MainActivity a = start();
        assertTrue(shown(a) instanceof ProfileFragment);
        click(a, R.id.action_workouts);
        assertTrue(shown(a) instanceof WorkoutsFragment);
        click(a, R.id.action_exercises);
        assertTrue(shown(a) instanceof ExercisesFragment);
        click(a, R.id.action_history);
        assertTrue(shown(a) instanceof HistoryFragment);
        click(a, R.id.action_charts);
        // The message shows which fragment is there if the check fails.
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof app.workouts.ChartsFragment);
        click(a, R.id.action_profile);
        assertTrue(shown(a) instanceof ProfileFragment);
    }

    @Test
    public void toolbarMenuSearchAndDoubleBack() throws Exception {
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.menu_premium);
        assertEquals(Premium.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.action_exercises);
        // The search field stays hidden until the search item is clicked; a second click hides it
        // and brings the exercise list back.
        View search = a.findViewById(R.id.txtSearchExo_layout);
        assertEquals(View.GONE, search.getVisibility());
        shadowOf(a).clickMenuItem(R.id.search);
        idle();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view_exercise).getVisibility());
        shadowOf(a).clickMenuItem(R.id.search);
        idle();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.recycler_view_exercise).getVisibility());

        // The first back press only toasts the hint and keeps the activity; the second one
        // finishes it.
        a.onBackPressed();
        assertEquals(a.getString(R.string.alert_press_back), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadedFlexibleUpdateIsInstalledFromTheSnackbar() throws Exception {
        MainActivity a = start();
        // A fake update manager offers version 2 as a flexible update and is put in the activity's
        // reviewManager field.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(a);
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        a.reviewManager = fake;
        // The install-state listener is registered before the download, so it receives the
        // completed state and shows the snackbar.
        fake.registerListener(new InstallStateListener(a));
        // Handing the update info to AppUpdateListener starts the flow, which shows the fake's
        // confirmation dialog.
        fake.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(a, 0));
        idle();
        assertTrue(fake.isConfirmationDialogVisible());
        // The user accepts, then the download starts and completes.
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        idle();
        View action = a.findViewById(com.google.android.material.R.id.snackbar_action);
        assertTrue(text(a.getWindow().getDecorView()), action != null && action.isShown());
        // The snackbar's action completes the update, which shows as the fake's install splash
        // screen.
        action.performClick();
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
