/*
 * Shows help texts for each body measurement and a live body-fat estimate built from height, neck,
 * waist and hips. onCreate fills the help list, pre-fills the inputs from the newest
 * user_measurements row and the user row, and sets the sex buttons and hips field visibility. It
 * then shows the first result from computeBodyFat and attaches watchers and a gender listener
 * built with this activity. computeBodyFat reads the four inputs and the height-unit preference
 * each time it runs, so the result follows the current field contents.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.R;

import app.workout.MeasureAdapter;
import app.workout.EditTextNumbers;

import app.workout2.ProFitDbHelper;

import app.ui.BadgeManager;

import app.listeners.NeckWatcher;
import app.listeners.HeightWatcher;
import app.listeners.HipsWatcher;
import app.listeners.WaistWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.listeners.GenderCheckListener;

public class HelpMeasures extends AppCompatActivity {

    // Graphic controls
    public EditText heightInput;
    /**
     * These fields are public, so the watcher and listener objects built with this activity can
     * reach them.
     */
    public EditText neckInput;
    public EditText waistInput;
    public EditText hipsInput;
    public TextInputLayout hipsLayout;
    public TextInputLayout waistLayout;
    public TextView resultView;
    public RadioButton maleButton;
    public RadioButton femaleButton;

    // Activity states
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {

        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_help_measure);

        // lock the screen to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_help_measure);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        heightInput = findViewById(R.id.compute_bf_height);
        neckInput = findViewById(R.id.compute_bf_neck);
        waistInput = findViewById(R.id.compute_bf_waist);
        hipsInput = findViewById(R.id.compute_bf_hips);
        hipsLayout = findViewById(R.id.compute_bf_hips_layout);
        waistLayout = findViewById(R.id.compute_bf_waist_layout);
        resultView = findViewById(R.id.compute_bf_result);
        // Numeric keyboard that accepts a decimal point. Signed values are not enabled.
        heightInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        neckInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        waistInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        hipsInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        maleButton = findViewById(R.id.compute_bf_sex_m);
        femaleButton = findViewById(R.id.compute_bf_sex_f);

        // data holds the titles and description the matching help texts. Both get 13 entries in
        // the same order, so index i in one matches index i in the other.
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> description = new ArrayList<>();
        data.add(getString(R.string.title_weight));
        data.add(getString(R.string.title_bodyfat));
        data.add(getString(R.string.text_measure_arms));
        data.add(getString(R.string.text_measure_forearms));
        data.add(getString(R.string.text_measure_wrist));
        data.add(getString(R.string.text_measure_shoulders));
        data.add(getString(R.string.text_measure_chest));
        data.add(getString(R.string.text_measure_neck));
        data.add(getString(R.string.text_measure_waist));
        data.add(getString(R.string.text_measure_hips));
        data.add(getString(R.string.text_measure_calves));
        data.add(getString(R.string.text_measure_thighs));
        data.add(getString(R.string.text_measure_ankles));

        description.add(getString(R.string.title_weight_desc));
        description.add(getString(R.string.title_bodyfat_desc));
        description.add(getString(R.string.text_measure_arms_desc));
        description.add(getString(R.string.text_measure_forearms_desc));
        description.add(getString(R.string.text_measure_wrist_desc));
        description.add(getString(R.string.text_measure_shoulders_desc));
        description.add(getString(R.string.text_measure_chest_desc));
        description.add(getString(R.string.text_measure_neck_desc));
        description.add(getString(R.string.text_measure_waist_desc));
        description.add(getString(R.string.text_measure_hips_desc));
        description.add(getString(R.string.text_measure_calves_desc));
        description.add(getString(R.string.text_measure_thighs_desc));
        description.add(getString(R.string.text_measure_ankles_desc));

        MeasureAdapter adapter = new MeasureAdapter(data, description);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_help_measure);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        /**
         * Loading user values
         */
        ProFitDbHelper db = ProFitDbHelper.getInstance(this);
        // "limit 0,1" keeps only the row with the latest date. Without any measurement rows the
        // three fields stay empty.
        String sql = "select neck,waist,hips from user_measurements\n" +
                "order by date desc limit 0,1";
        Cursor c = db.rawQuery2(sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            neckInput.setText(c.getString(0));
            waistInput.setText(c.getString(1));
            hipsInput.setText(c.getString(2));
        }
        c.close();

        sql = "select height,sex from user\n" +
                "order by ID desc";
        // Rows are sorted by ID descending, so the first row read is the one with the highest ID.
        c = db.rawQuery2(sql);
        // Defaults to 1 when there is no user row, which selects the male layout.
        int sex = 1;

        if (c.getCount() > 0) {
            c.moveToFirst();
            // The stored value is shown first, and packed feet-and-inches values then replace it.
            // For example, 5 ft 10 in is stored as 50000010, and 50000010 / 10000000 = 5, 5 * 12 =
            // 60, 60 + 10 % … gives 70 inches.
            heightInput.setText(c.getString(0));
            // Feet and inches are stored packed as feet * 10000000 + inches (see AddMeasures); the
            // imperial formulas take the height in inches.
            if (c.getInt(0) >= 10000000) heightInput.setText(String.valueOf(c.getInt(0) / 10000000 * 12 + c.getInt(0) % 10000000));
            sex = c.getInt(1);
        }
        c.close();
        // Sex 1 hides hips and removes the waist field's end margin. Sex 0 shows hips and gives
        // waist an 8 dp gap. Any other value leaves the buttons and layout as inflated.
        if (sex == 1) {
            maleButton.setChecked(true);
            femaleButton.setChecked(false);
            hipsLayout.setVisibility(View.GONE);
            // dp values are turned into pixels with the system display density, e.g. 8 dp at
            // density 2.0 is 16 px.
            setEndMargin(waistLayout, (int) (0 * Resources.getSystem().getDisplayMetrics().density));
        } else if (sex == 0) {
            maleButton.setChecked(false);
            femaleButton.setChecked(true);
            hipsLayout.setVisibility(View.VISIBLE);
            setEndMargin(waistLayout, (int) (8 * Resources.getSystem().getDisplayMetrics().density));
        }
        resultView.setText(computeBodyFat());
        maleButton.setOnCheckedChangeListener(new GenderCheckListener(this));
        heightInput.addTextChangedListener(new HeightWatcher(this));
        hipsInput.addTextChangedListener(new HipsWatcher(this));
        waistInput.addTextChangedListener(new WaistWatcher(this));
        neckInput.addTextChangedListener(new NeckWatcher(this));
    }

    /**
     * Changes only the right margin and keeps the other three, then asks for a new layout pass.
     * Views whose layout params carry no margins are left untouched.
     */
    public static void setEndMargin(View view, int endMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, endMargin, marginLayoutParams.bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Empty fields count as 0. A result outside the open range 0 to 100 is shown as 0.00 %. That
     * also covers NaN from the log of a negative difference and -Infinity from the log of 0,
     * because every comparison with NaN is false.
     */
    @SuppressLint("DefaultLocale")
    public final String computeBodyFat() {
        double height;
        double neck;
        double waist;
        double hips;

        if (TextUtils.isEmpty(heightInput.getText().toString())) {
            height = 0;
        } else {
            height = EditTextNumbers.readDouble(heightInput);
        }

        if (TextUtils.isEmpty(neckInput.getText().toString())) {
            neck = 0;
        } else {
            neck = EditTextNumbers.readDouble(neckInput);
        }

        if (TextUtils.isEmpty(waistInput.getText().toString())) {
            waist = 0;
        } else {
            waist = EditTextNumbers.readDouble(waistInput);
        }

        if (TextUtils.isEmpty(hipsInput.getText().toString())) {
            hips = 0;
        } else {
            hips = EditTextNumbers.readDouble(hipsInput);
        }

        String heightPreference = getString(R.string.key_height_unit);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The preference holds an index as a string, defaulting to "0". It is mapped through
        // pref_height_values to the unit code: 1 means imperial and 0 means metric.
        String indexPreference = sharedPref.getString(heightPreference, "0");
        int index = Integer.parseInt(indexPreference);
        List<String> heightPreferenceValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pref_height_values)));
        int height_unit = Integer.parseInt(heightPreferenceValues.get(index));

        double fat = 0;
        // A unit code other than 0 or 1 leaves fat at 0, so the result shows 0.00 %.
        if (height_unit == 1) {
            // Imperial
            if (maleButton.isChecked()) {
                // Takes inches. Worked example: waist 34, neck 15, height 70 gives 86.010 ×
                // log10(19) − 70.041 × log10(70) + 36.76, about 17.51.
                fat = (86.010 * Math.log10(waist - neck)) - (70.041 * Math.log10(height)) + 36.76;
            } else {
                fat = (163.205 * Math.log10(waist - neck + hips)) - (97.684 * Math.log10(height)) - 78.387;
            }

        } else if (height_unit == 0) {
            // Metric
            if (maleButton.isChecked()) {
                // Takes centimetres. Worked example: waist 85, neck 38, height 178 gives a
                // denominator of about 1.06123. 495 / 1.06123 − 450 is about 16.44, shown as
                // "16.44 %".
                fat = (495.0 / (1.0324 - 0.19077 * Math.log10(waist - neck) + 0.15456 * Math.log10(height))) - 450.0;
            } else {
                // The female formulas add hips to waist minus neck, so an empty hips field lowers
                // the estimate rather than blocking it.
                fat = (495.0 / (1.29579 - 0.35004 * Math.log10(waist - neck + hips) + 0.22100 * Math.log10(height))) - 450.0;
            }
        }

        if (fat > 0 && fat < 100) {

            // The number is formatted with the device locale, so some locales show a comma as the
            // decimal mark, e.g. "16,44 %".
            return String.format(Locale.getDefault(), "%.2f", fat) + " %";
        } else {

            return String.format(Locale.getDefault(), "%.2f", 0f) + " %";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    /**
     * Every item is reported as handled; only the up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }
}
