/*
 * Uploads one of the user's own workouts to Firebase Storage. onCreate fills three parallel lists
 * from the local database and seeds the author folders from an intent extra, then refreshes them
 * through a listAll handled by MultiTaskCallback mode 1. The select and upload buttons share a
 * one-element selection array through OnlineSessUploadClickListener modes 0 and 1. uploadWorkout
 * checks sign-in, selection and name, then counts exercises, sets and minutes in the database. It
 * then picks or builds the author folder, packs the fields into a file name of at most 200 UTF-8
 * bytes and stores the exported workout text with putBytes.
 */
package com.ralsanix.profit.views;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.ralsanix.profit.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.listeners.OnlineSessUploadClickListener;
import app.ui.BadgeManager;
import app.workout2.GlpErrorLogger;
import app.workout2.MultiTaskCallback;
import app.workout2.ProFitDbHelper;

/**
 * Shares one of my workouts online: it is written in the text format of the workout export
 * (DescWorkout "share", read back by ImportSessionHandler) into the Storage file
 * "_uploaded_workouts/<author>_<uid>/<id>_<name>_<date>_<exercises>_<sets>_<minutes>_<exercise names>_<language>_<category>.data".
 */
public class OnlineSessUpload extends AppCompatActivity {

    public static int initialValue = 0;

