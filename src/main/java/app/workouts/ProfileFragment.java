/*
 * Builds the profile screen: it shows the user's name, age, height, latest weight and body fat,
 * workout count and level, and handles Google sign-in backed by Firebase. onCreateView binds the
 * views and branches on a first-run preference. On first run it plays a two-step spotlight
 * tutorial, drops and recreates every table, and seeds workouts, exercises, placeholder rows and
 * categories. On later runs it checks whether the device language has changed since it was stored.
 * onResume runs the database migrations again and fills every field from the newest user and
 * measurement rows, and configureGoogleSignIn, called at the end of onCreateView, wires the click
 * listeners and starts the cloud backup checks that onActivityResult relies on once sign-in
 * completes.
 */
package app.workouts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.workout2.CloudDownloadListener;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.workout2.StringResolver;
import app.workout2.WorkoutUtils;

import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.ui.StorageChecker;
import app.ui.ViewAnimations;
import app.ui.WorkoutDbMigrations;

import app.format.PreferenceReader;
import app.format.ResourceArrays;

import app.targets.ViewBounds;

import app.workout.TextAppender;

import images.ImageLoader;

import app.tutorial.RoundedShape;
import app.tutorial.Spotlight;
import app.tutorial.SpotlightConfig;
import app.tutorial.TutorialSequence;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Profile page for the user to edit info about them and see some statistics
 */
@SuppressWarnings("deprecation")
public class ProfileFragment extends Fragment {

    /**
     * onActivityResult handles a result only when its request code equals this value. Results with any other code
     * go only to the superclass.
     */
    private static final int RC_SIGN_IN = 15;
    /**
     * Public constant with the value 0; nothing in this class reads it.
     */
    public static final int defaultValue = 0;
    /**
     * The profile text views are bound in onCreateView and written in onResume, which puts "?" in
     * place of any value that is empty in the database.
     */
    public TextView nameView;
    public TextView ageView;
    public TextView weightView;
    public TextView bodyFatView;
    public TextView workoutsView;
    public TextView heightView;
    /**
     * Singleton helper taken from ProFitDbHelper.getInstance in onCreateView. onResume runs its
     * queries through this field but runs its migrations through an instance it fetches itself.
     */
    public ProFitDbHelper databaseHelper;
    public FloatingActionButton editProfileButton;
    public CircleImageView profileImage;
    public SignInButton signInButton;
    public Button signOutButton;
    public TextView googleInfoView;
    /**
     * Both sign-in fields are set in configureGoogleSignIn. onActivityResult uses firebaseAuth, so
     * it depends on onCreateView having reached that call first.
     */
    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth firebaseAuth;
    /**
     * Cached in onCreateView from getContext(). onResume and the tutorial code read this field
     * rather than calling getContext() again, so they need onCreateView to have run.
     */
    public Context context;
    public TextView levelView;
    public LinearProgressIndicator levelProgressBar;
    public MaterialCardView levelLayout;
    /**
     * A Handler built with no arguments attaches to the looper of the thread that constructs the
     * fragment.
     */
    public final Handler handler = new Handler();
    /**
     * The callback that onResume and onStop remove from handler while updateScheduled is true.
     */
    public Runnable pendingRunnable;
    /**
     * onResume and onStop both remove pendingRunnable from handler when this is true and then reset it to
     * false.
     */
    public boolean updateScheduled = false;

    /**
     * Only forwards to the superclass; all view, preference and database setup happens in
     * onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        editProfileButton = v.findViewById(R.id.btnEditProfile);
        nameView = v.findViewById(R.id.txtName);
        ageView = v.findViewById(R.id.txtAge);
        weightView = v.findViewById(R.id.txtPoids);
        bodyFatView = v.findViewById(R.id.txtBF);
        workoutsView = v.findViewById(R.id.txtWorkouts);
        heightView = v.findViewById(R.id.txtHeight);
        profileImage = v.findViewById(R.id.profilePicture);
        signInButton = v.findViewById(R.id.btnSignIn);
        signOutButton = v.findViewById(R.id.btnSignOut);
        googleInfoView = v.findViewById(R.id.txtGoogleInfo);

        levelView = v.findViewById(R.id.txtLevel);
        levelProgressBar = v.findViewById(R.id.level_bar_profile);
        levelLayout = v.findViewById(R.id.parent_layout_level_profile);

        // Stored in the field so that the rest of this method, onResume and the tutorial builders
        // share one context.
        context = getContext();
        /*
         * Init SharedPref
         */
        SettingsStore.ensurePrefs(context);
        // A second ensurePrefs call runs only if the shared prefs object is still null after the
        // first one.
        if (SettingsStore.prefs == null) {
            SettingsStore.ensurePrefs(this.context);
        }

        // Taking the helper from the activity gives the same singleton that onResume later uses
        // for its queries.
        databaseHelper = ProFitDbHelper.getInstance(getActivity());

