/*
 * Wraps the app's SQLite database behind one shared helper. onCreate builds the schema, and each
 * insert, update or delete method opens the writable database and writes one table through
 * ContentValues. Updates and deletes match a single row by its ID, passed as a string argument.
 * rawQuery2 runs arbitrary SQL and turns a locked database into an empty cursor, so callers can
 * loop over it without a special case.
 */
package app.workout2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

public class ProFitDbHelper extends SQLiteOpenHelper {
	/**
	 * Set once by getInstance and then reused, since the field is static.
	 */
	public static ProFitDbHelper sInstance;

	/**
	 * synchronized so two threads cannot both see null and build two helpers; only the application
	 * context is kept, so no Activity is held, and the ctx of later calls is ignored.
	 */
	public static synchronized ProFitDbHelper getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new ProFitDbHelper(ctx.getApplicationContext());
		}
		return sInstance;
	}

	public ProFitDbHelper (Context context) {
		// At schema version 1, SQLiteOpenHelper calls onCreate when the file does not exist yet
		// and onUpgrade when the stored version is older.
		super(context, "ProFit.db", null, 1);
		context.getDatabasePath("ProFit.db");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table workouts(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,avg_length INTEGER)");
        db.execSQL("create table perfs(ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_Exo INTEGER,ID_Workout INTEGER,ID_Workout_Exo INTEGER,date INTEGER,reps_goal TEXT,reps_valid TEXT,loads_goal TEXT,loads_valid TEXT,total_duration INTEGER,total_weight INTEGER,calories INTEGER)");
        db.execSQL("create table workout_exo(ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_Exo INTEGER,ID_Workout INTEGER,position INTEGER,reps TEXT,loads TEXT,sets INTEGER,rest_sets INTEGER,rest_final INTEGER,type INTEGER,type_cd INTEGER,type_data TEXT,notes TEXT)");
        db.execSQL("create table exos(ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_Category INTEGER,name TEXT,description TEXT,picture TEXT)");
		db.execSQL("create table categories(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT)");
		// sex is declared BIT, but SQLite stores the boolean from insertUser as the integer 1 or
		// 0.
		db.execSQL("create table user(ID INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,age INTEGER,height INTEGER,sex BIT, level INTEGER, other TEXT)");
		db.execSQL("create table user_measurements(ID INTEGER PRIMARY KEY AUTOINCREMENT,arms FLOAT,forearms FLOAT,wrist FLOAT,shoulders FLOAT,chest FLOAT,neck FLOAT,hips FLOAT,waist FLOAT,thighs FLOAT,calves FLOAT,ankles FLOAT,weight FLOAT,bodyfat FLOAT,date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops and rebuilds the seven tables onCreate makes, so every stored row is lost on an
		// upgrade.
		db.execSQL("drop table if exists workouts");
		db.execSQL("drop table if exists perfs");
		db.execSQL("drop table if exists exos");
		db.execSQL("drop table if exists workout_exo");
		db.execSQL("drop table if exists categories");
		db.execSQL("drop table if exists user");
		db.execSQL("drop table if exists user_measurements");
		onCreate(db);
	}

	/**
	 * Adds an exercise; insertExoGetId is the variant to use when the new ID is needed.
	 */
	public void insertExo (int id_category, String name, String description, String picture_path) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Category", id_category);
		values.put("name", name);
		values.put("description", description);
		values.put("picture", picture_path);
		db.insert("exos", null, values);
	}

	/**
	 * Same as insertExo, but returns the new row ID, or -1 if the insert failed.
	 */
	public long insertExoGetId (int id_category, String name, String description, String picture_path) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Category", id_category);
		values.put("name", name);
		values.put("description", description);
		values.put("picture", picture_path);
		return db.insert("exos", null, values);
	}

	/**
	 * date is stored as an int, and the reps and loads columns take whatever text the caller
	 * encodes.
	 */
	public void insertPerf (int id_exo, int id_workout, int id_workout_exo, int date, String reps_goal, String reps_valid, String loads_goal, String loads_valid, int total_duration, int total_weight, int calories) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Exo", id_exo);
		values.put("ID_Workout", id_workout);
		values.put("ID_Workout_Exo", id_workout_exo);
		values.put("date", date);
		values.put("reps_goal", reps_goal);
		values.put("reps_valid", reps_valid);
		values.put("loads_goal", loads_goal);
		values.put("loads_valid", loads_valid);
		values.put("total_duration", total_duration);
		values.put("total_weight", total_weight);
		values.put("calories", calories);
		db.insert("perfs", null, values);
	}

	/**
	 * Adds a user row; within this class, only this method and updateUserLevel write that table.
	 */
	public void insertUser (String name, int age, int height, boolean sex, int level, String other) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("age", age);
		values.put("height", height);
		values.put("sex", sex);
		values.put("level", level);
		values.put("other", other);
		db.insert("user", null, values);
	}

	/**
	 * Adds a category by name; its ID comes from AUTOINCREMENT.
	 */
	public void insertCategory(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		db.insert("categories", null, values);
	}

	/**
	 * Overwrites all four data columns of the row whose ID matches; an unknown id changes nothing.
	 */
	public void updateExo (String id, int id_category, String name, String description, String picture_path) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Category", id_category);
		values.put("name", name);
		values.put("description", description);
		values.put("picture", picture_path);
		db.update("exos", values, "ID=?", new String[] {id});
	}

	/**
	 * Rewrites every column except ID, so callers must pass the old values for any fields they
	 * keep.
	 */
	public void updatePerf (String id, int id_exo, int id_workout, int id_workout_exo, int date, String reps_goal, String reps_valid, String loads_goal, String loads_valid, int total_duration, int total_weight, int calories) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Exo", id_exo);
		values.put("ID_Workout", id_workout);
		values.put("ID_Workout_Exo", id_workout_exo);
		values.put("date", date);
		values.put("reps_goal", reps_goal);
		values.put("reps_valid", reps_valid);
		values.put("loads_goal", loads_goal);
		values.put("loads_valid", loads_valid);
		values.put("total_duration", total_duration);
		values.put("total_weight", total_weight);
		values.put("calories", calories);
		db.update("perfs", values, "ID=?", new String[] {id});
	}

	/**
	 * Changes only the level column of the matching user row.
	 */
	public void updateUserLevel (String id, int level) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("level", level);
		db.update("user", values, "ID=?", new String[] {id});
	}

	/**
	 * Deletes at most one row, since ID is the primary key; no match is a no-op.
	 */
	public void deletePerf (String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("perfs", "ID=?", new String[] {id});
	}

	/**
	 * Removes one exercise entry from a workout by its own row ID, not by ID_Exo.
	 */
	public void deleteWorkoutExo (String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("workout_exo", "ID=?", new String[] {id});
	}

	/**
	 * Runs the SQL without bind arguments, so values must already be inside the query string. Only
	 * SQLiteDatabaseLockedException is caught; any other error still reaches the caller.
	 */
	public Cursor rawQuery2 (String query) {
		try {
			return this.getWritableDatabase().rawQuery(query, null);
		} catch (SQLiteDatabaseLockedException e) {
			// Database is locked: hand back an empty cursor instead of failing
			return new Cursor() {
				// getCount returns 0 and every move returns false, so a moveToFirst or moveToNext
				// loop ends at once.
				@Override
				public int getCount() {
					return 0;
				}

				@Override
				public int getPosition() {
					return 0;
				}

				@Override
				public boolean move(int offset) {
					return false;
				}

				@Override
				public boolean moveToPosition(int position) {
					return false;
				}

				@Override
				public boolean moveToFirst() {
					return false;
				}

				@Override
				public boolean moveToLast() {
					return false;
				}

				@Override
				public boolean moveToNext() {
					return false;
				}

				@Override
				public boolean moveToPrevious() {
					return false;
				}

				@Override
				public boolean isFirst() {
					return false;
				}

				@Override
				public boolean isLast() {
					return false;
				}

				@Override
				public boolean isBeforeFirst() {
					return false;
				}

				@Override
				public boolean isAfterLast() {
					return false;
				}

				// Returns 0 rather than -1 for any column name, and getString returns null.
				@Override
				public int getColumnIndex(String columnName) {
					return 0;
				}

				@Override
				public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
					return 0;
				}

				@Override
				public String getColumnName(int columnIndex) {
					return null;
				}

				@Override
				public String[] getColumnNames() {
					return new String[0];
				}

				@Override
				public int getColumnCount() {
					return 0;
				}

				@Override
				public byte[] getBlob(int columnIndex) {
					return new byte[0];
				}

				@Override
				public String getString(int columnIndex) {
					return null;
				}

				@Override
				public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {

				}

				@Override
				public short getShort(int columnIndex) {
					return 0;
				}

				@Override
				public int getInt(int columnIndex) {
					return 0;
				}

				@Override
				public long getLong(int columnIndex) {
					return 0;
				}

				@Override
				public float getFloat(int columnIndex) {
					return 0;
				}

				@Override
				public double getDouble(int columnIndex) {
					return 0;
				}

				@Override
				public int getType(int columnIndex) {
					return 0;
				}

				@Override
				public boolean isNull(int columnIndex) {
					return false;
				}

				@Override
				public void deactivate() {

				}

				@Override
				public boolean requery() {
					return false;
				}

				// close and every observer method do nothing, and isClosed stays false.
				@Override
				public void close() {

				}

				@Override
				public boolean isClosed() {
					return false;
				}

				@Override
				public void registerContentObserver(ContentObserver observer) {

				}

				@Override
				public void unregisterContentObserver(ContentObserver observer) {

				}

				@Override
				public void registerDataSetObserver(DataSetObserver observer) {

				}

				@Override
				public void unregisterDataSetObserver(DataSetObserver observer) {

				}

				@Override
				public void setNotificationUri(ContentResolver cr, Uri uri) {

				}

				@Override
				public Uri getNotificationUri() {
					return null;
				}

				@Override
				public boolean getWantsAllOnMoveCalls() {
					return false;
				}

				@Override
				public void setExtras(Bundle extras) {

				}

				@Override
				public Bundle getExtras() {
					return null;
				}

				@Override
				public Bundle respond(Bundle extras) {
					return null;
				}
			};
		}
	}

	/**
	 * Returns true unless insert reported -1. in_sets_rest goes to rest_sets, series_rest to
	 * rest_final, and cycle to type_cd.
	 */
	public boolean insertWorkoutExo (int id_exo, int id_workout, int position, String reps, String loads, int n_sets, int in_sets_rest, int series_rest, int type, int cycle, String type_data, String notes) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Exo", id_exo);
		values.put("ID_Workout", id_workout);
		values.put("position", position);
		values.put("reps", reps);
		values.put("loads", loads);
		values.put("sets", n_sets);
		values.put("rest_sets", in_sets_rest);
		values.put("rest_final", series_rest);
		values.put("type", type);
		values.put("type_cd", cycle);
		values.put("type_data", type_data);
		values.put("notes", notes);
		return db.insert("workout_exo", null, values) != -1;
	}

	/**
	 * Same columns as insertWorkoutExo, but returns the new row ID, or -1 on failure.
	 */
	public long insertWorkoutExoGetId(int id_exo, int id_workout, int position, String reps, String loads, int n_sets, int in_sets_rest, int series_rest, int type, int cycle, String type_data, String notes) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Exo", id_exo);
		values.put("ID_Workout", id_workout);
		values.put("position", position);
		values.put("reps", reps);
		values.put("loads", loads);
		values.put("sets", n_sets);
		values.put("rest_sets", in_sets_rest);
		values.put("rest_final", series_rest);
		values.put("type", type);
		values.put("type_cd", cycle);
		values.put("type_data", type_data);
		values.put("notes", notes);
		return db.insert("workout_exo", null, values);
	}

	/**
	 * Writes group_ID, a column onCreate does not make; returns the new workout ID, or -1.
	 */
	public long insertWorkout (String name, int average_length, int groupId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("avg_length", average_length);
		values.put("group_ID", groupId);
		return db.insert("workouts", null, values);
	}

	/**
	 * Inserts a named group, and the returned ID is not passed on.
	 */
	public void insertWorkoutGroup (String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		db.insert("workouts_group", null, values);
	}

	/**
	 * Rewrites a whole workout_exo row, using the same parameter-to-column mapping as
	 * insertWorkoutExo.
	 */
	public void updateWorkoutExo (String id, int id_exo, int id_workout, int position, String reps, String loads, int n_sets, int in_sets_rest, int series_rest, int type, int cycle, String data, String notes) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID_Exo", id_exo);
		values.put("ID_Workout", id_workout);
		values.put("position", position);
		values.put("reps", reps);
		values.put("loads", loads);
		values.put("sets", n_sets);
		values.put("rest_sets", in_sets_rest);
		values.put("rest_final", series_rest);
		values.put("type", type);
		values.put("type_cd", cycle);
		values.put("type_data", data);
		values.put("notes", notes);
		db.update("workout_exo", values, "ID=?", new String[] {id});
	}

	/**
	 * Changes only reps, loads and sets, leaving position, rests and type as they were.
	 */
	public void updateWorkoutExoSets (String id, String reps, String loads, int n_sets) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("reps", reps);
		values.put("loads", loads);
		values.put("sets", n_sets);
		db.update("workout_exo", values, "ID=?", new String[] {id});
	}

	/**
	 * Rewrites name, avg_length and group_ID of the matching workout.
	 */
	public void updateWorkout (String id, String name, int average_length, int groupId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("avg_length", average_length);
		values.put("group_ID", groupId);
		db.update("workouts", values, "ID=?", new String[] {id});
	}

	/**
	 * The partition argument is stored in the group's name column.
	 */
	public void updateWorkoutGroup (String id, String partition) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", partition);
		db.update("workouts_group", values, "ID=?", new String[] {id});
	}
}