    public Context context;
    /**
     * workoutNames, groupNames and workoutIds are parallel: one index describes one workout, in
     * name order.
     */
    public final ArrayList<String> workoutNames = new ArrayList<>();
    public final ArrayList<String> groupNames = new ArrayList<>();
    public final ArrayList<String> workoutIds = new ArrayList<>();
    /**
     * uploadWorkout refuses to upload while this is false.
     */
    public boolean workoutSelected;
    public EditText workoutNameInput;
    public TextInputLayout workoutNameLayout;
    public Spinner languageSpinner;
    public Spinner categorySpinner;
    /** Author folders of "_uploaded_workouts" ("<author>_<uid>"). */
    public final ArrayList<String> authors = new ArrayList<>();
    public ProFitDbHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_online_sess_upload);

        Toolbar toolbar = findViewById(R.id.toolbar_online_sess_upload);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        database = ProFitDbHelper.getInstance(this);
        workoutNameInput = findViewById(R.id.txt_upload_workout_name);
        workoutNameLayout = findViewById(R.id.txt_upload_workout_name_layout);
        languageSpinner = findViewById(R.id.spinner_upload_language);
        categorySpinner = findViewById(R.id.spinner_upload_category);
        languageSpinner.setAdapter(spinnerAdapter(R.array.online_sess_languages));
        categorySpinner.setAdapter(spinnerAdapter(R.array.online_sess_categories));

        // My own workouts: no predefined ones (ids up to 10), no hidden "on the go" ones.
        Cursor cursor = database.rawQuery2("select workouts.ID, workouts.name, workouts_group.name\n" +
                "from workouts left join workouts_group on workouts.group_ID = workouts_group.ID\n" +
                "where workouts.ID > 10 and workouts.avg_length < 987654321\n" +
                "order by workouts.name");
        while (cursor.moveToNext()) {
            workoutIds.add(cursor.getString(0));
            workoutNames.add(cursor.getString(1));
            groupNames.add(cursor.getString(2));
        }
        cursor.close();

        String authorsExtra = getIntent().getStringExtra("workout_authors");
        // The empty check matters because "".split("___") yields one empty string, which would
        // otherwise become an author entry.
        if (authorsExtra != null && !authorsExtra.isEmpty()) {
            authors.addAll(Arrays.asList(authorsExtra.split("___")));
        }
        FirebaseStorage.getInstance().getReference().child("_uploaded_workouts").listAll()
                .addOnSuccessListener(new MultiTaskCallback(this, 1))
                .addOnFailureListener(GlpErrorLogger.glpxInstance);

        // A one-element array shared by both listeners, so the upload listener sees the value the
        // select listener last stored; it starts at 0.
        int[] selection = {0};
        TextView selectButton = findViewById(R.id.btn_select_workout);
        Button uploadButton = findViewById(R.id.btn_upload_workout);
        selectButton.setOnClickListener(new OnlineSessUploadClickListener(this, selection, 0));
        uploadButton.setOnClickListener(new OnlineSessUploadClickListener(this, selection, 1));
        // With nothing to upload, both buttons are disabled and uploadWorkout cannot be reached
        // from them.
        if (workoutIds.isEmpty()) {
            selectButton.setText(R.string.text_no_workout_to_upload);
            selectButton.setEnabled(false);
            uploadButton.setEnabled(false);
        }
    }

    private ArrayAdapter<String> spinnerAdapter(int arrayId) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(arrayId));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerAdapter;
    }

    /** The author folders listed in the Storage, joined with "___" (MultiTaskCallback mode 1). */
    public void loadAuthors(String folders) {
        // The listed folders replace those taken from the intent.
        authors.clear();
        for (String folder : folders.split("___")) {
            // Empty pieces are skipped, so "" or a leading "___" adds nothing.
            if (!folder.isEmpty()) {
                authors.add(folder);
            }
        }
    }

    public void uploadWorkout(String workoutId) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The checks run in order (sign-in, selection, name); the first that fails shows its
        // message and returns before any database or storage work.
        if (user == null) {
            Toast.makeText(this, R.string.error_not_signed_in_sess, Toast.LENGTH_LONG).show();
            return;
        }
        if (!workoutSelected) {
            Toast.makeText(this, R.string.text_select_workout, Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimming makes a name of only spaces count as empty.
        String name = workoutNameInput.getText().toString().trim();
        if (name.isEmpty()) {
            workoutNameLayout.setErrorEnabled(true);
            workoutNameLayout.setError(getString(R.string.error_upload_workout_name));
            return;
        }

        // Rows of the workout: count, sets and exercise names for the file name
        int exerciseCount = 0;
        int setCount = 0;
        ArrayList<String> exerciseNames = new ArrayList<>();
        // Because of the left join, a row whose exercise is missing from exos still counts toward
        // exerciseCount and setCount but adds no name.
        Cursor rows = database.getReadableDatabase().rawQuery("select workout_exo.sets, exos.name\n" +
                "from workout_exo left join exos on exos.ID = workout_exo.ID_Exo\n" +
                "where workout_exo.ID_Workout = ?\n" +
                "order by workout_exo.position", new String[]{workoutId});
        while (rows.moveToNext()) {
            exerciseCount++;
            setCount += rows.getInt(0);
            if (rows.getString(1) != null) {
                // Locale.ROOT keeps the lowercasing the same on every device locale.
                exerciseNames.add(rows.getString(1).toLowerCase(Locale.ROOT));
            }
        }
        rows.close();
        int minutes = 0;
        Cursor workout = database.getReadableDatabase().rawQuery("select avg_length from workouts where ID = ?", new String[]{workoutId});
        if (workout.moveToFirst()) {
            // Integer division truncates: an avg_length of 3599 gives 59.
            minutes = workout.getInt(0) / 60;
        }
        workout.close();

        // The folder of this user is kept once it exists, even if the display name changed.
        String folder = null;
        for (String author : authors) {
            // The folder ends with "_" + uid; if several match, the last one in the list wins.
            if (author.endsWith("_" + user.getUid())) {
                folder = author;
            }
        }
        if (folder == null) {
            // A null or empty display name falls back to the anonymous label.
            String author = TextUtils.isEmpty(user.getDisplayName()) ? getString(R.string.text_online_anonymous) : user.getDisplayName();
            folder = fileField(author) + "_" + user.getUid();
        }
        // The same instant serves as the id in milliseconds and as the date field in seconds.
        long now = System.currentTimeMillis();
        String fileName = "";
        // Object names are kept short enough to be file names; the exercise names are cut first.
        for (int keep = exerciseNames.size(); keep >= 0; keep--) {
            // The spinner positions are stored as is; these spinners have no "all" entry, so
            // position 0 is the first language or category.
            fileName = now + "_" + fileField(name) + "_" + (now / 1000) + "_" + exerciseCount + "_" + setCount + "_" + minutes
                    + "_" + fileField(TextUtils.join(",", exerciseNames.subList(0, keep)))
                    + "_" + languageSpinner.getSelectedItemPosition() + "_" + categorySpinner.getSelectedItemPosition() + ".data";
            // Length is counted in UTF-8 bytes, since non-ASCII characters take two to four bytes
            // each.
            if (fileName.getBytes(StandardCharsets.UTF_8).length <= 200) {
                break;
            }
        }

        // Success goes to MultiTaskCallback mode 3; failure only shows a toast.
        FirebaseStorage.getInstance().getReference().child("_uploaded_workouts/" + folder + "/" + fileName)
                .putBytes(DescWorkout.exportText(this, database, workoutId, name).getBytes(StandardCharsets.UTF_8))
                .addOnSuccessListener(new MultiTaskCallback(this, 3))
                .addOnFailureListener(e -> Toast.makeText(this, R.string.alert_data_export_fail, Toast.LENGTH_SHORT).show());
    }

    /**
     * "_" separates the fields and "/" the folders; ".data" ends the name (matched as a pattern, so
     * any "data" is written "Data").
     */
    private static String fileField(String text) {
        // Only lowercase "data" is changed, so "Data" and "DATA" are left as they are;
        // "my_data/set" becomes "my Data set".
        return text.replace("_", " ").replace("/", " ").replace("\n", " ").replace("data", "Data");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones other than home.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
