/*
 * Lists workouts shared in Firebase Storage under "_uploaded_workouts". onCreate wires three
 * spinners, a search field and two recycler views, then, for a signed-in user, starts a listAll of
 * that folder while a timeout task waits on the handler until the listing succeeds. Each row
 * passed to addSession gets its two text lines, joins allSessions and triggers applyFilters, which
 * rebuilds sessions and calls sortSessions, which sorts and refreshes the adapter. The stopped
 * flag follows onStart and onStop, and onDestroy removes any pending handler task.
 */
package com.ralsanix.profit.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.OnlineSessions;

import java.util.ArrayList;
import java.util.Collections;

import app.format.DateTimeHelper;
import app.listeners.OnlineSessClickListener;
import app.listeners.OnlineSessFilterWatcher;
import app.listeners.OnlineSessRetryTask;
import app.listeners.OnlineSessSelectListener;
import app.listeners.OnlineSessSpinnerListener;
import app.listeners.OnlineSessSortListener;
import app.ui.BadgeManager;
import app.ui.ExerciseRow;
import app.workout.NumberFocusListener;
import app.workout.OnlineSessAdapter;
import app.workout.SortComparator;
import app.workout2.GlpErrorLogger;
import app.workout2.MultiTaskCallback;
import app.workout2.SessionComparator;

/**
 * Workouts shared online by all users (Storage folder "_uploaded_workouts", one folder per author):
 * filter by language and category, sort, search, import one, or see and delete my own uploads.
 */
public class OnlineSessList extends AppCompatActivity {

    public static int initialValue = 0;

