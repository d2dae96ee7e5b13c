/*
 * Robolectric tests of what the app does to its SQLite database at start. A first start creates
 * and seeds it, and later starts refresh the seeded data without duplicating it. An old version-1
 * file gains the group table and its columns, and old reps and loads strings are rewritten.
 * oldDatabase writes the old file and marks the app as having run before; start() then runs the
 * start work. waitForBackground waits for that work on AsyncTask's serial queue, and column
 * flattens a query into one ';'-separated string that each assertion compares whole.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import app.workout2.ProFitDbHelper;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-3 of the core: the database is created, seeded, migrated and normalised at start. */
public class DatabaseStartTest extends AppTestBase {

    /**
     * The Robolectric application, used for the database path, the helper and the preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartSeedsTheDatabaseAndLaterStartsRefreshIt() throws Exception {
        // start() hands the seeding to the background, so that work is waited for before any
        // query.
        start();
        waitForBackground();
        ProFitDbHelper db = ProFitDbHelper.getInstance(ctx);
        // Group 1 holds the built-in workouts and group 2 the user's own.
        assertEquals("Predefined workouts;My workouts;", column(db, "select name from workouts_group order by ID"));
        // replace strips the trailing ';' that column adds after each value.
        assertEquals("10", column(db, "select count(*) from workouts where group_ID = 1").replace(";", ""));
        assertEquals("Abs;Pecs;Back;Biceps;Triceps;Deltoids;Quads;Hamstrings;Calves;Cardio;",
                column(db, "select name from categories order by ID"));
        // 125 built-in exercises with their pictures, then reserved rows up to 300.
        assertEquals("Leg raises;" + R.drawable.exo_abs_1 + ";",
                column(db, "select name, picture from exos where ID = 1"));
        // There are 125 named exercises, and reserved rows pad the IDs up to 300, so the first
        // user exercise gets ID 301.
        assertEquals("125", column(db, "select count(*) from exos where name <> 'RESERVED'").replace(";", ""));
        assertEquals("300", column(db, "select max(ID) from exos").replace(";", ""));
        // Built-in workout 1 has 5 exercises; the restart below must leave it at 5 rather than add
        // them again.
        assertEquals("5", column(db, "select count(*) from workout_exo where ID_Workout = 1").replace(";", ""));
        // The seeded user has the placeholder name ' ? ' and level 0.
        assertEquals(" ? ;0;", column(db, "select name, level from user"));
        // The app's state is kept in the one default preference store.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The default is true, so an unset flag would fail; the first start must have written
        // false.
        assertFalse(prefs.getBoolean(ctx.getString(R.string.pref_first_run), true));
        assertTrue(prefs.getBoolean("update_55", false));

        // A user exercise without its own picture gets the placeholder on the next start.
        assertEquals(301, db.insertExoGetId(3, "Mine", "desc", "none"));
        // Renaming the group shows that the next start restores the built-in group's name.
        db.getWritableDatabase().execSQL("update workouts_group set name = 'old' where ID = 1");
        start();
        waitForBackground();
        // Exercise 301 was given "none" as its picture and now holds the resource ID of
        // exo_unknown.
        assertEquals(R.drawable.exo_unknown + ";", column(db, "select picture from exos where ID = 301"));
        assertEquals("Predefined workouts;", column(db, "select name from workouts_group where ID = 1"));
        assertEquals("5", column(db, "select count(*) from workout_exo where ID_Workout = 1").replace(";", ""));
    }

    @Test
    public void anOldSchemaDatabaseIsMigratedAtStart() throws Exception {
        // Twelve workouts and a user are stored in the old schema, so workouts 10 and 11 fall on
        // either side of the built-in/user boundary.
        SQLiteDatabase old = oldDatabase();
        old.execSQL("insert into user(name, age, height, sex) values ('Ann', 30, 170, 1)");
        for (int i = 1; i <= 12; i++) old.execSQL("insert into workouts(name, avg_length) values ('W" + i + "', 0)");
        old.close();
        start();
        waitForBackground();
        ProFitDbHelper db = ProFitDbHelper.getInstance(ctx);
        assertEquals("Predefined workouts;My workouts;", column(db, "select name from workouts_group order by ID"));
        // Workout 10 is the last one put in group 1, and workout 11 goes to the user's group 2.
        assertEquals("1;2;", column(db, "select group_ID from workouts where ID in (10, 11) order by ID"));
        // The user row keeps its name and gains level 0.
        assertEquals("Ann;0;", column(db, "select name, level from user"));
        // Before update_55 workouts 4 and 5 get their rows once (by whichever seeder runs first).
        assertEquals("6;4;", column(db, "select count(*) from workout_exo where ID_Workout in (4, 5) group by ID_Workout order by ID_Workout"));
    }

    @Test
    public void oldFormatRepsAndLoadsAreNormalisedAtTheNextStart() throws Exception {
        SQLiteDatabase old = oldDatabase();
        // Each row is for exercise 301 in workout 11 and fills in position, reps, loads and sets;
        // sets is inserted as text, e.g. '2.0'.
        String row = "insert into workout_exo(ID_Exo, ID_Workout, position, reps, loads, sets, rest_sets, rest_final, type,"
                + " type_cd, type_data, notes) values (301, 11, %d, '%s', '%s', '%s', 60, 90, 0, 0, '0', '')";
        old.execSQL(String.format(row, 0, "10-8-6", "7,5-10-12.50", "3"));
        old.execSQL(String.format(row, 1, "12-10", "20-22.5", "3"));
        old.execSQL(String.format(row, 2, "12.0", "30,0", "2.0"));
        old.execSQL(String.format(row, 3, "00:45", "0", "2"));
        old.execSQL("insert into perfs(reps_valid, loads_valid) values ('--10--8-', '-')");
        old.close();
        start();
        waitForBackground();
        ProFitDbHelper db = ProFitDbHelper.getInstance(ctx);
        // Worked cases, row by row. '7,5' becomes 7.5 and '12.50' becomes 12.5. '12-10' and
        // '20-22.5' with 3 sets become 12-12-12 and 20-20-20, repeating the first value. '12.0',
        // '30,0' and '2.0' lose their fractions. The time '00:45' is kept as it is.
        assertEquals("10-8-6;7.5-10-12.5;3;12-12-12;20-20-20;3;12;30;2;00:45;0;2;",
                column(db, "select reps, loads, sets from workout_exo where ID_Workout = 11 order by position"));
        // Empty parts are dropped from '--10--8-', and '-' on its own becomes 0.
        assertEquals("10-8;0;", column(db, "select reps_valid, loads_valid from perfs"));
    }

    /**
     * "ProFit.db" as an older version left it: no workouts_group table, no workouts.group_ID, no
     * user.level/other; the app has run before.
     */
    private SQLiteDatabase oldDatabase() {
        // Written before start(), so the helper opens this file and upgrades it from version 1.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("ProFit.db"), null);
        db.execSQL("create table workouts(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,avg_length INTEGER)");
        db.execSQL("create table perfs(ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_Exo INTEGER,ID_Workout INTEGER,ID_Workout_Exo INTEGER,date INTEGER,reps_goal TEXT,reps_valid TEXT,loads_goal TEXT,loads_valid TEXT,total_duration INTEGER,total_weight INTEGER,calories INTEGER)");
        db.execSQL("create table workout_exo(ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_Exo INTEGER,ID_Workout INTEGER,position INTEGER,reps TEXT,loads TEXT,sets INTEGER,rest_sets INTEGER,rest_final INTEGER,type INTEGER,type_cd INTEGER,type_data TEXT,notes TEXT)");
        db.execSQL("create table exos(ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_Category INTEGER,name TEXT,description TEXT,picture TEXT)");
        db.execSQL("create table categories(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT)");
        db.execSQL("create table user(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,age INTEGER,height INTEGER,sex BIT)");
        db.execSQL("create table user_measurements(ID INTEGER PRIMARY KEY AUTOINCREMENT,arms FLOAT,forearms FLOAT,wrist FLOAT,shoulders FLOAT,chest FLOAT,neck FLOAT,hips FLOAT,waist FLOAT,thighs FLOAT,calves FLOAT,ankles FLOAT,weight FLOAT,bodyfat FLOAT,date INTEGER)");
        db.setVersion(1);
        // With first_run false, the start treats the file as data from an earlier run instead of a
        // new install.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ctx.getString(R.string.pref_first_run), false).commit();
        return db;
    }

    /** Waits for the work the start handed to AsyncTask's serial executor. */
    static void waitForBackground() throws InterruptedException {
        // AsyncTask.execute queues on the serial executor, so the latch counts down only after
        // every task queued before it has run. The wait is bounded at 60 seconds, and idle()
        // follows for anything those tasks posted back.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        idle();
    }

    /** All values of the query's rows, each followed by ';'. */
    static String column(ProFitDbHelper db, String sql) {
        // Reads every column of every row as a string. A null value is appended as "null", and a
        // query with no rows gives an empty string. Try-with-resources closes the cursor.
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getString(i)).append(';');
            }
        }
        return sb.toString();
    }
}
