package com.ralsanix.profit.views;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.NotificationService;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;
import app.format.ResourceArrays;
import app.listeners.WorkoutDismissHandler;
import app.listeners.WorkoutFinishClickListener;
import app.listeners.WorkoutFinishDialogListener;
import app.ui.ActionClickListener;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.workout.ExoPerfsAdapter;
import app.workout2.DialogClickAction;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Summary of one workout session: the session just done (sender "finishWorkout", extras
 * workout_id and second) or a past one opened from the history (sender "history", extras date,
 * date_string and title_view). The perfs of a session that just ended still carry date 0; here
 * they get the current time, the length, the volume and the calories, which closes the session.
 */
public class WorkoutFinish extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * avg_length of a workout on the go until it is saved under a name (see WorkoutsFragment).
     */
    private static final int ON_THE_GO_LENGTH = 987654321;

    public final Context context = this;
    public ProFitDbHelper database;
    public String workoutId;
    public String date;
    public int length;
    public Button statsButton;
    public boolean reviewPending = false;
    public boolean editing = false;
    public final ArrayList<String> exerciseNames = new ArrayList<>();
    public final ArrayList<String> exercisePictures = new ArrayList<>();
    public final ArrayList<String> exerciseSetCounts = new ArrayList<>();
    // One "reps done;loads done;reps goal;loads goal" entry per exercise, as ExoPerfsAdapter reads it
    public final ArrayList<String> exerciseLoadsGoals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BadgeManager.applyTheme(this);
        SettingsStore.ensurePrefs(getApplicationContext());
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_workout_finish);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_workout_finish);
        setSupportActionBar(toolbar);
        database = ProFitDbHelper.getInstance(this);

        boolean fromSession = "finishWorkout".equals(getIntent().getStringExtra("sender"));
        workoutId = getIntent().getStringExtra("workout_id");
        date = getIntent().getStringExtra("date");

        // The session just done has no date yet. Its perfs get one now, together with the length.
        boolean justFinished = date == null;
        String second = getIntent().getStringExtra("second");
        int seconds = TextUtils.isEmpty(second) ? 0 : Integer.parseInt(second);
        if (justFinished) {
            date = Integer.toString((int) (System.currentTimeMillis() / 1000));
            ContentValues values = new ContentValues();
            values.put("date", Integer.parseInt(date));
            values.put("total_duration", seconds);
            database.getWritableDatabase().update("perfs", values, "date == 0 and ID_Workout == ?", new String[]{workoutId});
            // A restart of this screen finds the session by its date.
            getIntent().putExtra("date", date);
            stopService(new Intent(context, NotificationService.class));
            SettingsStore.commitBoolean("reload_hist", true);
        }

        // The exercises in workout order. The volume sums reps x load over the sets; timed sets
        // (with ':') and sets without a load count nothing.
        double volume = 0;
        Cursor cursor = database.getReadableDatabase().rawQuery("select exos.name, exos.picture, perfs.reps_valid, perfs.loads_valid, perfs.reps_goal, perfs.loads_goal\n" +
                "from perfs\n" +
                "inner join exos on perfs.ID_Exo = exos.ID\n" +
                "left join workout_exo on perfs.ID_Workout_Exo = workout_exo.ID\n" +
                "where perfs.date == ?\n" +
                "order by workout_exo.position asc", new String[]{date});
        while (cursor.moveToNext()) {
            exerciseNames.add(cursor.getString(0));
            exercisePictures.add(cursor.getString(1));
            exerciseSetCounts.add(Integer.toString(cursor.getString(2).split("-").length));
            exerciseLoadsGoals.add(cursor.getString(2) + ";" + cursor.getString(3) + ";" + cursor.getString(4) + ";" + cursor.getString(5));
            String[] reps = cursor.getString(2).split("-");
            String[] loads = cursor.getString(3).split("-");
            if (!cursor.getString(2).contains(":") && reps.length == loads.length) {
                for (int k = 0; k < reps.length; k++) {
                    if (!reps[k].isEmpty() && !loads[k].isEmpty() && !loads[k].equals(".")) {
                        volume += Double.parseDouble(reps[k]) * Double.parseDouble(loads[k]);
                    }
                }
            }
        }
        cursor.close();

        if (justFinished) {
            // About 5 kcal per minute of training.
            ContentValues values = new ContentValues();
            values.put("total_weight", (int) Math.round(volume));
            values.put("calories", seconds * 5 / 60);
            database.getWritableDatabase().update("perfs", values, "date == ?", new String[]{date});
        }

        int calories = 0;
        cursor = database.getReadableDatabase().rawQuery("select ID_Workout, total_duration, calories from perfs where date == ?", new String[]{date});
        if (cursor.moveToFirst()) {
            workoutId = cursor.getString(0);
            length = cursor.getInt(1);
            calories = cursor.getInt(2);
        }
        cursor.close();

        boolean onTheGo = false;
        cursor = database.getReadableDatabase().rawQuery("select avg_length from workouts where ID == ?", new String[]{workoutId});
        if (cursor.moveToFirst()) {
            onTheGo = cursor.getInt(0) == ON_THE_GO_LENGTH;
        }
        cursor.close();

        String name = getWorkoutName(workoutId);
        setTitle(TextUtils.isEmpty(name) ? getIntent().getStringExtra("title_view") : name);

        int unitIndex = PreferenceReader.getIntPreference(context, R.string.key_weight_unit, PreferenceManager.getDefaultSharedPreferences(context), "0");
        String unit = new ArrayList<String>(ResourceArrays.getStringList(context, R.array.pref_weight_entries)).get(unitIndex);
        ((TextView) findViewById(R.id.txt_finish_date)).setText(DateTimeHelper.formatDate(Integer.parseInt(date), context));
        ((TextView) findViewById(R.id.txt_finish_length)).setText(DateTimeHelper.formatDuration(length));
        ((TextView) findViewById(R.id.txt_finish_volume)).setText(String.format(Locale.UK, "%,.0f", volume).replace(",", " ") + " " + unit);
        ((TextView) findViewById(R.id.txt_finish_calories)).setText(calories + getString(R.string.att_calories));

        RecyclerView recyclerView = findViewById(R.id.recycler_view_exo_perfs_finish);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ExoPerfsAdapter(exerciseNames, exercisePictures, exerciseSetCounts, exerciseLoadsGoals, context, workoutId));

        // After a session the screen stays up when renamed (3, or 4 to keep a workout on the go);
        // from the history it restarts with the new name (7, or the default to keep a workout on
        // the go).
        Button renameButton = findViewById(R.id.btn_finish_rename);
        if (onTheGo) {
            renameButton.setText(R.string.btn_rename_workout_on_the_go);
        }
        renameButton.setOnClickListener(new WorkoutFinishClickListener(this, fromSession ? (onTheGo ? 4 : 3) : (onTheGo ? 8 : 7)));
        statsButton = findViewById(R.id.btn_finish_stats);
        statsButton.setOnClickListener(new WorkoutFinishClickListener(this, fromSession ? 1 : 6));
        findViewById(R.id.btn_finish_close).setOnClickListener(new WorkoutFinishClickListener(this, fromSession ? 0 : 5));
        findViewById(R.id.btn_finish_goals).setOnClickListener(new WorkoutFinishClickListener(this, 2));

        if (justFinished) {
            // Exercises added during the session: keep them in the workout or drop them. The
            // review prompt follows when the question is closed.
            if (SettingsStore.getBoolean("added_exo", false)) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyMaterialDialogTheme);
                builder.setMessage(R.string.text_added_exo);
                builder.setPositiveButton(R.string.text_yes, DialogClickAction.CLEAR_ADDED_EXOS_FINISH);
                builder.setNegativeButton(R.string.text_no, new WorkoutFinishDialogListener(this, 0));
                builder.setOnDismissListener(new WorkoutDismissHandler(this));
                builder.show();
            } else {
                showReviewAppDialog();
            }
        }
    }

    public String getWorkoutName(String id) {
        String name = "";
        Cursor cursor = database.getReadableDatabase().rawQuery("select name from workouts where ID == ?", new String[]{id});
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    /**
     * Asks once whether the user wants to rate the app; yes starts the Play in-app review.
     */
    public void showReviewAppDialog() {
        reviewPending = true;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyMaterialDialogTheme);
        builder.setMessage(R.string.finish_review_message);
        builder.setPositiveButton(R.string.text_yes, new ActionClickListener(this, this));
        builder.setNegativeButton(R.string.text_no, null);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout_finish_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.editSession) {
            // WorkoutFinishEdit writes "new_workout_date" when it moves the session to another date.
            SettingsStore.removePref("new_workout_date");
            editing = true;
            Intent intent = new Intent(context, WorkoutFinishEdit.class);
            intent.putExtra("title_view", getTitle().toString());
            intent.putExtra("date_string", DateTimeHelper.formatDate(Integer.parseInt(date), context));
            intent.putExtra("date", date);
            intent.putExtra("length", DateTimeHelper.formatDuration(length));
            intent.putExtra("workout_id", workoutId);
            startActivity(intent);
            return true;
        } else if (id == R.id.deleteSession) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyMaterialDialogTheme);
            builder.setMessage(R.string.finish_delete_session);
            builder.setPositiveButton(R.string.text_delete, new WorkoutFinishDialogListener(this, 1));
            builder.setNegativeButton(R.string.btn_cancel, null);
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back from WorkoutFinishEdit: the screen restarts on the session's (possibly new) date so
     * that the summary shows the edited perfs.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (editing) {
            editing = false;
            int newDate = SettingsStore.getInteger("new_workout_date", 0);
            if (newDate != 0) {
                getIntent().putExtra("date", Integer.toString(newDate));
                SettingsStore.removePref("new_workout_date");
            }
            SettingsStore.commitBoolean("reload_hist", true);
            finish();
            startActivity(getIntent());
        }
    }
}