    public Context context;
    public Handler handler;
    /**
     * The timeout task posted on handler; it is removed when the listing succeeds and again in
     * onDestroy.
     */
    public Runnable pendingTask;
    public View progressBar;
    public View loadingIndicator;
    /**
     * True from onStop until the next onStart.
     */
    public boolean stopped;
    public OnlineSessAdapter adapter;
    public RecyclerView.Adapter searchAdapter;
    /**
     * The rows the main list displays: a filtered and sorted subset of allSessions, rebuilt on
     * every applyFilters call.
     */
    public final ArrayList<ExerciseRow> sessions = new ArrayList<>();
    /**
     * Every row passed to addSession, kept unfiltered so that changing a filter can restore rows
     * it had hidden.
     */
    public final ArrayList<ExerciseRow> allSessions = new ArrayList<>();
    /**
     * Backs searchAdapter in the separate search list.
     */
    public final ArrayList<ExerciseRow> searchResults = new ArrayList<>();
    public RecyclerView recyclerView;
    public RecyclerView searchRecyclerView;
    public TextInputLayout searchLayout;
    public View filtersCard;
    public View myUploadsButton;
    public Spinner languageSpinner;
    public Spinner categorySpinner;
    public Spinner sortSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_online_sess_list);

        Toolbar toolbar = findViewById(R.id.toolbar_online_sess);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        handler = new Handler();
        progressBar = findViewById(R.id.progress_online_sess);
        loadingIndicator = findViewById(R.id.loading_online_sess);
        filtersCard = findViewById(R.id.filters_card);
        myUploadsButton = findViewById(R.id.btn_my_uploads);
        searchLayout = findViewById(R.id.search_online_sess_layout);
        EditText searchText = findViewById(R.id.search_online_sess);
        recyclerView = findViewById(R.id.recycler_view_online_workouts);
        searchRecyclerView = findViewById(R.id.recycler_view_online_search);
        languageSpinner = findViewById(R.id.spinner_online_language);
        categorySpinner = findViewById(R.id.spinner_online_category);
        sortSpinner = findViewById(R.id.spinner_online_sort);

        // The list passed here is the one applyFilters clears and refills, and sortSessions calls
        // notifyDataSetChanged on this adapter.
        adapter = new OnlineSessAdapter(sessions, this, false);
        // A span count of 1 shows one workout per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        searchAdapter = new OnlineSessAdapter(searchResults, this, false);
        searchRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        searchRecyclerView.setAdapter(searchAdapter);

        // Position 0 of both filters means "all".
        ArrayList<String> languages = new ArrayList<>();
        Collections.addAll(languages, getResources().getStringArray(R.array.online_sess_languages));
        // Inserting at index 0 shifts every array entry up by one; applyFilters subtracts 1 and
        // uses the result as an enum index, so the array order must match the Language constant
        // order (array entry 2 shows at position 3, which maps back to values()[2]).
        languages.add(0, getString(R.string.text_all_languages));
        ArrayList<String> categories = new ArrayList<>();
        Collections.addAll(categories, getResources().getStringArray(R.array.online_sess_categories));
        // The same one-position shift applies here against the Category constants.
        categories.add(0, getString(R.string.text_all_categories));
        languageSpinner.setAdapter(spinnerAdapter(languages));
        categorySpinner.setAdapter(spinnerAdapter(categories));
        ArrayList<String> sorts = new ArrayList<>();
        Collections.addAll(sorts, getResources().getStringArray(R.array.online_sess_sorts));
        // The sort spinner has no "all" entry, so its positions go straight into the switch in
        // sortSessions.
        sortSpinner.setAdapter(spinnerAdapter(sorts));
        languageSpinner.setOnItemSelectedListener(new OnlineSessSelectListener(this));
        categorySpinner.setOnItemSelectedListener(new OnlineSessSpinnerListener(this));
        sortSpinner.setOnItemSelectedListener(new OnlineSessSortListener(this));

        searchText.addTextChangedListener(new OnlineSessFilterWatcher(this));
        searchText.setOnFocusChangeListener(new NumberFocusListener(this));
        // The int selects the action: 2 for the search field's end icon, 0 for my uploads and 1
        // for the upload button below.
        searchLayout.setEndIconOnClickListener(new OnlineSessClickListener(this, 2));
        myUploadsButton.setOnClickListener(new OnlineSessClickListener(this, 0));
        findViewById(R.id.btn_upload_online_sess).setOnClickListener(new OnlineSessClickListener(this, 1));

        // Listing starts only for a signed-in user; otherwise the spinner is hidden and nothing is
        // loaded.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Gives up with a message when the listing has not come back after 6 s.
            OnlineSessRetryTask retryTask = new OnlineSessRetryTask(this, new boolean[]{false});
            // Kept in a field so that both the success callback and onDestroy can remove it.
            pendingTask = retryTask;
            // The Handler was created on the thread running onCreate, so the task runs on that
            // same looper.
            handler.post(retryTask);
            // listAll returns the folder's direct children; MultiTaskCallback mode 0 handles the
            // result, and the second listener cancels the timeout. A failure only reaches the
            // logger, so the timeout task stays posted.
            FirebaseStorage.getInstance().getReference().child("_uploaded_workouts").listAll()
                    .addOnSuccessListener(new MultiTaskCallback(this, 0))
                    .addOnSuccessListener(result -> {
                        // removeCallbacks has an effect only if the task has not yet run or has
                        // posted itself again.
                        handler.removeCallbacks(pendingTask);
                        progressBar.setVisibility(View.GONE);
                    })
                    .addOnFailureListener(GlpErrorLogger.glpxInstance);
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.error_not_signed_in_sess, Toast.LENGTH_LONG).show();
        }
    }

    private ArrayAdapter<String> spinnerAdapter(ArrayList<String> items) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerAdapter;
    }

    /** One session found in the author folders; the two lines shown under its name are made here. */
    public void addSession(ExerciseRow row) {
        // The ordinal indexes the plain array without the "all" entry, so ordinal 0 is array entry
        // 0, unlike the spinner positions.
        String[] languages = getResources().getStringArray(R.array.online_sess_languages);
        row.summary = getString(R.string.text_online_sess_summary, row.getAuthor(), languages[row.language.ordinal()]);
        // The details line is built from the row's date, exercise count, set count and minutes.
        row.details = getString(R.string.text_online_sess_details, DateTimeHelper.formatDate(row.date.intValue(), this),
                row.exerciseCount, row.setCount, row.minutes);
        allSessions.add(row);
        // Each addition reruns filtering and sorting over all rows so far, so n additions cost n
        // full passes.
        applyFilters();
    }

    /** The filters apply only while they are shown (not to "my uploads"). */
    public void applyFilters() {
        // Position 0 ("all") becomes -1, which skips this test; position 3 becomes index 2.
        int language = languageSpinner.getSelectedItemPosition() - 1;
        int category = categorySpinner.getSelectedItemPosition() - 1;
        // While the search bar is open, filtersCard is GONE, so a rerun at that point lets every
        // row through.
        boolean filtersShown = filtersCard.getVisibility() == View.VISIBLE;
        sessions.clear();
        for (ExerciseRow row : allSessions) {
            // The check for a negative index short-circuits before values() is indexed, so -1
            // never reaches the array.
            if (!filtersShown || ((language < 0 || row.language == OnlineSessions.Language.values()[language])
                    && (category < 0 || row.category == OnlineSessions.Category.values()[category]))) {
                sessions.add(row);
            }
        }
        // Sorting runs on the filtered list, after filtering, so only the shown rows are sorted.
        sortSessions();
    }

    /** Sort spinner: 0 newest first, 1 oldest first, 2 by name. */
    public void sortSessions() {
        switch (sortSpinner.getSelectedItemPosition()) {
            case 1:
                // BY_DATE in its natural order puts the oldest first.
                Collections.sort(sessions, SessionComparator.BY_DATE);
                break;
            case 2:
                Collections.sort(sessions, SortComparator.BY_TITLE);
                break;
            default:
                // This also covers position 0 and no selection (-1). Collections.sort is stable,
                // so rows with equal keys keep their order from allSessions.
                Collections.sort(sessions, Collections.reverseOrder(SessionComparator.BY_DATE));
                break;
        }
        // The contents were replaced wholesale, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.online_sess_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.search_online) {
            // Opens the search bar in place of the filters; its end icon closes it again.
            filtersCard.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            // Focus moves into the search EditText so that typing starts there.
            searchLayout.getEditText().requestFocus();
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A session download that finishes after leaving the screen is not imported.
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pendingTask stays null when no user was signed in, because only that branch sets it.
        if (pendingTask != null) {
            // This stops the timeout task from running after the activity is destroyed.
            handler.removeCallbacks(pendingTask);
        }
    }
}
