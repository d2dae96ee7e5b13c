/*
 * Checks BadgeManager's points-and-levels rules against the real database helper: the level curve
 * and progress bar, point gains, the penalty for a long absence applied when MainActivity starts,
 * and the badges granted at start. Each scenario calls start() and then waitForBackground(), so
 * the database exists and start-up work has finished before ProFitDbHelper is read or written.
 * Points live in the user's level column: updateUserLevel writes them and getUserLevel reads them
 * back. Absence is measured from perf rows dated in Unix seconds.
 */
package com.ralsanix.profit;

import static com.ralsanix.profit.DatabaseStartTest.column;
import static com.ralsanix.profit.DatabaseStartTest.waitForBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.workout2.ProFitDbHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 4 of the core: points, levels, badges and the penalty for a long absence. */
public class PointsTest extends AppTestBase {

    /**
     * Seconds in a day; every date here is in Unix seconds, as from System.currentTimeMillis() /
     * 1000.
     */
    private static final int DAY = 86400;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void soundsPlay() {
        // A new badge plays R.raw.success; MediaPlayer.create needs media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void levelsFollowThePoints() throws Exception {
        // Level n needs 15*n*(n-1)/2 points.
        assertEquals(1, BadgeManager.getLevelForPoints(0));
        // Level 2 starts at 15*2*1/2 = 15 and level 3 at 15*3*2/2 = 45, so 14 and 44 are the last
        // values of levels 1 and 2.
        assertEquals(1, BadgeManager.getLevelForPoints(14));
        assertEquals(2, BadgeManager.getLevelForPoints(15));
        assertEquals(2, BadgeManager.getLevelForPoints(44));
        assertEquals(3, BadgeManager.getLevelForPoints(45));
        assertEquals(0, BadgeManager.getLevelProgress(0));
        assertEquals(0, BadgeManager.getLevelProgress(15));
        // Progress is the share of the current level's span that has been covered: (30 - 15) / (45
        // - 15) = 50 %, and 44 gives 29/30, truncated to 96.
        assertEquals(50, BadgeManager.getLevelProgress(30));
        assertEquals(96, BadgeManager.getLevelProgress(44));

        start();
        waitForBackground();
        ProFitDbHelper db = ProFitDbHelper.getInstance(ctx);
        // Sets user 1's stored points to 40, which is still level 2.
        db.updateUserLevel("1", 40);
        // 40 + 10 = 50 crosses 45 into level 3, and gainPoints reports that level change with
        // true.
        assertTrue(BadgeManager.gainPoints(10, db));
        assertEquals(50, BadgeManager.getUserLevel(db));
        // 50 + 39 = 89 stays below level 4's 15*4*3/2 = 90, so no level change and false.
        assertFalse(BadgeManager.gainPoints(39, db));
        assertEquals(89, BadgeManager.getUserLevel(db));
    }

    @Test
    public void aLongAbsenceCostsPointsAtStartOnceFlooredAtOneAndNotOnHolidays() throws Exception {
        ProFitDbHelper db = seededWithLastWorkout(17);
        db.updateUserLevel("1", 1000);
        // 10 days beyond the 7 allowed: 5% of the points per day.
        MainActivity main = start();
        waitForBackground();
        // Ten days over the allowance at 5 % each takes 50 %, so 1000 becomes 500.
        assertEquals(500, BadgeManager.getUserLevel(db));
        // 500 lies between 420 (level 8) and 540 (level 9).
        assertEquals("Level 8", ((TextView) main.findViewById(R.id.txtLevel)).getText().toString());
        // The next start counts from the penalty just given.
        start();
        waitForBackground();
        assertEquals(500, BadgeManager.getUserLevel(db));
        // A day later, with a workout done since the penalty, nothing more is taken.
        SettingsStore.putInteger("last_penalty", (int) (System.currentTimeMillis() / 1000) - DAY);
        db.insertPerf(7, 1, 1, (int) (System.currentTimeMillis() / 1000), "3", "3", "10", "10", 60, 30, 5);
        start();
        waitForBackground();
        assertEquals(500, BadgeManager.getUserLevel(db));

        // Clearing penalty_given makes this start eligible for a penalty again, so only the
        // holidays setting keeps the points at 500.
        SettingsStore.putInteger("penalty_given", 0);
        // Moves every logged workout 43 days further back, well past the 7-day allowance.
        db.getWritableDatabase().execSQL("update perfs set date = date - " + 43 * DAY);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ctx.getString(R.string.key_holidays), true).commit();
        start();
        waitForBackground();
        assertEquals(500, BadgeManager.getUserLevel(db));

        SettingsStore.putInteger("penalty_given", 0);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ctx.getString(R.string.key_holidays), false).commit();
        start();
        waitForBackground();
        // The newest workout is now 43 days old, 36 days over the allowance; at 5 % a day that
        // would exceed all the points, and the result stops at 1.
        assertEquals(1, BadgeManager.getUserLevel(db));
    }

    @Test
    public void newBadgesAreStoredAndAnnouncedAtStart() throws Exception {
        seededWithLastWorkout(8);
        start();
        waitForBackground();
        // Badge 22: a week since the first workout; badge 6: a volume of 25000 (3 x 8333.5).
        String[] unlocked = SettingsStore.getString("badges_unlocked", "").split(";");
        // One flag per badge, 35 in all, joined with ';'.
        assertEquals(35, unlocked.length);
        // Neighbouring badges 7 and 23 stay false, so only the two reached badges were set.
        assertEquals("true;false;true;false", unlocked[6] + ";" + unlocked[7] + ";" + unlocked[22] + ";" + unlocked[23]);
        // The start-up dialog announces both badges in one message.
        assertTrue(text(dialog().getWindow().getDecorView()).contains("You have unlocked 2 new badges!"));
    }

    /** A first start seeds the database; then a workout is logged `days` days ago. */
    private ProFitDbHelper seededWithLastWorkout(int days) throws Exception {
        start();
        waitForBackground();
        ProFitDbHelper db = ProFitDbHelper.getInstance(ctx);
        // The extra 60 seconds put the workout just past the whole number of days, so a call with
        // 17 gives a workout a little more than 17 days old.
        int date = (int) (System.currentTimeMillis() / 1000) - days * DAY - 60;
        db.insertPerf(7, 1, 1, date, "3", "3", "8333.5", "8333.5", 600, 25000, 50);
        return db;
    }
}
