/*
 * Hosts the app's bottom-navigation screen, swapping one fragment per tab into a shared container.
 * On launches after the first run, onCreate first migrates and normalizes stored workout data: rep
 * and load strings in workout_exo are rewritten to a dash-separated per-set form, and numbers in
 * perfs are cleaned. It then calls setupAnalytics, which loads remote-config defaults, logs usage
 * counts and applies an inactivity penalty. Last, it starts an in-app update check whose task
 * onResume reuses. Each resume also rebuilds the history or main fragment when a stored flag asks
 * for it, and opens a new billing connection.
 */
package com.ralsanix.profit;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppUpdateListener;
import app.billing.BillingSetupListener;
import app.billing.InstallStateListener;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutSeeder;
import app.workout2.WorkoutUtils;
import app.workouts.ChartsFragment;
import app.workouts.ExercisesFragment;
import app.workouts.HistoryFragment;
import app.workouts.ProfileFragment;
import app.workouts.ResultHandler;
import app.workouts.WorkoutsFragment;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.ui.ViewAnimations;
import app.ui.WorkoutDbMigrations;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ralsanix.profit.views.Premium;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Passed as the second argument of every ViewAnimations.fadeIn call in the search toggle.
     */
    public static final int NONE = 0;

    /**
     * Set to this activity in onCreate before setupAnalytics runs, which uses it for event logging
     * and package lookups.
     */
    public Context activityContext;
    public BottomNavigationView bottomNavigation;
    public AppUpdateManager reviewManager;
    public BillingClient billingClient;
    /**
     * Created once in onCreate and read again on every onResume, so onResume relies on onCreate
     * having run first.
     */
    public Task<AppUpdateInfo> updateTask;
    public ProFitDbHelper dbHelper;

    /**
     * Static, so it keeps its value while the process lives, even if the activity is recreated.
     */
    public static long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long t = System.currentTimeMillis();

        // Two presses less than 2000 ms apart exit: a press at t=5000 stores 5000, and a second at
        // 6500 exits because 7000 > 6500; one at 7100 only shows the toast again and restarts the
        // window.
        if (lastBackPressTime + 2000 > t) {
            AppExit.exit(this);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.alert_press_back), Toast.LENGTH_SHORT).show();
            lastBackPressTime = t;
        }
    }

    /**
     * Builds a fresh fragment for the given menu id and replaces the container's content. Any id
     * not matched below leaves the current fragment in place.
     */
    public final void showFragment(int itemId) {
        Fragment fragment = null;

        if (itemId == R.id.action_profile) {
            fragment = new ProfileFragment();
        } else if (itemId == R.id.action_workouts) {
            fragment = new WorkoutsFragment();
        } else if (itemId == R.id.action_exercises) {
            fragment = new app.workouts.ExercisesFragment();
        } else if (itemId == R.id.action_history) {
            fragment = new HistoryFragment();
        } else if (itemId == R.id.action_charts) {
            fragment = new ChartsFragment();
        }

        if (fragment != null) {
            FragmentManager fragmentManage = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManage.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
    }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper and the preferences are prepared before any layout or theme work, because the
        // migration block and BadgeManager.applyTheme may read them.
        dbHelper = ProFitDbHelper.getInstance(getApplicationContext());
        SettingsStore.ensurePrefs(getApplicationContext());
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        BadgeManager.applyTheme(this);
        setContentView(R.layout.activity_main);
        // Fixes the screen orientation; the SuppressLint annotation silences the lint warning
        // about locking it.
        setRequestedOrientation(1);
        activityContext = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Tab selections go to an AppUpdateListener built with mode 2, which is separate from the
        // update-check listeners below that use modes 0 and 1.
        bottomNavigation.setOnItemSelectedListener(new AppUpdateListener(this, 2));

        // The pref_first_run flag defaults to true, so the migration and normalization steps below
        // run only when the flag is stored as false.
        if (!SettingsStore.getBoolean(getString(R.string.pref_first_run), true)) {
            // Table-shape migrations are checked and applied before the rows are read below, so
            // the queries see the migrated schema.
            if(WorkoutDbMigrations.isWorkoutGroupMissing(dbHelper))
                WorkoutDbMigrations.migrateToWorkoutGroups(this, dbHelper);
            WorkoutUtils.runInBackground(this, dbHelper);


            // Seeding runs on AsyncTask's shared executor, so it can still be running while the
            // synchronous normalization below reads the same database.
            if (!SettingsStore.getBoolean("update_55", false))
                AsyncTask.execute(new WorkoutSeeder(
                        dbHelper,
                        this,
                        1));

            if(WorkoutDbMigrations.isUserLevelMissing(dbHelper)){
                WorkoutDbMigrations.migrateUserTable(dbHelper);
            }

            // Normalize the reps and loads schemes
            // Check workout_exo table
            ProFitDbHelper db = ProFitDbHelper.getInstance(this);

            // Reads every workout_exo row so that old-format schemes can be rewritten. Rows whose
            // reps already contain ":" keep their reps and loads and have only sets normalized.
            Cursor c = db.rawQuery2("select id, reps, loads, sets from workout_exo");

            while (c.moveToNext()) {
                String id = c.getString(0);
                String reps = c.getString(1);
                String loads = c.getString(2);
                String sets = c.getString(3); sets = WorkoutUtils.toIntegerString(sets);

                // old format
                if (!(reps.contains(":"))) {
                    // range scheme format
                    if (reps.contains("-") || loads.contains("-")) {
                        // Both strings are split on "-", and each part count is compared with the
                        // set count to choose between keeping the per-set values and rebuilding
                        // them.
                        int lenRepsArray = reps.split("-").length;
                        int lenLoadsArray = loads.split("-").length;

                        // update with new format respecting old format
                        // old: 10-10-10-... 7.5-10-12.5-...
                        if (lenRepsArray == lenLoadsArray && reps.split("-").length == Integer.parseInt(sets)) {
                            // Counts match: reps "10-10-10", loads "7.5-10-12.5" and sets "3" keep
                            // three entries each. Each rep goes through toIntegerString and each
                            // load through toDecimalString, and they are rejoined with "-".
                            String reps2 = "";
                            String loads2 = "";

                            // convert each rep to integer and each load to decimal
                            for (int i = 0; i < reps.split("-").length; i++) {
                                String rep = reps.split("-")[i];
                                rep = WorkoutUtils.toIntegerString(rep);

                                String load = loads.split("-")[i];
                                load = WorkoutUtils.toDecimalString(load);

                                reps2 = reps2 + rep;
                                loads2 = loads2 + load;

                                if (i < reps.split("-").length - 1) {
                                    reps2 = reps2 + "-";
                                    loads2 = loads2 + "-";
                                }
                            }

                            reps = reps2;
                            loads = loads2;
                        }
                        // update with new format neglecting old format
                        // old: 10-12-12-.../10 7.5-10-8-.../7.5
                        else {
                            // Counts differ: reps "10-12", loads "7.5-10" and sets "4" become four
                            // copies of the first entry. The result is reps "10-10-10-10" and
                            // loads "7.5-7.5-7.5-7.5" after conversion, and every later entry is
                            // dropped.
                            String reps2 = "";
                            String loads2 = "";

                            // repeat the first rep and load once per set
                            String rep = reps.split("-")[0];
                            rep = WorkoutUtils.toIntegerString(rep);

                            String load = loads.split("-")[0];
                            load = WorkoutUtils.toDecimalString(load);

                            // The dash is added between entries only, so no leading or trailing
                            // "-" appears.
                            for (int i = 0; i < Integer.parseInt(sets); i++) {
                                reps2 = reps2 + rep;
                                loads2 = loads2 + load;

                                if (i < Integer.parseInt(sets) - 1) {
                                    reps2 = reps2 + "-";
                                    loads2 = loads2 + "-";
                                }
                            }

                            reps = reps2;
                            loads = loads2;
                        }
                    }
                    // no "-" in reps, neither on loads
                    else {
                        // A plain single value, with no dash in either string, is only reformatted
                        // and not expanded to one entry per set.
                        reps = WorkoutUtils.toIntegerString(reps);
                        loads = WorkoutUtils.toDecimalString(loads);
                    }
                }

                // only update rows that changed
                if (!(reps.equals(c.getString(1))) || !(loads.equals(c.getString(2))) || !(sets.equals(c.getString(3)))) {
                    // The row is written only when a value differs from the original cursor
                    // column, including sets once it has passed through toIntegerString.
                    db.updateWorkoutExoSets(id, reps, loads, Integer.parseInt(sets));
                }
            }
            // Closed before the perfs pass opens its own cursor.
            c.close();

            // Check perfs table
            Cursor d = db.rawQuery2("select id, reps_valid, loads_valid from perfs");

            // Each perfs row gets both validated columns passed through cleanNumber. Only rows
            // where either value changed are written back, matched by their ID.
            while (d.moveToNext()) {
                String id = d.getString(0);
                String reps_valid = d.getString(1);
                String loads_valid = d.getString(2);

                // normalize the number format of reps and loads
                reps_valid = WorkoutUtils.cleanNumber(reps_valid);
                loads_valid = WorkoutUtils.cleanNumber(loads_valid);

                // use new format only if necessary
                if (!(reps_valid.equals(d.getString(1))) || !(loads_valid.equals(d.getString(2)))) {

                    // Writes go straight to the writable database with ContentValues instead of
                    // through a helper method, one update per changed row.
                    SQLiteDatabase dbs = db.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("reps_valid",reps_valid);
                    values.put("loads_valid",loads_valid);

                    dbs.update("perfs",values,"ID=?",new String[]{id});
                }
            }
            d.close();
        }
        try {
            // A NameNotFoundException from the version lookup in setupAnalytics ends that method
            // early, which skips the beta flag and the penalty steps. The exception is only
            // printed here.
            setupAnalytics();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The activity stands in when no application context is available.
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself if getApplicationContext returns null.
        reviewManager = AppUpdateManagerFactory.create(applicationContext == null ? this : applicationContext);
        updateTask = reviewManager.getAppUpdateInfo();
        // The install-state listener is registered on the manager, while the success listener
        // below is attached to this one task. onResume adds one more listener to the same task.
        reviewManager.registerListener(new InstallStateListener(this));
        updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppUpdateListener(this, 0));

        // Shows the fragment for whichever tab the navigation view reports as selected at this
        // point.
        int currentNav = bottomNavigation.getSelectedItemId();
        showFragment(currentNav);
    }

    /**
     * Configures Firebase Remote Config and Crashlytics, logs several usage metrics, and applies
     * the inactivity penalty. It runs synchronous database queries on the calling thread.
     */
    public final void setupAnalytics() throws PackageManager.NameNotFoundException {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setFetchTimeoutInSeconds(90L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // read the defaults from the XML resource
        Context remoteConfigContext = getApplicationContext();
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            Resources resources = remoteConfigContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // Walks the XML one event at a time. A text event is credited to the most recent
                // start tag, and only "key" and "value" texts are kept until the enclosing "entry"
                // closes.
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String currentTag = null;
                String key = null;
                String value = null;
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // For entry containing key "a" and value "b", the map gains a=b. An entry
                        // missing either tag logs a warning and adds nothing.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Every end tag clears the tag, so whitespace text between elements is not
                        // taken as a key or value.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        if (currentTag.equals("key")) {
                            key = xml.getText();
                        } else if (currentTag.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // Whatever entries were parsed are applied, and the map is empty if parsing failed before
        // reaching any entry.
        mFirebaseRemoteConfig.setDefaultsAsync(defaults);

        // fetch with a 12 hour minimum interval, then activate
        mFirebaseRemoteConfig.fetch(43200L)
                .addOnCompleteListener(this, new ResultHandler(mFirebaseRemoteConfig));

        // enable Crashlytics collection
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // The premium state is logged as "1" or "0" from BadgeManager.isRunning.
        if (BadgeManager.isRunning()) {
            DatabaseBackup.logEventWithParams(activityContext, "Premium", "1");
        } else {
            DatabaseBackup.logEventWithParams(activityContext, "Premium", "0");
        }

        Cursor cur;
        int nbTimes = 0;
        // Counts distinct perfs dates as the workout metric, so several rows on the same date
        // count once.
        cur = dbHelper.rawQuery2("select count (DISTINCT date) from perfs");

        if (cur.moveToNext()) {
            nbTimes = cur.getInt(0);
        }
        DatabaseBackup.logEventWithParams(activityContext, "workouts_number", String.valueOf(nbTimes));

        int nbTimes2 = 0;
        cur = dbHelper.rawQuery2("select count (DISTINCT date) from user_measurements");

        if (cur.moveToNext()) {
            nbTimes2 = cur.getInt(0);
        }
        DatabaseBackup.logEventWithParams(activityContext, "measurement_count", String.valueOf(nbTimes2));

        int nbTimes3 = 0;
        cur = dbHelper.rawQuery2("select count(*) from workouts where ID>10 and avg_length < 987654321");

        if (cur.moveToNext()) {
            nbTimes3 = cur.getInt(0);
        }
        DatabaseBackup.logEventWithParams(activityContext, "workouts_count", String.valueOf(nbTimes3));

        // A versionName containing "beta" or "dev" marks the user as a beta tester. Nothing here
        // resets the flag, so a later release build still logs "1".
        if (activityContext.getPackageManager().getPackageInfo(activityContext.getPackageName(), 0).versionName.contains("beta")
                || activityContext.getPackageManager().getPackageInfo(activityContext.getPackageName(), 0).versionName.contains("dev")) {
            SettingsStore.putString("beta_user", "1");
        }
        DatabaseBackup.logEventWithParams(activityContext, "beta_tester", SettingsStore.getString("beta_user", "0"));

        // deserter penalty
        cur = dbHelper.rawQuery2("select date from perfs order by date desc limit 1");
        int num = 0;
        // The newest perfs date is read as an int and treated as epoch seconds by the day
        // arithmetic below. With no perfs rows, the penalty logic is skipped entirely.
        if (cur.moveToFirst()) {
            num = cur.getInt(0);

            // Both values default to 0 and are written only by this method.
            int lastPenaltyDate = SettingsStore.getInteger("last_penalty", 0);
            int lastPenalty = SettingsStore.getInteger("penalty_given", 0);

            boolean penalty = false;
            float penaltyMargin;

            // penalty_given holds the date of the last workout a penalty was applied for. While no
            // newer workout exists, later launches stay in the second branch.
            if (lastPenalty == num)
                penalty = true;

            // The penalty factor computed below is multiplied by this level, so a level of 0 never
            // yields a penalty.
            int uLevel = BadgeManager.getUserLevel(ProFitDbHelper.getInstance(activityContext)); //user level

            // Both stored penalty values are reset before recomputing from the days since the
            // newest workout.
            if (!penalty) {
                SettingsStore.putInteger("last_penalty", 0);
                SettingsStore.putInteger("penalty_given", 0);
                int alertLimit = 7;

                // Whole days since the last workout. For example, 27 days past the workout date
                // gives nbDays=27.
                int nbDays = (int) ((System.currentTimeMillis()/1000 - num)/86400);

                if (nbDays > alertLimit) {
                    DatabaseBackup.logEventWithParams(activityContext, "deserter", "3");
                    // Past 7 days, the factor grows by 0.05 per extra day and caps at 25 once
                    // nbDays exceeds 507. For example, 27 days gives (27-7)*0.05=1.0, and level 3
                    // gives 3.0.
                    if (((nbDays - 7) * 0.05f) > 25)
                        penaltyMargin = 25.0f;
                    else
                        penaltyMargin = (nbDays - 7) * 0.05f;
                }
                else {
                    penaltyMargin = 0;
                }
                penaltyMargin *= uLevel;
            }
            else {
                int alertLimit = 7;

                // Here days are counted from the last applied penalty, not from the workout.
                // Adding 7 and subtracting alertLimit cancel out, so 20 days gives 20*0.05=1.0
                // before the level multiplier.
                int nbDays = (int) ((System.currentTimeMillis()/1000 - lastPenaltyDate)/86400);

                DatabaseBackup.logEventWithParams(activityContext, "deserter", "3");

                // penalty factor capped at 25
                if (((nbDays+7 - alertLimit) * 0.05f) > 25)
                    penaltyMargin = 25.0f;
                else
                    penaltyMargin = (nbDays+7 - alertLimit) * 0.05f;
                penaltyMargin *= uLevel;
            }

            // Any positive value records the workout date and the current time, even a fraction
            // such as 0.05 from 8 days at level 1. Such a fraction truncates to 0 below, so
            // nothing is consumed.
            if (penaltyMargin > 0) {
                SettingsStore.putInteger("penalty_given", num);
                SettingsStore.putInteger("last_penalty", (int) (System.currentTimeMillis()/1000));
            }

            // Only the integer part is consumed, so 3.9 consumes 3.
            if ((int) penaltyMargin > 0) {
                BadgeManager.consumeHolidays((int) penaltyMargin, ProFitDbHelper.getInstance(activityContext), activityContext);
            }
        }
        // Closes the last cursor only; the earlier count cursors were replaced in cur without
        // being closed here.
        cur.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is reapplied on each resume, so theme changes made elsewhere show up when the
        // user returns here.
        BadgeManager.applyTheme(this);

        // On the history tab, the reload_hist flag rebuilds HistoryFragment directly and is then
        // cleared. In that case reload_main is left untouched for a later resume.
        if (bottomNavigation.getSelectedItemId() == R.id.action_history
                && SettingsStore.getBoolean("reload_hist", false)) {
            Fragment fragment = new HistoryFragment();
            FragmentManager fragmentManage = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManage.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,fragment);
            fragmentTransaction.commit();
            SettingsStore.putBoolean("reload_hist", false);
        }
        else if (SettingsStore.getBoolean("reload_main", false)) {
            SettingsStore.putBoolean("reload_main", false);
            showFragment(bottomNavigation.getSelectedItemId());
        }

        // Adds another mode-1 success listener to the task created in onCreate on every resume. A
        // task that has already succeeded runs a new listener right away.
        updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppUpdateListener(this, 1));

        // A new billing client is built and connected on every resume and replaces the field's
        // previous reference. Purchase updates come back to this activity.
        BillingClient billingClientImpl = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient = billingClientImpl;
        billingClientImpl.startConnection(new BillingSetupListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(R.menu.basic_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, so any item, recognized or not, is reported as handled.
        Intent intent;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == R.id.menu_settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_premium) {
            intent = new Intent(this, Premium.class);
            startActivity(intent);
        } else if (id == R.id.search) {
            TextInputLayout til = findViewById(R.id.txtSearchExo_layout);
            EditText txt = findViewById(R.id.txtSearchExo);
            RecyclerView rvEx = findViewById(R.id.recycler_view_exercise);
            RecyclerView rvEx2 = findViewById(R.id.recycler_view_search_exercise);
            FloatingActionButton fabEX = findViewById(R.id.fabAddExercise_Exo_Tab);
            ActionMenuItemView amiv = findViewById(R.id.search);
            // The visibility of the search input layout decides the toggle. When it is GONE, the
            // search field is shown, the exercise list and add button are hidden, and the keyboard
            // is requested.
            if (til.getVisibility() == View.GONE) //show the search rv
            {
                ViewAnimations.fadeIn(txt, NONE, 400);
                ViewAnimations.fadeIn(til, NONE, 400);
                txt.setVisibility(View.VISIBLE);
                til.setVisibility(View.VISIBLE);
                rvEx.setVisibility(View.GONE);
                fabEX.setVisibility(View.GONE);
                txt.requestFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);

                amiv.setIcon(getResources().getDrawable(R.drawable.ic_back_white_24));
            } else//show the regular rv_exercise
            {
                txt.setVisibility(View.GONE);
                ViewAnimations.fadeIn(rvEx, NONE, 400);
                rvEx.setVisibility(View.VISIBLE);
                rvEx2.setVisibility(View.GONE);
                fabEX.setVisibility(View.VISIBLE);
                amiv.setIcon(getResources().getDrawable(R.drawable.round_search_24dp));
            }
        }
        return true;
    }

    /**
     * Required by PurchasesUpdatedListener; this activity takes no action on purchase updates.
     */
    @Override //billing
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }
}
