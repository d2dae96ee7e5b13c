package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralsanix.profit.R;

import app.workout2.ProFitDbHelper;

/**
 * Brings a "ProFit.db" written by an older schema (or just rebuilt by ProFitDbHelper.onCreate) up to
 * what the code expects: the workouts_group table with its two fixed groups, the workouts.group_ID
 * column and the user.level / user.other columns. Every step checks first, so running again
 * changes nothing. The start and the seeder thread may both run a step, so each runs alone.
 */
public final class WorkoutDbMigrations {

    public static boolean isWorkoutGroupMissing(ProFitDbHelper db) {
        Cursor cursor = db.getWritableDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name = ?", new String[]{"workouts_group"});
        boolean missing = cursor.getCount() == 0;
        cursor.close();
        return missing || !hasColumn(db, "workouts", "group_ID");
    }

    /**
     * Group 1 holds the predefined workouts (ids below 11), group 2 every other workout.
     */
    public static synchronized void migrateToWorkoutGroups(Context context, ProFitDbHelper db) {
        SQLiteDatabase database = db.getWritableDatabase();
        database.execSQL("create table if not exists workouts_group(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT)");
        Cursor cursor = database.rawQuery("select count(*) from workouts_group", null);
        cursor.moveToFirst();
        if (cursor.getInt(0) == 0) {
            db.insertWorkoutGroup(context.getString(R.string.title_predefined));
            db.insertWorkoutGroup(context.getString(R.string.title_ungrouped));
        }
        cursor.close();
        if (!hasColumn(db, "workouts", "group_ID")) {
            database.execSQL("alter table workouts add column group_ID INTEGER");
            database.execSQL("update workouts set group_ID = case when ID < 11 then 1 else 2 end");
        }
    }

    public static boolean isUserLevelMissing(ProFitDbHelper db) {
        return !hasColumn(db, "user", "level") || !hasColumn(db, "user", "other");
    }

    public static synchronized void migrateUserTable(ProFitDbHelper db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (!hasColumn(db, "user", "level")) {
            database.execSQL("alter table user add column level INTEGER default 0");
        }
        if (!hasColumn(db, "user", "other")) {
            database.execSQL("alter table user add column other TEXT default ''");
        }
    }

    public static void migrateIfNeeded(ProFitDbHelper db) {
        if (isUserLevelMissing(db)) {
            migrateUserTable(db);
        }
    }

    private static boolean hasColumn(ProFitDbHelper db, String table, String column) {
        Cursor cursor = db.getWritableDatabase().rawQuery("pragma table_info(" + table + ")", null);
        boolean found = false;
        while (cursor.moveToNext()) {
            if (column.equalsIgnoreCase(cursor.getString(1))) {
                found = true;
            }
        }
        cursor.close();
        return found;
    }
}