        // The first-run flag defaults to true, so a missing preference counts as a first run. It
        // is cleared at once, before the tutorial and seeding below, so if a later step throws,
        // the next launch takes the else branch.
        boolean firstRun = SettingsStore.getBoolean(getString(R.string.pref_first_run), true);
        if (firstRun) {
            // Stores the device's display language name, not a code. The else branch compares
            // against this exact text on later launches, so storing it here keeps the language
            // dialog from appearing on the next start.
            SettingsStore.putString("locale", Locale.getDefault().getDisplayLanguage());
            SettingsStore.putBoolean(getString(R.string.pref_first_run), false);
            Context context = this.context;
            // Offset passed to the first spotlight; the second spotlight uses 75 instead.
            int margin = 50;
            // One config, holding the primary colour, a 50 ms duration and dismiss-on-touch, is
            // attached to the whole sequence at the end.
            SpotlightConfig config = new SpotlightConfig();

            int color = context.getColor(R.color.colorPrimary);

            config.color = color;
            long duration = 50L;

            config.duration = duration;
            config.setDismissOnTouch(true);

            // The cast holds only while the fragment's context is its host Activity. The spotlight
            // builders and the sequence both need an Activity.
            final Activity parentActivity = (Activity) context;
            // The sequence is created under the id "INTRO" and is filled and started only after
            // both spotlights are built.
            TutorialSequence sequence = new TutorialSequence(parentActivity, "INTRO");

            // The first spotlight highlights the edit-profile button from this fragment's own
            // view, with a rounded shape, a title, OK and skip buttons, and a 500 ms delay.
            Spotlight.Builder introSpotlightBuilder = new Spotlight.Builder(parentActivity);
            ViewBounds editProfile = new ViewBounds(editProfileButton);
            introSpotlightBuilder.spotlight.setTarget(editProfile);
            RoundedShape shape = new RoundedShape();
            introSpotlightBuilder.spotlight.setShape(shape);
            String title = parentActivity.getString(R.string.text_welcome_title);
            Spotlight.setTitle(introSpotlightBuilder.spotlight, title);
            @StringRes int ok = R.string.text_welcome_ok;
            introSpotlightBuilder.setOkButton(ok);
            @StringRes int textWelcome = R.string.text_welcome_1;
            String str = parentActivity.getString(textWelcome);
            Spotlight.setDescription(introSpotlightBuilder.spotlight, str);
            Spotlight.setOffset(introSpotlightBuilder.spotlight, margin);
            @StringRes int skip = R.string.text_welcome_skip;
            introSpotlightBuilder.setSkipButton(skip);
            introSpotlightBuilder.setDismissible();
            int delay = 500;
            introSpotlightBuilder.setDelay(delay);
            // Building yields a Spotlight that still has to be added to the sequence. Building
            // alone shows nothing.
            Spotlight spotlight1 = introSpotlightBuilder.build();

            Spotlight.Builder settingSpotlightBuilder = new Spotlight.Builder(parentActivity);
            // Unlike the first target, this one is looked up through getActivity(), not in v, so it must
            // exist in the view tree that getActivity() searches.
            ViewBounds target = new ViewBounds(getActivity().findViewById(R.id.focusShowcaseSettings));
            // Offset for the second spotlight, larger than the first one's 50.
            int q = 75;
            settingSpotlightBuilder.spotlight.setTarget(target);
            RoundedShape shape2 = new RoundedShape();
            settingSpotlightBuilder.spotlight.setShape(shape2);
            ok = R.string.text_welcome_ok;
            settingSpotlightBuilder.setOkButton(ok);
            String string = parentActivity.getString(R.string.text_welcome_2);
            Spotlight.setDescription(settingSpotlightBuilder.spotlight, string);
            Spotlight.setOffset(settingSpotlightBuilder.spotlight, q);
            skip = R.string.text_welcome_skip;
            settingSpotlightBuilder.setSkipButton(skip);
            settingSpotlightBuilder.setDismissible();
            delay = 500;
            settingSpotlightBuilder.setDelay(delay);
            // The second spotlight has no title, only a description, unlike the first.
            Spotlight spotlight2 = settingSpotlightBuilder.build();

            // set the sequence config, add the spotlights and start the sequence
            sequence.config = config;

            // Spotlights play in the order they are added: the edit button first, then the
            // settings target.
            sequence.add(spotlight1);
            sequence.add(spotlight2);

            // Starts the tutorial, then the database reset below runs straight on in the same
            // call.
            sequence.start();
            /**
             *  For the first run
             */
            Context contextDb = getContext();
            ProFitDbHelper profileDb = databaseHelper;
            // Opens the database for writing so the tables can be dropped and recreated on this
            // connection.
            SQLiteDatabase db = profileDb.getWritableDatabase(); // Pour vider la DB

            // Each drop uses "if exists", so the reset works both on a fresh install and on data
            // left from an earlier install. Every listed table is removed before onCreate rebuilds
            // them.
            db.execSQL("drop table if exists workouts");
            db.execSQL("drop table if exists workouts_group");
            db.execSQL("drop table if exists workout_exo");
            db.execSQL("drop table if exists perfs");
            db.execSQL("drop table if exists exos");
            db.execSQL("drop table if exists categories");
            db.execSQL("drop table if exists user");
            db.execSQL("drop table if exists user_measurements");

            // Calls the helper's onCreate by hand with the same connection, so the empty schema
            // exists before any insert below.
            profileDb.onCreate(db); //Pour recréer les tables

            // These migrations run straight after the tables are recreated, each guarded by its
            // own check, so the fresh schema matches what onResume expects.
            if (WorkoutDbMigrations.isWorkoutGroupMissing(profileDb)) {
                WorkoutDbMigrations.migrateToWorkoutGroups(contextDb, profileDb);
            }
            if (WorkoutDbMigrations.isUserLevelMissing(profileDb)) {
                WorkoutDbMigrations.migrateUserTable(profileDb);
            }

            // The placeholder name " ? " is not empty, so onResume shows it exactly as stored rather than
            // using its own "?" fallback.
            profileDb.insertUser(" ? ", 0, 0, false, 0, "");


            // Ten example workouts are inserted in a fixed order from string resources, with the
            // same trailing arguments 0 and 1 on each.
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_1), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_2), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_3), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_4), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_5), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_6), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_7), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_8), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_9), 0, 1);
            profileDb.insertWorkout(contextDb.getString(R.string.title_example_workout_10), 0, 1);

            // The preference flag is set right after the example workouts are seeded.
            SettingsStore.putBoolean("update_54", true);

            // These rows fall into groups by their second argument (1 to 5). Inside each group the
            // third argument counts up from 0, so each group reads as an ordered list.
            profileDb.insertWorkoutExo(7, 1, 0, "12", "30", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(8, 1, 1, "12", "30", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(13, 1, 2, "15", "10", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(36, 1, 3, "12", "15", 2, 90, 120, 0, 0, "0", "");
            profileDb.insertWorkoutExo(37, 1, 4, "12", "10", 2, 90, 120, 0, 0, "0", "");

            // Group 2 follows the same pattern: positions 0 to 4 with the same trailing values as
            // group 1.
            profileDb.insertWorkoutExo(18, 2, 0, "12", "0", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(22, 2, 1, "12", "30", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(23, 2, 2, "12", "12", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(26, 2, 3, "12", "10", 2, 90, 120, 0, 0, "0", "");
            profileDb.insertWorkoutExo(28, 2, 4, "12", "8", 2, 90, 120, 0, 0, "0", "");

            profileDb.insertWorkoutExo(42, 3, 0, "12", "30", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(49, 3, 1, "12", "30", 3, 120, 180, 0, 0, "0", "");
            profileDb.insertWorkoutExo(51, 3, 2, "12", "15", 3, 90, 120, 0, 0, "0", "");
            profileDb.insertWorkoutExo(38, 3, 3, "12", "12", 3, 90, 120, 0, 0, "0", "");
            profileDb.insertWorkoutExo(39, 3, 4, "15", "8", 2, 90, 120, 0, 0, "0", "");

            // Group 4 has six entries, positions 0 to 5, and its fifth argument is "0" on every
            // row.
            profileDb.insertWorkoutExo(42, 4, 0, "20", "0", 3, 90, 120, 0, 0, "0", "");
            profileDb.insertWorkoutExo(52, 4, 1, "15", "0", 3, 75, 90, 0, 0, "0", "");
            profileDb.insertWorkoutExo(16, 4, 2, "15", "0", 3, 90, 90, 0, 0, "0", "");
            profileDb.insertWorkoutExo(63, 4, 3, "15", "0", 3, 90, 90, 0, 0, "0", "");
            profileDb.insertWorkoutExo(2, 4, 4, "25", "0", 3, 60, 90, 0, 0, "0", "");
            profileDb.insertWorkoutExo(1, 4, 5, "20", "0", 3, 60, 90, 0, 0, "0", "");

            // Group 5 is the only one with 0 as the sixth argument, 2 as the ninth and "1" as the
            // eleventh, and it has four entries.
            profileDb.insertWorkoutExo(61, 5, 0, "15", "0", 4, 0, 90, 2, 0, "1", "");
            profileDb.insertWorkoutExo(5, 5, 1, "25", "0", 4, 0, 90, 2, 0, "1", "");
            profileDb.insertWorkoutExo(60, 5, 2, "30", "0", 4, 0, 90, 2, 0, "1", "");
            profileDb.insertWorkoutExo(2, 5, 3, "30", "0", 4, 0, 90, 2, 0, "1", "");

            // Set between the workout entries and the exercise catalogue inserts.
            SettingsStore.putBoolean("update_55", true);

            // Ab exo
            String abExo1 = StringResolver.saveAndGetString(R.drawable.exo_abs_1, contextDb, profileDb, 1, context.getString(R.string.exo_abs_1), context.getString(R.string.exo_desc_abs_1), R.string.exo_abs_2);

            // Each call passes the previous call's return value as its name argument, and the next
            // entry's string resource as its last argument. The calls therefore form a chain whose
            // order must stay in step with those last arguments.
            String abExo2 = StringResolver.saveAndGetString(R.drawable.exo_abs_2, contextDb, profileDb, 1, abExo1, context.getString(R.string.exo_desc_abs_2), R.string.exo_abs_3);

            String abExo3 = StringResolver.saveAndGetString(R.drawable.exo_abs_3, contextDb, profileDb, 1, abExo2, context.getString(R.string.exo_desc_abs_3), R.string.exo_abs_4);

            String abExo4 = StringResolver.saveAndGetString(R.drawable.exo_abs_4, contextDb, profileDb, 1, abExo3, context.getString(R.string.exo_desc_abs_4), R.string.exo_abs_5);

            String abExo5 = StringResolver.saveAndGetString(R.drawable.exo_abs_5, contextDb, profileDb, 1, abExo4, context.getString(R.string.exo_desc_abs_5), R.string.exo_abs_6);

            String abExo6 = StringResolver.saveAndGetString(R.drawable.exo_abs_6, contextDb, profileDb, 1, abExo5, context.getString(R.string.exo_desc_abs_6), R.string.exo_chest_1);

            //Chest exo
            String chestExo1 = StringResolver.saveAndGetString(R.drawable.exo_chest_1, contextDb, profileDb, 2, abExo6, context.getString(R.string.exo_desc_chest_1), R.string.exo_chest_2);

            String chestExo2 = StringResolver.saveAndGetString(R.drawable.exo_chest_2, contextDb, profileDb, 2, chestExo1, context.getString(R.string.exo_desc_chest_2), R.string.exo_chest_3);

            String chestExo3 = StringResolver.saveAndGetString(R.drawable.exo_chest_3, contextDb, profileDb, 2, chestExo2, context.getString(R.string.exo_desc_chest_3), R.string.exo_chest_4);

            String chestExo4 = StringResolver.saveAndGetString(R.drawable.exo_chest_4, contextDb, profileDb, 2, chestExo3, context.getString(R.string.exo_desc_chest_4), R.string.exo_chest_5);

            String chestExo5 = StringResolver.saveAndGetString(R.drawable.exo_chest_5, contextDb, profileDb, 2, chestExo4, context.getString(R.string.exo_desc_chest_5), R.string.exo_chest_6);

            String chestExo6 = StringResolver.saveAndGetString(R.drawable.exo_chest_6, contextDb, profileDb, 2, chestExo5, context.getString(R.string.exo_desc_chest_6), R.string.exo_chest_7);

            String chestExo7 = StringResolver.saveAndGetString(R.drawable.exo_chest_7, contextDb, profileDb, 2, chestExo6, context.getString(R.string.exo_desc_chest_7), R.string.exo_chest_8);

            String chestExo8 = StringResolver.saveAndGetString(R.drawable.exo_chest_8, contextDb, profileDb, 2, chestExo7, context.getString(R.string.exo_desc_chest_8), R.string.exo_chest_9);

            String chestExo9 = StringResolver.saveAndGetString(R.drawable.exo_chest_9, contextDb, profileDb, 2, chestExo8, context.getString(R.string.exo_desc_chest_9), R.string.exo_chest_10);

            String chestExo10 = StringResolver.saveAndGetString(R.drawable.exo_chest_10, contextDb, profileDb, 2, chestExo9, context.getString(R.string.exo_desc_chest_10), R.string.exo_chest_11);

            String chestExo11 = StringResolver.saveAndGetString(R.drawable.exo_chest_11, contextDb, profileDb, 2, chestExo10, context.getString(R.string.exo_desc_chest_11), R.string.exo_back_1);

            //Back exo
            String backExo1 = StringResolver.saveAndGetString(R.drawable.exo_back_1, contextDb, profileDb, 3, chestExo11, context.getString(R.string.exo_desc_back_1), R.string.exo_back_2);

            String backExo2 = StringResolver.saveAndGetString(R.drawable.exo_back_2, contextDb, profileDb, 3, backExo1, context.getString(R.string.exo_desc_back_2), R.string.exo_back_3);

            String backExo3 = StringResolver.saveAndGetString(R.drawable.exo_back_3, contextDb, profileDb, 3, backExo2, context.getString(R.string.exo_desc_back_3), R.string.exo_back_4);

            String backExo4 = StringResolver.saveAndGetString(R.drawable.exo_back_4, contextDb, profileDb, 3, backExo3, context.getString(R.string.exo_desc_back_4), R.string.exo_back_5);

            String backExo5 = StringResolver.saveAndGetString(R.drawable.exo_back_5, contextDb, profileDb, 3, backExo4, context.getString(R.string.exo_desc_back_5), R.string.exo_back_6);

            String backExo6 = StringResolver.saveAndGetString(R.drawable.exo_back_6, contextDb, profileDb, 3, backExo5, context.getString(R.string.exo_desc_back_6), R.string.exo_back_7);

            String backExo7 = StringResolver.saveAndGetString(R.drawable.exo_back_7, contextDb, profileDb, 3, backExo6, context.getString(R.string.exo_desc_back_7), R.string.exo_back_8);

            String backExo8 = StringResolver.saveAndGetString(R.drawable.exo_back_8, contextDb, profileDb, 3, backExo7, context.getString(R.string.exo_desc_back_8), R.string.exo_biceps_1);

            //Biceps exo
            String bicepsExo1 = StringResolver.saveAndGetString(R.drawable.exo_biceps_1, contextDb, profileDb, 4, backExo8, context.getString(R.string.exo_desc_biceps_1), R.string.exo_biceps_2);

            String bicepsExo2 = StringResolver.saveAndGetString(R.drawable.exo_biceps_2, contextDb, profileDb, 4, bicepsExo1, context.getString(R.string.exo_desc_biceps_2), R.string.exo_biceps_3);

            String bicepsExo3 = StringResolver.saveAndGetString(R.drawable.exo_biceps_3, contextDb, profileDb, 4, bicepsExo2, context.getString(R.string.exo_desc_biceps_3), R.string.exo_biceps_4);

            String bicepsExo4 = StringResolver.saveAndGetString(R.drawable.exo_biceps_4, contextDb, profileDb, 4, bicepsExo3, context.getString(R.string.exo_desc_biceps_4), R.string.exo_biceps_5);

            String bicepsExo5 = StringResolver.saveAndGetString(R.drawable.exo_biceps_5, contextDb, profileDb, 4, bicepsExo4, context.getString(R.string.exo_desc_biceps_5), R.string.exo_biceps_6);

            String bicepsExo6 = StringResolver.saveAndGetString(R.drawable.exo_biceps_6, contextDb, profileDb, 4, bicepsExo5, context.getString(R.string.exo_desc_biceps_6), R.string.exo_triceps_1);

            //Triceps exo
            String tricepsExo1 = StringResolver.saveAndGetString(R.drawable.exo_triceps_1, contextDb, profileDb, 5, bicepsExo6, context.getString(R.string.exo_desc_triceps_1), R.string.exo_triceps_2);

            String tricepsExo2 = StringResolver.saveAndGetString(R.drawable.exo_triceps_2, contextDb, profileDb, 5, tricepsExo1, context.getString(R.string.exo_desc_triceps_2), R.string.exo_triceps_3);

            String tricepsExo3 = StringResolver.saveAndGetString(R.drawable.exo_triceps_3, contextDb, profileDb, 5, tricepsExo2, context.getString(R.string.exo_desc_triceps_3), R.string.exo_triceps_4);

            String tricepsExo4 = StringResolver.saveAndGetString(R.drawable.exo_triceps_4, contextDb, profileDb, 5, tricepsExo3, context.getString(R.string.exo_desc_triceps_4), R.string.exo_triceps_5);

            String tricepsExo5 = StringResolver.saveAndGetString(R.drawable.exo_triceps_5, contextDb, profileDb, 5, tricepsExo4, context.getString(R.string.exo_desc_triceps_5), R.string.exo_triceps_6);

            String tricepsExo6 = StringResolver.saveAndGetString(R.drawable.exo_triceps_6, contextDb, profileDb, 5, tricepsExo5, context.getString(R.string.exo_desc_triceps_6), R.string.exo_deltoids_1);

            //Delts exo
            String deltsExo1 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_1, contextDb, profileDb, 6, tricepsExo6, context.getString(R.string.exo_desc_deltoids_1), R.string.exo_deltoids_2);

            String deltsExo2 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_2, contextDb, profileDb, 6, deltsExo1, context.getString(R.string.exo_desc_deltoids_2), R.string.exo_deltoids_3);

            String deltsExo3 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_3, contextDb, profileDb, 6, deltsExo2, context.getString(R.string.exo_desc_deltoids_3), R.string.exo_deltoids_4);

            String deltsExo4 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_4, contextDb, profileDb, 6, deltsExo3, context.getString(R.string.exo_desc_deltoids_4), R.string.exo_quads_1);

            //Quads exo
            String quadsExo1 = StringResolver.saveAndGetString(R.drawable.exo_quads_1, contextDb, profileDb, 7, deltsExo4, context.getString(R.string.exo_desc_quads_1), R.string.exo_quads_2);

            String quadsExo2 = StringResolver.saveAndGetString(R.drawable.exo_quads_2, contextDb, profileDb, 7, quadsExo1, context.getString(R.string.exo_desc_quads_2), R.string.exo_quads_3);

            String quadsExo3 = StringResolver.saveAndGetString(R.drawable.exo_quads_3, contextDb, profileDb, 7, quadsExo2, context.getString(R.string.exo_desc_quads_3), R.string.exo_quads_4);

            String quadsExo4 = StringResolver.saveAndGetString(R.drawable.exo_quads_4, contextDb, profileDb, 7, quadsExo3, context.getString(R.string.exo_desc_quads_4), R.string.exo_quads_5);

            String quadsExo5 = StringResolver.saveAndGetString(R.drawable.exo_quads_5, contextDb, profileDb, 7, quadsExo4, context.getString(R.string.exo_desc_quads_5), R.string.exo_quads_6);

            String quadsExo6 = StringResolver.saveAndGetString(R.drawable.exo_quads_6, contextDb, profileDb, 7, quadsExo5, context.getString(R.string.exo_desc_quads_6), R.string.exo_quads_7);

            String quadsExo7 = StringResolver.saveAndGetString(R.drawable.exo_quads_7, contextDb, profileDb, 7, quadsExo6, context.getString(R.string.exo_desc_quads_7), R.string.exo_hamstrings_1);

            //Hamstrings exo
            String hamstringsExo1 = StringResolver.saveAndGetString(R.drawable.exo_hamstrings_1, contextDb, profileDb, 8, quadsExo7, context.getString(R.string.exo_desc_hamstrings_1), R.string.exo_hamstrings_2);

            String hamstringsExo2 = StringResolver.saveAndGetString(R.drawable.exo_hamstrings_2, contextDb, profileDb, 8, hamstringsExo1, context.getString(R.string.exo_desc_hamstrings_2), R.string.exo_hamstrings_3);

            String hamstringsExo3 = StringResolver.saveAndGetString(R.drawable.exo_hamstrings_3, contextDb, profileDb, 8, hamstringsExo2, context.getString(R.string.exo_desc_hamstrings_3), R.string.exo_hamstrings_4);

            String hamstringsExo4 = StringResolver.saveAndGetString(R.drawable.exo_hamstrings_4, contextDb, profileDb, 8, hamstringsExo3, context.getString(R.string.exo_desc_hamstrings_4), R.string.exo_hamstrings_5);

            String hamstringsExo5 = StringResolver.saveAndGetString(R.drawable.exo_hamstrings_5, contextDb, profileDb, 8, hamstringsExo4, context.getString(R.string.exo_desc_hamstrings_5), R.string.exo_hamstrings_6);

            String hamstringsExo6 = StringResolver.saveAndGetString(R.drawable.exo_hamstrings_6, contextDb, profileDb, 8, hamstringsExo5, context.getString(R.string.exo_desc_hamstrings_6), R.string.exo_calves_1);

            //Calves exo
            String calvesExo1 = StringResolver.saveAndGetString(R.drawable.exo_calves_1, contextDb, profileDb, 9, hamstringsExo6, context.getString(R.string.exo_desc_calves_1), R.string.exo_calves_2);

            String calvesExo2 = StringResolver.saveAndGetString(R.drawable.exo_calves_2, contextDb, profileDb, 9, calvesExo1, context.getString(R.string.exo_desc_calves_2), R.string.exo_cardio_1);

            //Cardio exo
            String cardioExo1 = StringResolver.saveAndGetString(R.drawable.exo_cardio_1, contextDb, profileDb, 10, calvesExo2, context.getString(R.string.exo_desc_cardio_1), R.string.exo_cardio_2);

            String cardioExo2 = StringResolver.saveAndGetString(R.drawable.exo_cardio_2, contextDb, profileDb, 10, cardioExo1, context.getString(R.string.exo_desc_cardio_2), R.string.exo_cardio_3);

            String cardioExo3 = StringResolver.saveAndGetString(R.drawable.exo_cardio_3, contextDb, profileDb, 10, cardioExo2, context.getString(R.string.exo_desc_cardio_3), R.string.exo_cardio_4);

            String cardioExo4 = StringResolver.saveAndGetString(R.drawable.exo_cardio_4, contextDb, profileDb, 10, cardioExo3, context.getString(R.string.exo_desc_cardio_4), R.string.exo_cardio_5);

            String cardioExo5 = StringResolver.saveAndGetString(R.drawable.exo_cardio_5, contextDb, profileDb, 10, cardioExo4, context.getString(R.string.exo_desc_cardio_5), R.string.exo_cardio_6);

            String cardioExo6 = StringResolver.saveAndGetString(R.drawable.exo_cardio_6, contextDb, profileDb, 10, cardioExo5, context.getString(R.string.exo_desc_cardio_6), R.string.exo_triceps_7);

            //Tricepes exo
            String tricepsExo7 = StringResolver.saveAndGetString(R.drawable.exo_triceps_7, contextDb, profileDb, 5, cardioExo6, context.getString(R.string.exo_desc_triceps_7), R.string.exo_triceps_8);

            String tricepsExo8 = StringResolver.saveAndGetString(R.drawable.exo_triceps_7, contextDb, profileDb, 5, tricepsExo7, context.getString(R.string.exo_desc_triceps_8), R.string.exo_triceps_9);

            String tricepsExo9 = StringResolver.saveAndGetString(R.drawable.exo_chest_11, contextDb, profileDb, 5, tricepsExo8, context.getString(R.string.exo_desc_triceps_9), R.string.exo_chest_12);

            //Chest exo 2
            String chestExo12 = StringResolver.saveAndGetString(R.drawable.exo_chest_10, contextDb, profileDb, 2, tricepsExo9, context.getString(R.string.exo_desc_chest_12), R.string.exo_chest_13);

            String chestExo13 = StringResolver.saveAndGetString(R.drawable.exo_chest_13, contextDb, profileDb, 2, chestExo12, context.getString(R.string.exo_desc_chest_13), R.string.exo_chest_14);

            String chestExo14 = StringResolver.saveAndGetString(R.drawable.exo_chest_14, contextDb, profileDb, 2, chestExo13, context.getString(R.string.exo_desc_chest_14), R.string.exo_chest_15);

            String chestExo15 = StringResolver.saveAndGetString(R.drawable.exo_chest_15, contextDb, profileDb, 2, chestExo14, context.getString(R.string.exo_desc_chest_15), R.string.exo_back_9);

            //Back exo 2
            String backExo9 = StringResolver.saveAndGetString(R.drawable.exo_back_9, contextDb, profileDb, 3, chestExo15, context.getString(R.string.exo_desc_back_9), R.string.exo_back_10);

            String backExo10 = StringResolver.saveAndGetString(R.drawable.exo_back_10, contextDb, profileDb, 3, backExo9, context.getString(R.string.exo_desc_back_10), R.string.exo_biceps_7);

            //Biceps exo 2
            String bicepsExo7 = StringResolver.saveAndGetString(R.drawable.exo_biceps_7, contextDb, profileDb, 4, backExo10, context.getString(R.string.exo_desc_biceps_7), R.string.exo_biceps_8);

            String bicepsExo8 = StringResolver.saveAndGetString(R.drawable.exo_biceps_8, contextDb, profileDb, 4, bicepsExo7, context.getString(R.string.exo_desc_biceps_8), R.string.exo_triceps_10);

            //Triceps exo 2
            String tricepsExo10 = StringResolver.saveAndGetString(R.drawable.exo_triceps_10, contextDb, profileDb, 5, bicepsExo8, context.getString(R.string.exo_desc_triceps_10), R.string.exo_deltoids_5);

            //Delts exo 2
            String deltsExo5 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_5, contextDb, profileDb, 6, tricepsExo10, context.getString(R.string.exo_desc_deltoids_5), R.string.exo_deltoids_6);

            String deltsExo6 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_6, contextDb, profileDb, 6, deltsExo5, context.getString(R.string.exo_desc_deltoids_6), R.string.exo_deltoids_7);

            String deltsExo7 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_7, contextDb, profileDb, 6, deltsExo6, context.getString(R.string.exo_desc_deltoids_7), R.string.exo_deltoids_8);

            String deltsExo8 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_8, contextDb, profileDb, 6, deltsExo7, context.getString(R.string.exo_desc_deltoids_8), R.string.exo_deltoids_9);

            String deltsExo9 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_9, contextDb, profileDb, 6, deltsExo8, context.getString(R.string.exo_desc_deltoids_9), R.string.exo_deltoids_10);

            String deltsExo10 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_10, contextDb, profileDb, 6, deltsExo9, context.getString(R.string.exo_desc_deltoids_10), R.string.exo_deltoids_11);

            String deltsExo11 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_11, contextDb, profileDb, 6, deltsExo10, context.getString(R.string.exo_desc_deltoids_11), R.string.exo_abs_7);

            //Ab exo 2
            String abExo7 = StringResolver.saveAndGetString(R.drawable.exo_abs_7, contextDb, profileDb, 1, deltsExo11, context.getString(R.string.exo_desc_abs_7), R.string.exo_abs_8);

            String abExo8 = StringResolver.saveAndGetString(R.drawable.exo_abs_8, contextDb, profileDb, 1, abExo7, context.getString(R.string.exo_desc_abs_8), R.string.exo_abs_9);

            String abExo9 = StringResolver.saveAndGetString(R.drawable.exo_abs_9, contextDb, profileDb, 1, abExo8, context.getString(R.string.exo_desc_abs_9), R.string.exo_abs_10);

            String abExo10 = StringResolver.saveAndGetString(R.drawable.exo_abs_10, contextDb, profileDb, 1, abExo9, context.getString(R.string.exo_desc_abs_10), R.string.exo_abs_11);

            String abExo11 = StringResolver.saveAndGetString(R.drawable.exo_abs_11, contextDb, profileDb, 1, abExo10, context.getString(R.string.exo_desc_abs_11), R.string.exo_abs_12);

            String abExo12 = StringResolver.saveAndGetString(R.drawable.exo_abs_12, contextDb, profileDb, 1, abExo11, context.getString(R.string.exo_desc_abs_12), R.string.exo_abs_13);

            String abExo13 = StringResolver.saveAndGetString(R.drawable.exo_abs_13, contextDb, profileDb, 1, abExo12, context.getString(R.string.exo_desc_abs_13), R.string.exo_abs_14);

            String abExo14 = StringResolver.saveAndGetString(R.drawable.exo_abs_14, contextDb, profileDb, 1, abExo13, context.getString(R.string.exo_desc_abs_14), R.string.exo_abs_15);

            String abExo15 = StringResolver.saveAndGetString(R.drawable.exo_abs_15, contextDb, profileDb, 1, abExo14, context.getString(R.string.exo_desc_abs_15), R.string.exo_abs_16);

            String abExo16 = StringResolver.saveAndGetString(R.drawable.exo_abs_16, contextDb, profileDb, 1, abExo15, context.getString(R.string.exo_desc_abs_16), R.string.exo_abs_17);

            String abExo17 = StringResolver.saveAndGetString(R.drawable.exo_abs_17, contextDb, profileDb, 1, abExo16, context.getString(R.string.exo_desc_abs_17), R.string.exo_chest_16);

            //Chest exo 2
            String chestExo16 = StringResolver.saveAndGetString(R.drawable.exo_chest_16, contextDb, profileDb, 2, abExo17, context.getString(R.string.exo_desc_chest_16), R.string.exo_chest_17);

            String chestExo17 = StringResolver.saveAndGetString(R.drawable.exo_chest_17, contextDb, profileDb, 2, chestExo16, context.getString(R.string.exo_desc_chest_17), R.string.exo_chest_18);

            String chestExo18 = StringResolver.saveAndGetString(R.drawable.exo_chest_18, contextDb, profileDb, 2, chestExo17, context.getString(R.string.exo_desc_chest_18), R.string.exo_chest_19);

            String chestExo19 = StringResolver.saveAndGetString(R.drawable.exo_chest_18, contextDb, profileDb, 2, chestExo18, context.getString(R.string.exo_desc_chest_19), R.string.exo_chest_20);

            String chestExo20 = StringResolver.saveAndGetString(R.drawable.exo_chest_20, contextDb, profileDb, 2, chestExo19, context.getString(R.string.exo_desc_chest_20), R.string.exo_chest_21);

            String chestExo21 = StringResolver.saveAndGetString(R.drawable.exo_chest_21, contextDb, profileDb, 2, chestExo20, context.getString(R.string.exo_desc_chest_21), R.string.exo_back_11);

            //Back exo
            String backExo11 = StringResolver.saveAndGetString(R.drawable.exo_back_11, contextDb, profileDb, 3, chestExo21, context.getString(R.string.exo_desc_back_11), R.string.exo_back_12);

            String backExo12 = StringResolver.saveAndGetString(R.drawable.exo_back_12, contextDb, profileDb, 3, backExo11, context.getString(R.string.exo_desc_back_12), R.string.exo_back_13);

            String backExo13 = StringResolver.saveAndGetString(R.drawable.exo_back_13, contextDb, profileDb, 3, backExo12, context.getString(R.string.exo_desc_back_13), R.string.exo_back_14);

            String backExo14 = StringResolver.saveAndGetString(R.drawable.exo_back_14, contextDb, profileDb, 3, backExo13, context.getString(R.string.exo_desc_back_14), R.string.exo_biceps_9);

            //Biceps exo
            String bicepsExo9 = StringResolver.saveAndGetString(R.drawable.exo_biceps_9, contextDb, profileDb, 4, backExo14, context.getString(R.string.exo_desc_biceps_9), R.string.exo_biceps_10);

            String bicepsExo10 = StringResolver.saveAndGetString(R.drawable.exo_biceps_10, contextDb, profileDb, 4, bicepsExo9, context.getString(R.string.exo_desc_biceps_10), R.string.exo_biceps_11);

            String bicepsExo11 = StringResolver.saveAndGetString(R.drawable.exo_biceps_11, contextDb, profileDb, 4, bicepsExo10, context.getString(R.string.exo_desc_biceps_11), R.string.exo_biceps_12);

            String bicepsExo12 = StringResolver.saveAndGetString(R.drawable.exo_biceps_12, contextDb, profileDb, 4, bicepsExo11, context.getString(R.string.exo_desc_biceps_12), R.string.exo_biceps_13);

            String bicepsExo13 = StringResolver.saveAndGetString(R.drawable.exo_biceps_13, contextDb, profileDb, 4, bicepsExo12, context.getString(R.string.exo_desc_biceps_13), R.string.exo_triceps_11);

            //Triceps exo
            String tricepsExo11 = StringResolver.saveAndGetString(R.drawable.exo_triceps_11, contextDb, profileDb, 5, bicepsExo13, context.getString(R.string.exo_desc_triceps_11), R.string.exo_deltoids_12);

            //Delts exo
            String deltsExo12 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_12, contextDb, profileDb, 6, tricepsExo11, context.getString(R.string.exo_desc_deltoids_12), R.string.exo_deltoids_13);

            String deltsExo13 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_13, contextDb, profileDb, 6, deltsExo12, context.getString(R.string.exo_desc_deltoids_13), R.string.exo_deltoids_14);

            String deltsExo14 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_14, contextDb, profileDb, 6, deltsExo13, context.getString(R.string.exo_desc_deltoids_14), R.string.exo_deltoids_15);

            String deltsExo15 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_15, contextDb, profileDb, 6, deltsExo14, context.getString(R.string.exo_desc_deltoids_15), R.string.exo_deltoids_16);

            String deltsExo16 = StringResolver.saveAndGetString(R.drawable.exo_deltoids_16, contextDb, profileDb, 6, deltsExo15, context.getString(R.string.exo_desc_deltoids_16), R.string.exo_deltoids_17);

            String deltsExo17 = StringResolver.saveAndGetString(R.drawable.exo_back_5, contextDb, profileDb, 6, deltsExo16, context.getString(R.string.exo_desc_deltoids_17), R.string.exo_quads_8);

            //Quads exo
            String quadsExo8 = StringResolver.saveAndGetString(R.drawable.exo_quads_8, contextDb, profileDb, 7, deltsExo17, context.getString(R.string.exo_desc_quads_8), R.string.exo_quads_9);

            String quadsExo9 = StringResolver.saveAndGetString(R.drawable.exo_quads_9, contextDb, profileDb, 7, quadsExo8, context.getString(R.string.exo_desc_quads_9), R.string.exo_quads_10);

            String quadsExo10 = StringResolver.saveAndGetString(R.drawable.exo_quads_10, contextDb, profileDb, 7, quadsExo9, context.getString(R.string.exo_desc_quads_10), R.string.exo_hamstrings_7);

            //Hamstrings exo
            String hamstringsExo7 = StringResolver.saveAndGetString(R.drawable.exo_hamstrings_7, contextDb, profileDb, 8, quadsExo10, context.getString(R.string.exo_desc_hamstrings_7), R.string.exo_hamstrings_8);

            String hamstringsExo8 = StringResolver.saveAndGetString(R.drawable.exo_abs_9, contextDb, profileDb, 8, hamstringsExo7, context.getString(R.string.exo_desc_hamstrings_8), R.string.exo_calves_3);

            //Calves exo
            String calvesExo3 = StringResolver.saveAndGetString(R.drawable.exo_calves_3, contextDb, profileDb, 9, hamstringsExo8, context.getString(R.string.exo_desc_calves_3), R.string.exo_calves_4);

            String calvesExo4 = StringResolver.saveAndGetString(R.drawable.exo_calves_4, contextDb, profileDb, 9, calvesExo3, context.getString(R.string.exo_desc_calves_4), R.string.exo_cardio_7);

            //Cardio exo
            String cardioExo7 = StringResolver.saveAndGetString(R.drawable.exo_cardio_7, contextDb, profileDb, 10, calvesExo4, context.getString(R.string.exo_desc_cardio_7), R.string.exo_biceps_14);

            //Biceps exo
            String bicepsExo14 = StringResolver.saveAndGetString(R.drawable.exo_biceps_14, contextDb, profileDb, 4, cardioExo7, context.getString(R.string.exo_desc_biceps_14), R.string.exo_triceps_12);

            //Triceps exo
            String tricepsExo12 = StringResolver.saveAndGetString(R.drawable.exo_triceps_12, contextDb, profileDb, 5, bicepsExo14, context.getString(R.string.exo_desc_triceps_12), R.string.exo_triceps_13);

            // The last entry is inserted directly with insertExo, using the final chain result as
            // its name. No further name has to be resolved, so the chain ends here.
            profileDb.insertExo(5, tricepsExo12, context.getString(R.string.exo_desc_triceps_13), WorkoutUtils.getDrawableResId(R.drawable.exo_triceps_12, contextDb));

            /**
             * Insert empty exos in db
             */
            int freeSpaceForNewExos = 175;
            for (int i = 0; i < freeSpaceForNewExos; i++) {
                profileDb.insertExo(0, "RESERVED", "RESERVED", "RESERVED");
            }


            // Ten categories are inserted in this order, and the fourth argument of each
            // saveAndGetString call above follows that order.
            profileDb.insertCategory("Abs");
            profileDb.insertCategory("Pecs");
            profileDb.insertCategory("Back");
            profileDb.insertCategory("Biceps");
            profileDb.insertCategory("Triceps");
            profileDb.insertCategory("Deltoids");
            profileDb.insertCategory("Quads");
            profileDb.insertCategory("Hamstrings");
            profileDb.insertCategory("Calves");
            profileDb.insertCategory("Cardio");


            // The scroll is posted to the view's queue so it runs after layout, leaving the page
            // at the top once the tutorial starts.
            final ScrollView mainScrollView = v.findViewById(R.id.scrollProfile);
            Runnable r = () -> mainScrollView.fullScroll(android.widget.ScrollView.FOCUS_UP);
            mainScrollView.post(r);
        } else {
            // When the preference is missing, the default "0" is compared with the device language
            // name, and the dialog branch below runs.
            final String savedLanguage = SettingsStore.getString("locale", "0");

            String currentDeviceLanguage = Locale.getDefault().getDisplayLanguage();

            // A device language name that differs from the stored one triggers the dialog and the
            // background work.
            if (!currentDeviceLanguage.equals(savedLanguage)) {

                Context context = this.context;
                // The dialog's OK button has a null listener, so pressing it only dismisses the
                // dialog.
                MaterialAlertDialogBuilder languageDialog = new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog);
                languageDialog.setTitle(R.string.alert_language_change);
                languageDialog.setPositiveButton(R.string.text_ok, null);
                languageDialog.show();
                // Runs WorkoutUtils.runInBackground with the shared helper whenever the language
                // has changed.
                WorkoutUtils.runInBackground(getContext(), databaseHelper);

                // The new name is saved right after, so the dialog appears once per change rather
                // than on every start.
                SettingsStore.putString("locale", Locale.getDefault().getDisplayLanguage());
            } else {
                // The returned activity is discarded.
                getActivity();

                // Badges are checked only when StorageChecker.isImageAvailable returns false for
                // the profile image view.
                if (!StorageChecker.isImageAvailable(this.context, profileImage)) {
                    BadgeManager.checkNewBadges(this.context);
                }
            }
        }


        /**
         * Offers to restore an unfinished session
         */
        boolean sessionRestore = SettingsStore.getBoolean("sessionRestore", false);
        // When an unfinished session is flagged, the user gets a choice in a dialog. Otherwise
        // pending state and postponed changes are restored directly, so those two calls never run
        // while the dialog is showing.
        if (sessionRestore) {
            MaterialAlertDialogBuilder sessionDialog = new MaterialAlertDialogBuilder(getContext(), R.style.MyMaterialDialogTheme);
            sessionDialog.setTitle(R.string.alert_unfinished_workout);
            // DialogClickListener tells its buttons apart by the integer it is given: 0 for
            // continue, 1 for delete. What each one does is set in that class.
            sessionDialog.setNegativeButton(getString(R.string.text_continue), new DialogClickListener(this, 0));
            MaterialAlertDialogBuilder dialogBuilder = sessionDialog.setNeutralButton(R.string.text_delete, new DialogClickListener(this, 1));
            // The dismiss handler is a shared singleton, so dismissing the dialog runs the same
            // code however many times the fragment is created.
            dialogBuilder.setOnDismissListener(DismissListener.INSTANCE);
            dialogBuilder.show();
        } else {
            // Pending state is restored before postponed database changes are applied.
            WorkoutUtils.restorePendingState(this.context);
            WorkoutUtils.restorePostponedChanges(databaseHelper);
        }

        /**
         * Configure Google and Firebase sign-in.
         */
        configureGoogleSignIn();

        // Returned after configureGoogleSignIn has attached every click listener, so the page is
        // interactive as soon as it is shown.
        return v;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        // Refreshes every profile field on each resume, so edits made on other screens show when
        // the user comes back.
        super.onResume();

        // Called before any preference read in this method, so onResume also works when the prefs
        // object has been reset.
        SettingsStore.ensurePrefs(this.context);

        Context context = this.context;

        // The workout-group migration runs only when its check finds the table missing.
        // migrateIfNeeded always runs and makes its own checks.
        ProFitDbHelper profileDb = ProFitDbHelper.getInstance(context);
        if (WorkoutDbMigrations.isWorkoutGroupMissing(profileDb)) {
            WorkoutDbMigrations.migrateToWorkoutGroups(context, profileDb);
        }
        WorkoutDbMigrations.migrateIfNeeded(profileDb);
        // Rows come newest ID first and only the first is read: column 1 is the name, 2 the age, 3
        // the height and 5 the points total.
        Cursor cursor2 = databaseHelper.rawQuery2("select * from user\norder by ID desc");

        String name = "";
        String age = "";
        String height = "";
        int level = 0;
        int levelProgress = 0;

        // With no user row, the empty strings and level 0 stay in place, and the display code
        // below shows "?" placeholders.
        if (cursor2.getCount() > 0) {
            cursor2.moveToFirst();
            name = cursor2.getString(1);
            age = cursor2.getString(2);
            height = cursor2.getString(3);

            // Level and progress both come from the same points total, so the text and the bar
            // always match each other.
            int gains = cursor2.getInt(5);
            level = BadgeManager.getLevelForPoints(gains);
            levelProgress = BadgeManager.getLevelProgress(gains);
        }
        // Closed before the next query, so only one cursor is open at a time.
        cursor2.close();

        //Update Bodyfat and weight
        String weight = "";
        String bodyFat = "";

        // "limit 0,1" keeps only the most recent measurement by date. An empty table leaves weight
        // and body fat as empty strings.
        Cursor cursBP = databaseHelper.rawQuery2("select weight,bodyfat from user_measurements\norder by date desc limit 0,1");

        if (cursBP.getCount() > 0) {
            cursBP.moveToFirst();
            weight = cursBP.getString(0);
            bodyFat = cursBP.getString(1);
        }
        cursBP.close();

        //Set profile picture
        profileImage.setImageResource(R.drawable.badge_default);
        //Set the saved badge as profile picture
        Context context2 = getContext();

        // The stored icon defaults to 100 and is mapped through getBadgeDrawable. When the mapped
        // value is 101, the image is loaded from a stored string and circular cropping is turned
        // on. Any other value is used as a drawable resource and cropping is turned off.
        int profilePicture = BadgeManager.getBadgeDrawable(SettingsStore.getInteger("selected_icon", 100));
        if (profilePicture == 101) {
            ProFitDbHelper h2 = ProFitDbHelper.getInstance(context2);
            String resourceBadge = BadgeManager.getUserOther(h2);

            // Null is turned into an empty string so the equals check below cannot throw.
            if (resourceBadge == null) {
                resourceBadge = "";
            }

            if (resourceBadge.equals("")) {
                profileImage.setImageResource(R.drawable.exo_unknown);
            } else {
                // A non-empty stored string is given to ImageLoader as the image source. An empty
                // one falls back to the exo_unknown drawable.
                ImageLoader.load(profileImage, resourceBadge);
            }
            profileImage.setDisableCircularTransformation(false);
        } else {
            profileImage.setImageResource(profilePicture);
            profileImage.setDisableCircularTransformation(true);
        }

        // The weight unit index comes from default shared preferences with default "0", so the
        // first entry of pref_weight_entries is used when nothing has been chosen.
        int weightUnitPoz = PreferenceReader.getIntPreference(context2, R.string.key_weight_unit, PreferenceManager.getDefaultSharedPreferences(context2), "0");

        ArrayList<String> weightUnit = new ArrayList<>(ResourceArrays.getStringList(context2, R.array.pref_weight_entries));

        // -> affichage
        if (name.length() > 0) {
            // An empty name shows "?". The first-run placeholder " ? " is not empty, so it is
            // shown exactly as stored.
            nameView.setText(name);
        } else {
            nameView.setText("?");
        }

        if (age.length() > 0) {
            // The age string is followed by the localized "years old" text with no separator added
            // here.
            ageView.setText(new StringBuilder(age).append(getString(R.string.att_years_old)).toString());
        } else {
            ageView.setText(new StringBuilder("?").append(getString(R.string.att_years_old)).toString());
        }

        if (weight.length() > 0) {
            // For example, a weight of "80" with unit index 0 shows "80 " followed by the first
            // weight unit entry. An empty weight gives "? " and the unit.
            weightView.setText(new StringBuilder(weight).append(" ").append(weightUnit.get(weightUnitPoz)).toString());
        } else {
            weightView.setText(new StringBuilder("? ").append(weightUnit.get(weightUnitPoz)).toString());
        }

        // Body fat always ends with " %", and "?" stands in when no measurement exists.
        if (bodyFat.length() > 0)
            bodyFatView.setText(bodyFat + " %");
        else
            bodyFatView.setText("? %");

        // Height unit choice works like the weight unit, defaulting to index "0".
        int heightUnitPoz = PreferenceReader.getIntPreference(context2, R.string.key_height_unit, PreferenceManager.getDefaultSharedPreferences(context2), "0");

        ArrayList<String> heightUnit = new ArrayList<>(ResourceArrays.getStringList(context2, R.array.pref_height_entries));

        if (height.length() > 0) {
            // Heights longer than six characters are read as feet times 10,000,000 plus inches.
            // For example, "50000011" gives 5 ft 11 in. parseInt throws on text that is not an
            // integer or is outside int range.
            if (height.length() > 6) {
                int pieds = Integer.parseInt(height) / 10000000;
                int pouces = Integer.parseInt(height) % 10000000;

                heightView.setText(pieds + " ft " + pouces + " in");
            } else {
                // Shorter heights are shown as stored, followed by a space and the selected height
                // unit.
                TextAppender.appendText(new StringBuilder(height).append(" "), heightUnit.get(heightUnitPoz), heightView);
            }
        } else {
            // An empty height shows "? " with the unit, matching the weight placeholder.
            TextAppender.appendText(new StringBuilder("? "), heightUnit.get(heightUnitPoz), heightView);
        }

        //Show workout done
        Cursor curWo = databaseHelper.rawQuery2("select count (DISTINCT date) from perfs");
        // A count query always returns exactly one row, 0 for an empty table, so moveToFirst needs
        // no getCount check. Several perfs rows on one date count as a single workout.
        curWo.moveToFirst();
        workoutsView.setText(curWo.getString(0) + getString(R.string.att_done_workouts));
        curWo.close();

        // setProgress with an animate flag exists only from API 24. Older devices use the
        // indicator's compat method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            levelProgressBar.setProgress(levelProgress, true);
        } else {
            levelProgressBar.setProgressCompat(levelProgress, true);
        }
        levelView.setText(context2.getString(R.string.text_level) + " " + level);

        // Cancels the pending callback only while the flag is set, then clears the flag so a later
        // onResume or onStop does not remove it again.
        if (updateScheduled) {
            handler.removeCallbacks(pendingRunnable);
            updateScheduled = false;
        }

        // Badges are updated last, after every field has been written.
        BadgeManager.updateBadges(getContext());
    }

    @Override
    public void onStop() {
        // Does the same cancel as onResume, so no scheduled callback runs while the fragment is
        // stopped.
        super.onStop();
        if (updateScheduled) {
            handler.removeCallbacks(pendingRunnable);
            updateScheduled = false;
        }
    }

    /*
     * <=================================================================GOOGLE SIGN IN METHODS================================================================>
     */

    public final void configureGoogleSignIn() {
        // Requests an ID token as well as the email. onActivityResult needs that token to build
        // the Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        FragmentActivity activity = getActivity();
        // The client is built against the host activity. getActivity() must be non-null here,
        // which holds while onCreateView is running.
        googleSignInClient = GoogleSignIn.getClient(activity, gso);
        firebaseAuth = FirebaseAuth.getInstance();

        // Null when nobody is signed in. In that case updateUi shows the sign-in button, and the
        // cloud checks below are skipped.
        FirebaseUser user = firebaseAuth.getCurrentUser();

        updateUi(user);

        // ButtonClickListener tells the handlers apart by integer: 0 sign in, 1 sign out, 2 the
        // level card, 3 the profile picture and 4 the edit button. Their behaviour is set in that
        // class.
        signInButton.setOnClickListener(new ButtonClickListener(this, 0));

        signOutButton.setOnClickListener(new ButtonClickListener(this, 1));

        levelLayout.setOnClickListener(new ButtonClickListener(this, 2));

        Context context = getActivity();
        if(user != null) {
            // The local database file's URI. Its last path segment, "ProFit.db", names the cloud
            // object under the user's uid.
            Uri uri = Uri.fromFile(context.getDatabasePath("ProFit.db"));

            final FirebaseStorage firebase = FirebaseStorage.getInstance();

            final StorageReference rootRef = firebase.getReference();

            // The cloud path is "<uid>/ProFit.db", the same name the local file has.
            final StorageReference firebaseStorageRef = rootRef
                    .child(user.getUid() + "/" + uri.getLastPathSegment());

            // Starts the JPEG upload for this user before the database metadata is checked.
            DatabaseBackup.uploadJpegFiles(rootRef, user, context);

            // Fetches metadata for the cloud copy. Only success is handled: CloudDownloadListener
            // gets the storage reference and local URI, and runs on the main thread.
            final Task<StorageMetadata> downloadTask = firebaseStorageRef.getMetadata();

            final CloudDownloadListener downloadEventListener = new CloudDownloadListener(firebaseStorageRef, uri);

            downloadTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, downloadEventListener);

            // The daily auto backup ("ProFit.db_AUTO.db"), when there is none yet or it is a day old.
            rootRef.child(user.getUid() + "/" + uri.getLastPathSegment() + "_AUTO.db").getMetadata()
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, autoBackup -> {
                        // Backs up when the metadata fetch fails, for example when no auto backup
                        // exists, or when the copy is older than 86,400,000 ms (24 hours). An
                        // update 25 hours ago gives 90,000,000 and triggers a backup. The ||
                        // short-circuits, so getResult is read only after a successful fetch.
                        if (!autoBackup.isSuccessful() || System.currentTimeMillis() - autoBackup.getResult().getUpdatedTimeMillis() > 86400000L)
                            DatabaseBackup.cleanupAndBackup(context, true);
                    });
        }

        // These two listeners are set whether or not anyone is signed in.
        profileImage.setOnClickListener(new ButtonClickListener(this, 3));

        editProfileButton.setOnClickListener(new ButtonClickListener(this, 4));

        // Animates the profile picture into view with the values 100 and 500 passed to scaleIn.
        ViewAnimations.scaleIn(profileImage, 100, 500);
    }

    /**
     * Shows the sign-out button or the sign-in button depending on whether a Firebase user exists,
     * and sets the matching info text. It is called with the current user in
     * configureGoogleSignIn.
     */
    public final void updateUi(FirebaseUser user) {
        // The signed-in branch does not change googleInfoView's visibility, so the view keeps
        // whatever visibility it already has.
        if (user != null) {
            signInButton.setVisibility(View.GONE);
            signOutButton.setVisibility(View.VISIBLE);

            googleInfoView.setText(R.string.text_info_cloud);

            String displayName = user.getDisplayName();
            // The display name is passed through capitalizeWords, then a line break and the
            // sign-out label are added, so the button shows both on two lines.
            displayName = BadgeManager.capitalizeWords(displayName);
            displayName += "\n" + getString(R.string.text_sign_out);
            signOutButton.setText(displayName);
        } else {
            // Only the signed-out path sets the info view to visible explicitly.
            googleInfoView.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.VISIBLE);
            googleInfoView.setText(R.string.text_info_google);
            signOutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the Google sign-in activity result, then finishes sign-in with Firebase using the
     * account's ID token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first for every request code, and only RC_SIGN_IN is handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // The task fails when the intent is missing or carries no account.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Google Sign-In succeeded, sign in to Firebase
                GoogleSignInAccount acct = task.getResult(ApiException.class);

                // The token is available because configureGoogleSignIn called requestIdToken.
                // Without that call it would be absent.
                String idToken = acct.getIdToken();
                // Builds the credential from the ID token alone; the null is the access-token
                // argument.
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

                Task<AuthResult> authResult = firebaseAuth.signInWithCredential(credential);
                // The listener is scoped to the activity, so it is dropped if the activity stops.
                // ResultHandler with code 0 handles the outcome.
                authResult.addOnCompleteListener(getActivity(), new ResultHandler(this, 0));
            } catch (ApiException e) {
                // A failed Google sign-in shows a short toast and logs "sign_in_failed". Firebase
                // is never contacted on this path.
                Context context = getActivity();
                Toast.makeText(context, getString(R.string.alert_google_sign_in_error), Toast.LENGTH_SHORT).show();
                DatabaseBackup.logEvent(context, "sign_in_failed");
            }
        }
    }

}
