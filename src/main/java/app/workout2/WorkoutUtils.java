/*
 * Static helpers over the ProFitDbHelper database for the workout screens: they group exercises
 * into muscle lists, load workout groups with the days since each workout was last performed,
 * restore interrupted state kept in SettingsStore, normalise numeric strings and reorder rows of
 * workout_exo. The reorder methods share one protocol. Each first calls savePostponedState, which
 * snapshots the workout's rows into SettingsStore once. Each then moves rows by rewriting their
 * position column through updateExoPosition, parking them at positions offset or scaled by 1000 so
 * they cannot collide with unmoved rows, and finally brings the parked rows back down.
 * restorePostponedChanges writes the snapshot back and clears the flag, undoing every reorder made
 * since the first save.
 */
package app.workout2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralsanix.profit.R;

import app.ui.InputUtils;
import app.ui.SettingsStore;
import app.workout.DoubleAppendQuery;
import app.workout.ExoGroup;
import app.workout.ParcelableExo;
import app.workout.PerfRecord;
import app.workout.WorkoutGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;

public class WorkoutUtils {

  /**
   * Reads every row of exos and files it under a muscle list by column 1. search must not be null,
   * because its length is read before anything else. Rows whose category is outside 1..10 are
   * dropped silently. add is passed unchanged into each PerfRecord.
   */
  public static ArrayList<ExoGroup> groupExercises(Context context, String search, boolean searching, boolean add) {
    ArrayList<ExoGroup> res = new ArrayList<ExoGroup>();
    // Filtering applies only when the caller asks for it and the term is non-empty. The match uses
    // String.contains, so it is case-sensitive and looks only at column 2.
    searching = search.length() != 0 && searching;
    ProFitDbHelper db = ProFitDbHelper.getInstance(context);

    ArrayList<PerfRecord> chest = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> back = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> biceps = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> triceps = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> abs = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> shoulders = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> quadriceps = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> hamstrings = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> calves = new ArrayList<PerfRecord>();
    ArrayList<PerfRecord> cardio = new ArrayList<PerfRecord>();

    // The groups are built around the lists before the rows are read; the lists are filled and
    // sorted afterwards in place.
    ExoGroup exo_abs = new ExoGroup("Abs", abs);
    ExoGroup exo_chest = new ExoGroup("Chest", chest);
    ExoGroup exo_back = new ExoGroup("Back", back);
    ExoGroup exo_biceps = new ExoGroup("Biceps", biceps);
    ExoGroup exo_triceps = new ExoGroup("Triceps", triceps);
    ExoGroup exo_shoulders = new ExoGroup("Deltoids", shoulders);
    ExoGroup exo_quadriceps = new ExoGroup("Quads", quadriceps);
    ExoGroup exo_hamstrings = new ExoGroup("Hamstrings", hamstrings);
    ExoGroup exo_calves = new ExoGroup("Calves", calves);
    ExoGroup exo_cardio = new ExoGroup("Cardio", cardio);

    Cursor c = db.rawQuery2("select * from exos");
    while (c.moveToNext()) {
      if (searching && !c.getString(2).contains(search)) continue;
      // Column 1 is read as text and parsed. A non-numeric value throws NumberFormatException and
      // leaves the cursor open.
      switch (Integer.parseInt(c.getString(1))) {
        case 1: {
          abs.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 2: {
          chest.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 3: {
          back.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 4: {
          biceps.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 5: {
          triceps.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 6: {
          shoulders.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 7: {
          quadriceps.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 8: {
          hamstrings.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 9: {
          calves.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
        case 10: {
          cardio.add(new PerfRecord(Integer.parseInt(c.getString(0)),
              c.getString(2), c.getString(3), c.getString(4), add)
          );
          break;
        }
      }
    }

    c.close();

    Collections.sort(chest, SessionComparator.BY_NAME);
    Collections.sort(back, SessionComparator.BY_NAME);
    Collections.sort(biceps, SessionComparator.BY_NAME);
    Collections.sort(triceps, SessionComparator.BY_NAME);
    Collections.sort(abs, SessionComparator.BY_NAME);
    Collections.sort(shoulders, SessionComparator.BY_NAME);
    Collections.sort(quadriceps, SessionComparator.BY_NAME);
    Collections.sort(hamstrings, SessionComparator.BY_NAME);
    Collections.sort(calves, SessionComparator.BY_NAME);
    Collections.sort(cardio, SessionComparator.BY_NAME);

    // Display order differs from category numbering: abs is category 1 but is added sixth, after
    // Deltoids. All ten groups are returned even when empty.
    res.add(exo_chest);
    res.add(exo_back);
    res.add(exo_biceps);
    res.add(exo_triceps);
    res.add(exo_shoulders);
    res.add(exo_abs);
    res.add(exo_quadriceps);
    res.add(exo_hamstrings);
    res.add(exo_calves);
    res.add(exo_cardio);
    return res;
  }

  /**
   * Normalises group membership before loading, then returns one WorkoutGroup per group row, each
   * holding that group's workouts sorted by name.
   */
  public static ArrayList<WorkoutGroup> loadWorkoutGroups(Context context) {
    Cursor cursor;
    ProFitDbHelper db = ProFitDbHelper.getInstance(context);

    // workouts without a group are moved to group 2
    Cursor old_workouts = db.rawQuery2("select * from workouts where group_id is NULL");
    while (old_workouts.moveToNext()) {
      // Rewrites the row with its own columns 0 to 2 and a group of 2. Later queries by group ID
      // will then find workouts that had no group.
      db.updateWorkout(old_workouts.getString(0),
          old_workouts.getString(1),
          old_workouts.getInt(2),
          2);
    }

    old_workouts.close();

    // workouts with group 0 are moved to group 2 as well
    Cursor old_workouts_group_0 = db.rawQuery2("select * from workouts where group_id = 0");
    while (old_workouts_group_0.moveToNext()) {
      db.updateWorkout(
          old_workouts_group_0.getString(0),
          old_workouts_group_0.getString(1),
          old_workouts_group_0.getInt(2),
          2);
    }
    old_workouts_group_0.close();

    //workouts
    ProFitDbHelper dbx = ProFitDbHelper.getInstance(context);
    ArrayList<WorkoutGroup> res = new ArrayList<WorkoutGroup>();
    ArrayList<String> groups = new ArrayList<String>();
    ArrayList<String> group_ids = new ArrayList<String>();

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // The preference defaults to true, so the group with ID 1 is hidden only after the user turns
    // it off.
    boolean predefined = prefs.getBoolean(context.getString(R.string.key_predefined_workouts), true);

    if (predefined) {
      cursor = dbx.rawQuery2("select * from workouts_group");
    } else {
      cursor = dbx.rawQuery2("select * from workouts_group where ID > 1");
    }

    while (cursor.moveToNext()) {
      group_ids.add(cursor.getString(0));
      groups.add(cursor.getString(1));
    }

    cursor.close();

    for (int i = 0; i < group_ids.size(); i++) {
      // Only workouts whose avg_length is below the fixed bound are listed.
      cursor = DoubleAppendQuery.appendAndQuery(new StringBuilder("select * from workouts \nwhere group_ID = "),
          group_ids.get(i), "\nand avg_length < 987654321\norder by name", dbx);

      ArrayList<ParcelableExo> items = new ArrayList<ParcelableExo>();
      WorkoutGroup new_group = new WorkoutGroup(groups.get(i), items);
      // A group with no matching workouts is still added, with an empty list.
      while (cursor.moveToNext()) {
        //skip the reserved temp workout
        if (cursor.getString(1).equals("key_temp_workout_reserved"))
          if(cursor.getInt(0)<11)
            continue;
        // Fetches only the newest performance date of this workout, as at most one row.
        Cursor cursorw = dbx.rawQuery2("select date from perfs " +
            "where ID_Workout = " +
            cursor.getString(0) + " order by date desc limit 1");

        if (cursorw.getCount() > 0) {
          cursorw.moveToNext();
          // The date is treated as epoch seconds, and whole days are counted by integer division.
          // For example, a date 259,200 seconds before now gives 259200 / 86400 = 3.
          int diff = (int) ((System.currentTimeMillis() / 1000 - cursorw.getInt(0)) / 86400);
          items.add(new ParcelableExo(cursor.getString(1), cursor.getString(0), cursor.getString(2), diff, context));
        } else {
          // A workout never performed reports 0 days, the same value as one performed today.
          items.add(new ParcelableExo(cursor.getString(1), cursor.getString(0), cursor.getString(2), 0, context));
        }
        cursorw.close();
      }
      cursor.close();
      // Items are sorted after being added, so the per-group query's order by name is replaced by
      // ItemComparator's order.
      Collections.sort(items, ItemComparator.BY_NAME);
      res.add(new_group);
    }
    return res;
  }

  /**
   * Stores the number of distinct performance dates under user level key "1". The count query
   * returns one row even for an empty table, giving 0.
   */
  public static void updateDistinctDateCount(ProFitDbHelper db) {
    Cursor c1 = db.rawQuery2("select count (DISTINCT date) from perfs");
    if (c1.moveToFirst()) {
      db.updateUserLevel("1", c1.getInt(0));
    }
    c1.close();
  }

  /**
   * Replays an add-set edit that was saved but not applied, discards empty performances and, if
   * exercises were added, asks whether to clear them.
   */
  public static void restorePendingState(Context context) {
    ProFitDbHelper db = ProFitDbHelper.getInstance(context);

    if (SettingsStore.getBoolean("add_set_saved",false)) {
      SettingsStore.putBoolean("add_set_inserted", false);
      // The backup must hold at least 12 '@'-separated fields; the default "0" splits into one
      // field, and values[1] then throws. The 13th field is optional and becomes "" when absent.
      String backup = SettingsStore.getString("extra_set_backup","0");
      String[] values = backup.split("@");
      String ex = "";
      if (values.length > 12) ex = values[12];
      db.updateWorkoutExo(values[0], Integer.parseInt(values[1]), Integer.parseInt(values[2]), Integer.parseInt(values[3]),
              values[4], values[5], Integer.parseInt(values[6]), Integer.parseInt(values[7]),
              Integer.parseInt(values[8]), Integer.parseInt(values[9]), Integer.parseInt(values[10]),
              values[11], ex);
      // The flag and backup are cleared only after the update succeeds, so a parse failure leaves
      // them set for the next call.
      SettingsStore.putBoolean("add_set_saved",false);
      SettingsStore.putString("extra_set_backup","");
    }

    SettingsStore.putBoolean("sessionRestore", false);

    // Performances with both a zero duration and a zero date were never recorded, so they are
    // deleted.
    Cursor cursor = db.rawQuery2("select id from perfs where total_duration == 0 and date == 0");
    while (cursor.moveToNext()) {
      db.deletePerf(cursor.getString(0));
    }
    cursor.close();

    if (SettingsStore.getBoolean("added_exo",false)) {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog);
      builder.setMessage(R.string.text_added_exo);
      // Yes runs the shared CLEAR_ADDED_EXOS action, while No runs a handler bound to this
      // database helper.
      MaterialAlertDialogBuilder withButtons = builder.setPositiveButton(R.string.text_yes, DialogClickAction.CLEAR_ADDED_EXOS);
      withButtons.setNegativeButton(R.string.text_no,new ClickHandler(db));
      withButtons.show();
    }

  }

  /**
   * Accepts a comma as the decimal mark and drops a zero fraction. "12,0" gives "12", "12,5" gives
   * "12.5", and non-numeric input gives "0".
   */
  public static String toDecimalString(String input) {
    String s = input.replace(",", ".");
    if (InputUtils.isNumeric(s)) {
      double f = Double.parseDouble(s);
      int i = (int) f;
	    // The int cast saturates, so a whole value beyond int range such as 1e10 differs from its
	    // cast and is returned as "1.0E10".
	    if (f != i) return String.valueOf(f);
	    else return String.valueOf(i);
    }
    return "0";
  }

  /**
   * Accepts a comma as the decimal mark and truncates toward zero: "7,9" gives "7", and
   * non-numeric input gives "0".
   */
  public static String toIntegerString(String input) {
    String s = input.replace(",", ".");
    if (InputUtils.isNumeric(s)) {
      int f = (int) Double.parseDouble(s);
      return String.valueOf(f);
    }
    return "0";
  }

  /**
   * Collapses dash runs and strips one leading and one trailing dash. "--5--" becomes "-5-", then
   * "5". Inner dashes survive, as in "3-4". Null, "-" and "--" all end as "0".
   */
  public static String cleanNumber(String input) {
    if (input == null) return "0";
    while (input.contains("--")) input = input.replace("--", "-");
    if (input.length() > 0 && input.charAt(0) == '-') input = input.substring(1);
    if (input.length() > 0 && input.charAt(input.length() - 1) == '-')
      input = input.substring(0, input.length() - 1);
    if ("".equals(input)) input = "0";
    return input;
  }

  /**
   * Looks up a drawable whose resource name is the index's digits. Resources.getIdentifier returns
   * 0 when none exists, so the result is then "0".
   */
  public static String getDrawableResId(int index, Context c) {
    return Integer.toString(c.getResources().getIdentifier(String.valueOf(index),
             "drawable", c.getPackageName()));
  }

  /**
   * Same lookup as getDrawableResId, with the arguments in the opposite order.
   */
  public static String getDrawableResIdByContext(Context ctx, int index) {
    int i = ctx.getResources().getIdentifier(String.valueOf(index),
        "drawable", ctx.getPackageName());
    return Integer.toString(i);
  }

  /**
   * Moves the row at from to just after the block of type-2 rows whose type_data is to, and pulls
   * that block up to start at from. Trace with from 2 and the block at 5 and 6: row 2 goes to
   * 6000, rows 3 and 4 to 4000 and 5000, rows 5 and 6 to 2000 and 3000. After dividing by 1000,
   * the block sits at 2 and 3, the old rows 3 and 4 at 4 and 5, and the moved row at 6.
   */
  public static void reorderCaseB(int from, int to, ProFitDbHelper db, String workout_id) {
    Log.d("glpxx", "case B");
    savePostponedState(db, workout_id);
    int minFrom = getMinPosition(to, db, workout_id);
    Cursor cu = db.rawQuery2(
      "select max(position) from workout_exo\n" +
        "        where ID_Workout == " + workout_id + "\n" +
        "        and type == 2\n" +
        "        and type_data == " + to
    );

    cu.moveToFirst();
    // A block with no rows yields an aggregate of NULL rather than no row.
    int max = 0;
    if (cu.moveToFirst() == true) {
      max = cu.getInt(0);
      cu.close();
    } else {
      cu.close();
    }

    int count = countExosOfType(to, db, workout_id);
    // Every new position is scaled by 1000 so it cannot equal an unmoved position while rows are
    // still being looked up by position.
    updateExoPosition(from, max * 1000, db, workout_id);

    int diff = minFrom - from;
    for (int x = 1; x < diff; x++) {
      updateExoPosition(from + x, (from + count - 1 + x) * 1000, db, workout_id);
    }

    for (int x = 0; x < count; x++) {
      updateExoPosition(minFrom + x, (from + x) * 1000, db, workout_id);
    }

    // Only the scaled positions exceed 900, so this pass divides just the moved rows back to their
    // final positions.
    Cursor c = db.rawQuery2("select * from workout_exo\n" +
      "where ID_Workout == " + workout_id + " and position > 900");
    while (c.moveToNext()) {
      updateExoPosition(c.getInt(3), c.getInt(3) / 1000, db, workout_id);
    }
    c.close();
  }

  /**
   * Smallest position of the type-2 rows with the given type_data in this workout. This is where
   * that block starts, and 0 is returned when the cursor has no row.
   */
  public static int getMinPosition(int type_case_A, ProFitDbHelper db, String workout_id) {
    Cursor cu = db.rawQuery2(
      "select min(position) from workout_exo\n" +
        "        where ID_Workout == " + workout_id + "\n" +
        "        and type == 2\n" +
        "        and type_data == " + type_case_A
    );

    if (cu.moveToFirst() == true) {
      int min = cu.getInt(0);
      cu.close();
      return min;
    } else {
      cu.close();
    }
    return 0;
  }

  /**
   * Number of type-2 rows with the given type_data in this workout, which is the length of the
   * block that getMinPosition locates.
   */
  public static int countExosOfType(int type, ProFitDbHelper db, String workout_id) {
    Cursor cu = db.rawQuery2(
      "select count(*) from workout_exo\n" +
        "        where ID_Workout == " + workout_id + "\n" +
        "        and type == 2\n" +
        "        and type_data == " + type
    );

    if (cu.moveToFirst() == true) {
      int count = cu.getInt(0);
      cu.close();
      return count;
    } else {
      cu.close();
    }
    return 0;
  }

  /**
   * Returns the ID of the first exercise matching name, description and category exactly, or -1
   * when none matches.
   */
  public static int findExoId(int category_id, String exo_name, String exo_desc, ProFitDbHelper db) {
    // A null name or description concatenates as the text null, so it matches the literal string
    // rather than SQL NULL.
    Cursor cu = db.rawQuery2("select ID from exos " +
      "where name = '" + escapeSqlLiteral(exo_name) + "' " +
      "and description = '" + escapeSqlLiteral(exo_desc) + "' " +
      "and ID_Category = " + category_id
    );

    while (cu.moveToNext()) {
      int id = cu.getInt(0);
      cu.close();
      return id;
    }
    cu.close();
    return -1;
  }

  // doubles single quotes so the value can sit inside a quoted SQL literal
  private static String escapeSqlLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Rewrites the first row found at position from with column 3 set to to and every other column
   * unchanged. It does nothing when no row exists or the row has fewer than 13 columns.
   */
  public static void updateExoPosition(int from, int to, ProFitDbHelper db, String workout_id) {
    ArrayList<String> exos = new ArrayList<String>();

    Cursor c = db.rawQuery2("select * from workout_exo\n" +
      "where ID_Workout == " + workout_id + " and position == " + from);
    if (c.moveToNext()) {
      for (int x = 0; x < c.getColumnCount(); x++) {
        exos.add(c.getString(x));
      }
    }
    c.close();

    if (exos.size() > 12) {
      db.updateWorkoutExo(
        exos.get(0),
        Integer.parseInt(exos.get(1)),
        Integer.parseInt(exos.get(2)),
        to,
        exos.get(4),
        exos.get(5),
        Integer.parseInt(exos.get(6)),
        Integer.parseInt(exos.get(7)),
        Integer.parseInt(exos.get(8)),
        Integer.parseInt(exos.get(9)),
        Integer.parseInt(exos.get(10)),
        exos.get(11),
        exos.get(12));
    }
  }

  @SuppressLint("ApplySharedPref")
  public static void restorePostponedChanges(ProFitDbHelper db) {
    // Without the flag there is no snapshot, so nothing is restored and the keys are left alone.
    if (!SettingsStore.getBoolean("postponed",false)) return;

    String backup = SettingsStore.getString("postponed_values","NAN");
    String sessionId = SettingsStore.getString("postponed_id","NAN");
    if (!sessionId.equals("NAN"))
      if (!backup.equals("NAN"))
        for (String exercise : backup.split("%_%SEP%_%")) {
          // savePostponedState ends every column with ';', and String.split drops trailing empty
          // strings. A row whose 13th column was empty therefore yields only 12 fields, and the
          // else branch supplies "" for it.
          if (exercise.split(";").length > 12) {
            db.updateWorkoutExo(
              exercise.split(";")[0],
              Integer.parseInt(exercise.split(";")[1]),
              Integer.parseInt(exercise.split(";")[2]),
              Integer.parseInt(exercise.split(";")[3]),
              exercise.split(";")[4],
              exercise.split(";")[5],
              Integer.parseInt(exercise.split(";")[6]),
              Integer.parseInt(exercise.split(";")[7]),
              Integer.parseInt(exercise.split(";")[8]),
              Integer.parseInt(exercise.split(";")[9]),
              Integer.parseInt(exercise.split(";")[10]),
              exercise.split(";")[11],
              exercise.split(";")[12]);
          } else {
            db.updateWorkoutExo(
              exercise.split(";")[0],
              Integer.parseInt(exercise.split(";")[1]),
              Integer.parseInt(exercise.split(";")[2]),
              Integer.parseInt(exercise.split(";")[3]),
              exercise.split(";")[4],
              exercise.split(";")[5],
              Integer.parseInt(exercise.split(";")[6]),
              Integer.parseInt(exercise.split(";")[7]),
              Integer.parseInt(exercise.split(";")[8]),
              Integer.parseInt(exercise.split(";")[9]),
              Integer.parseInt(exercise.split(";")[10]),
              exercise.split(";")[11],
              "");
          }
        }

    // The keys are removed and the flag is committed even when either stored value was missing, so
    // a half-written snapshot is discarded.
    SettingsStore.removePref("postponed_values");
    SettingsStore.removePref("postponed_id");
    SettingsStore.commitBoolean("postponed",false);
  }

  /**
   * Snapshots the workout's rows in position order only when no snapshot is pending. Several
   * reorders in a row therefore keep the state from before the first one, and
   * restorePostponedChanges undoes them all.
   */
  public static void savePostponedState(ProFitDbHelper db, String workout_id) {
    if (!SettingsStore.getBoolean("postponed",false)) {
      SettingsStore.putBoolean("postponed",true);
      String arguments = "";
      Cursor cursor = db.rawQuery2("select * from workout_exo\n" +
        "where ID_Workout == " + workout_id + "\n" +
        "order by position");
      while (cursor.moveToNext()) {
        for (int x = 0; x < cursor.getColumnCount(); x++) {
          // Each column is followed by ';' and each row by the separator, which is the format
          // restorePostponedChanges splits on.
          arguments += cursor.getString(x) + ";";
        }
        arguments += "%_%SEP%_%";
      }
      cursor.close();
      SettingsStore.putString("postponed_values",arguments);
      SettingsStore.putString("postponed_id",workout_id);
    }
  }

  // swap position of two exercise in a workout
  public static void swapExos(int from, int to, ProFitDbHelper db, String workout_id) {
    Log.d("glpxx", "case A");
    savePostponedState(db, workout_id);
    ArrayList<String> exoFrom = new ArrayList<String>();
    ArrayList<String> exoTo = new ArrayList<String>();

    Cursor c = db.rawQuery2("select * from workout_exo\n" +
      "where ID_Workout == " + workout_id + " and position == " + from);
    if (c.moveToNext()) {
      for (int x = 0; x < c.getColumnCount(); x++) {
        exoFrom.add(c.getString(x));
      }
    }
    c.close();

    Cursor d = db.rawQuery2("select * from workout_exo\n" +
      "where ID_Workout == " + workout_id + " and position == " + to);
    if (d.moveToNext()) {
      for (int x = 0; x < d.getColumnCount(); x++) {
        exoTo.add(d.getString(x));
      }
    }
    d.close();

    // The swap happens only when both positions hold a row with at least 13 columns; otherwise
    // neither row changes.
    if (exoFrom.size() > 12 && exoTo.size() > 12) {
      db.updateWorkoutExo(
        exoFrom.get(0),
        Integer.parseInt(exoFrom.get(1)),
        Integer.parseInt(exoFrom.get(2)),
        to,
        exoFrom.get(4),
        exoFrom.get(5),
        Integer.parseInt(exoFrom.get(6)),
        Integer.parseInt(exoFrom.get(7)),
        Integer.parseInt(exoFrom.get(8)),
        Integer.parseInt(exoFrom.get(9)),
        Integer.parseInt(exoFrom.get(10)),
        exoFrom.get(11),
        exoFrom.get(12));

      db.updateWorkoutExo(
        exoTo.get(0),
        Integer.parseInt(exoTo.get(1)),
        Integer.parseInt(exoTo.get(2)),
        from,
        exoTo.get(4),
        exoTo.get(5),
        Integer.parseInt(exoTo.get(6)),
        Integer.parseInt(exoTo.get(7)),
        Integer.parseInt(exoTo.get(8)),
        Integer.parseInt(exoTo.get(9)),
        Integer.parseInt(exoTo.get(10)),
        exoTo.get(11),
        exoTo.get(12));
    }
  }

  /**
   * Moves the row at from to the start of the typeFrom block and pushes rows min..from-1 down by
   * one. With min 2 and from 5, row 5 goes to 1002 and rows 2, 3 and 4 go to 1003, 1004 and 1005.
   * Subtracting 1000 then gives the moved row 2 and the others 3, 4 and 5.
   */
  public static void shiftExosDown(int typeFrom, int from, ProFitDbHelper db, String workout_id) {
    Log.d("glpxx", "case C + switching " + typeFrom + " and " + from);
    savePostponedState(db, workout_id);
    int min = getMinPosition(typeFrom, db, workout_id);
    // The row at from is parked first, so the loop's shifted rows never meet it at an unscaled
    // position.
    updateExoPosition(from, min + 1000, db, workout_id);
    for (int x = min; x < from; x++) {
      updateExoPosition(x, x + 1000 + 1, db, workout_id);
    }

    // Only parked rows exceed 999, so this pass subtracts 1000 from them alone.
    Cursor c = db.rawQuery2("select * from workout_exo\n" +
      "where ID_Workout == " + workout_id + " and position > 999");
    while (c.moveToNext()) {
      updateExoPosition(c.getInt(3), c.getInt(3) - 1000, db, workout_id);
    }
    c.close();
  }

  /**
   * Moves the to block in front of everything from the start of the from block up to it. With the
   * from block at 1 and 2 and the to block at 3, 4 and 5, the to rows park at 1001 to 1003 and
   * rows 1 and 2 at 1004 and 1005. After subtracting 1000, the to block is at 1 to 3 and the rest
   * at 4 and 5.
   */
  public static void swapExoRanges(int from, int to, ProFitDbHelper db, String workout_id) {
    Log.d("glpxx", "case D");
    savePostponedState(db, workout_id);
    int fromStart = getMinPosition(from, db, workout_id);
    int toStart = getMinPosition(to, db, workout_id);
    int countOfSwaps = countExosOfType(to, db, workout_id);
    for (int x = 0; x < countOfSwaps; x++) {
      updateExoPosition(toStart + x, fromStart + x + 1000, db, workout_id);
    }
    int diff = toStart - fromStart;
    // diff counts the rows between the two block starts. When the to block starts first, diff is
    // negative and the loop does not run.
    for (int x = 0; x < diff; x++) {
      updateExoPosition(fromStart + x, fromStart + x + countOfSwaps + 1000, db, workout_id);
    }

    Cursor c = db.rawQuery2("select * from workout_exo\n" +
      "where ID_Workout == " + workout_id + " and position > 999");
    while (c.moveToNext()) {
      updateExoPosition(c.getInt(3), c.getInt(3) - 1000, db, workout_id);
    }
    c.close();
  }
  /**
   * AsyncTask.execute runs the seeder on AsyncTask's serial background executor and returns at
   * once, so callers must not expect its rows to exist on return.
   */
  public static void runInBackground(Context context, ProFitDbHelper db) {
    AsyncTask.execute(new WorkoutSeeder(db, context, 0));
  }

}
