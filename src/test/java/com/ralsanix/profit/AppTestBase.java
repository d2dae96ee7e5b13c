package com.ralsanix.profit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import com.google.firebase.FirebaseApp;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * Drives the app as its user does, from its start (the launcher activity). Static state that the
 * app keeps for its process (database helper, preference store, Firebase app) is reset around each
 * test, because Robolectric gives each test a fresh application in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetProcessState() {
        ProFitDbHelper.sInstance = null;
        SettingsStore.prefs = null;
        MainActivity.lastBackPressTime = 0;
    }

    @After
    public void closeProcessState() {
        if (ProFitDbHelper.sInstance != null) ProFitDbHelper.sInstance.close();
        FirebaseApp.clearInstancesForTest();
    }

    /** Starts the app from its launcher activity, as a phone's launcher does. */
    public static MainActivity start() throws Exception {
        return (MainActivity) Launcher.launch();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the activity's window by id and lets posted work run. */
    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        idle();
    }

    /** Follows the activity that `from` started last: creates, starts and resumes it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the alert dialog shown last (DialogInterface.BUTTON_*). */
    public static void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /** The visible text of a view tree. */
    public static String text(View root) {
        return ShadowView.innerText(root);
    }
}
