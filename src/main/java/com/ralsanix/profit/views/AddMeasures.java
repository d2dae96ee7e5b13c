/*
 * Lets the user edit one profile row (name, age, height, sex) and one dated set of body
 * measurements. onCreate reads the highest-ID row of the user table, inserting a blank one when
 * the table is empty, and prefills the form with the newest row of user_measurements. selectedDate
 * holds the measurement date as epoch seconds at noon of the day, and loadMeasures refills the
 * form for that date. Height is shown in centimetres or in feet and inches according to the
 * height-unit preference, and updateUser writes it back in the matching encoding. hasChanges, set
 * by text watchers on the profile fields, decides whether leaving asks to save first.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.R;

import app.format.DateTimeHelper;
import app.format.PreferenceReader;

import app.workout.EditTextMatcher;
import app.workout.EditTextNumbers;
import app.workout.NumberFocusListener;
import app.workout.WorkoutDialogListener;

import app.workout2.ProFitDbHelper;
import app.workout2.WorkoutUtils;

import app.workouts.ActionClickListener;

import app.ui.BadgeManager;
import app.ui.InputUtils;

import app.listeners.AddMeasuresClickListener;

import app.listeners.ActivityClickListener;
import app.listeners.GenderCheckListener;

import java.util.Calendar;

public class AddMeasures extends AppCompatActivity  {

    public static final int DEFAULT_MODE = 0;

    /**
     * Year and month of the current day, captured in onCreate when the date is first set.
     */
    public int year;
    public int month;

    /**
     * Date and weight of the newest measurement row read in onCreate; they stay at zero when that
     * table is empty.
     */
    public long savedDate;
    public float savedWeight;

    /**
     * Measurement date as Unix seconds at 12:00:00 local time, the same form that is matched
     * against the date column of user_measurements.
     */
    public long selectedDate;

    public Context context;

    public ProFitDbHelper database;

    public EditText name;
    public EditText age;
    public EditText heightCm;
    public EditText heightFeet;
    public EditText heightInches;
    public EditText arms;
    public EditText forearms;
    public EditText wrists;
    public EditText shoulders;
    public EditText chest;
    public EditText neck;
    public EditText hips;
    public EditText waist;
    public EditText thighs;
    public EditText calves;
    public EditText ankles;
    public EditText weight;
    public EditText bodyFat;

    public Button validButton;
    public Button cancelButton;
    public Button dateButton;

    public RadioButton maleRadio;
    public RadioButton femaleRadio;

    /**
     * Set by any edit to the age or height fields once setupInput has attached its watcher;
     * onBackPressed uses it to choose between a save prompt and finishing at once.
     */
    public boolean hasChanges = false;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate and before the layout is inflated, so the
        // views are built with it.
        BadgeManager.applyTheme(this);
        super.onCreate(bundle);
        // PRÉPARATION
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        setContentView(R.layout.activity_add_measures);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar= findViewById(R.id.toolbar_add_measures);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // RÉCUPERATION DES DONNÉES
        name = findViewById(R.id.txtInputNom);
        age = findViewById(R.id.txtInputAge);
        // Age and the three height fields take digits only, so whole numbers are entered.
        age.setInputType(InputType.TYPE_CLASS_NUMBER);
        maleRadio = findViewById(R.id.rbSexeM);
        heightCm = findViewById(R.id.txtInputHeight);
        heightCm.setInputType(InputType.TYPE_CLASS_NUMBER);
        heightFeet = findViewById(R.id.txtInputHeightFeet);
        heightFeet.setInputType(InputType.TYPE_CLASS_NUMBER);
        heightInches = findViewById(R.id.txtInputHeightInches);
        heightInches.setInputType(InputType.TYPE_CLASS_NUMBER);
        femaleRadio = findViewById(R.id.rbSexeF);

        TextInputLayout heightCmLayout = findViewById(R.id.layout_height_cm);
        LinearLayout heightInchesLayout = findViewById(R.id.layout_height_inches);

        database = ProFitDbHelper.getInstance(this);
        Cursor c = database.rawQuery2("select * from user\norder by ID desc");
        String nameStr;
        String ageStr;
        String newHeightStr;
        int oldSex;
        // With an empty user table a blank profile row is inserted, so updateUser later has a row
        // to target, and the form starts with male checked and empty fields.
        if (c.getCount() <= 0) {
            database.insertUser("", 0, 0, false, 0, "");
            oldSex = 1;
            nameStr = "";
            ageStr = "";
            newHeightStr = "";
        } else {
            c.moveToFirst();
            // Columns by position: 1 name, 2 age, 3 height, 4 sex; the query sorts by ID
            // descending, so the first row has the highest ID.
            nameStr = c.getString(1);
            ageStr = c.getString(2);
            newHeightStr = c.getString(3);
            oldSex = c.getInt(4);
        }
        c.close();
        // Sex code 1 checks male, 0 checks female, and any other value leaves both unchecked.
        if (oldSex == 1) {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        } else if (oldSex == 0) {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        } else {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(false);
        }
        if (nameStr.length() > 0) {
            name.setText(nameStr);
        }
        if (ageStr.length() > 0) {
            age.setText(ageStr);
        }
        if (newHeightStr.length() > 0) {
            // more than 6 chars: feet and inches packed into one number
            if (newHeightStr.length() > 6) {
                // Packed as feet × 10000000 + inches: 5 ft 11 in is stored as 50000011, which
                // splits into feet 5 and inches 11.
                int intHeightWithLeadingZero = Integer.parseInt(newHeightStr);
                int feet = intHeightWithLeadingZero / 10000000;
                int inches = intHeightWithLeadingZero % 10000000;
                heightFeet.setText(String.valueOf(feet));
                heightInches.setText(String.valueOf(inches));
            } else {
                // Six characters or fewer is read as a centimetre value, e.g. 180.
                heightCm.setText(newHeightStr);
            }
        }

        context = this;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int heightUnit = PreferenceReader.getIntPreference(context,
                R.string.key_height_unit,
                sharedPreferences,
                "0");

        // Unit 0 means centimetres; in the other case the cm layout is made INVISIBLE rather than
        // GONE, so it still takes up its space.
        if (heightUnit == 0) {
            heightCmLayout.setVisibility(View.VISIBLE);
            heightInchesLayout.setVisibility(View.GONE);
        } else {
            heightCmLayout.setVisibility(View.INVISIBLE);
            heightInchesLayout.setVisibility(View.VISIBLE);
        }

        arms = findViewById(R.id.txtInputArms);
        forearms = findViewById(R.id.txtInputForearms);
        wrists = findViewById(R.id.txtInputWrists);
        shoulders = findViewById(R.id.txtInputShoulders);
        chest = findViewById(R.id.txtInputChest);
        neck = findViewById(R.id.txtInputNeck);
        hips = findViewById(R.id.txtInputHips);
        waist = findViewById(R.id.txtInputWaist);
        thighs = findViewById(R.id.txtInputThighs);
        calves = findViewById(R.id.txtInputCalves);
        ankles = findViewById(R.id.txtInputAnkles);
        weight = findViewById(R.id.txtInputWeight);
        bodyFat = findViewById(R.id.txtInputBodyfat);

        validButton = findViewById(R.id.btnMeasuresValid);
        cancelButton = findViewById(R.id.btnMeasuresCancel);
        dateButton = findViewById(R.id.btnDatePicker);

        // SÉLECTION DE LA DATE
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The time is pinned to noon with zero seconds so that any moment of a day maps to the
        // same key; the milliseconds left over from getInstance are dropped by the division by
        // 1000.
        calendar.set(year, month, day, 12, 0, 0);
        selectedDate = calendar.getTimeInMillis() / 1000;

        int date = (int)selectedDate;
        String dateString = DateTimeHelper.formatShortDate(date);

        ProFitDbHelper helper = ProFitDbHelper.getInstance(this);
        // limit 0,1 keeps only the newest measurement by date, and its values prefill the form
        // even when it was taken on an earlier day.
        Cursor c2 = helper.rawQuery2("select * from user_measurements\norder by date desc limit 0,1");
        if(c2.getCount()>0) {
            c2.moveToFirst();
            arms.setText(c2.getString(1));
            forearms.setText(c2.getString(2));
            wrists.setText(c2.getString(3));
            shoulders.setText(c2.getString(4));
            chest.setText(c2.getString(5));
            neck.setText(c2.getString(6));
            hips.setText(c2.getString(7));
            waist.setText(c2.getString(8));
            thighs.setText(c2.getString(9));
            calves.setText(c2.getString(10));
            ankles.setText(c2.getString(11));
            weight.setText(c2.getString(12));
            bodyFat.setText(c2.getString(13));

            // Column 14 is the date; when the newest row carries today's noon timestamp the
            // confirm button reads update, otherwise confirm.
            if (c2.getString(14).equals(String.valueOf(selectedDate)))
                validButton.setText(R.string.btn_update);
            else
                validButton.setText(R.string.btn_confirm);
            savedWeight = c2.getFloat(12);
            savedDate = c2.getLong(14);
        }
        c2.close();

        // Each measurement field gets the same numeric focus handling, with "0.0" as its default
        // text.
        InputUtils.attachNumericFocusListener(arms, "0.0", true);
        InputUtils.attachNumericFocusListener(forearms, "0.0", true);
        InputUtils.attachNumericFocusListener(wrists, "0.0", true);
        InputUtils.attachNumericFocusListener(shoulders, "0.0", true);
        InputUtils.attachNumericFocusListener(chest, "0.0", true);
        InputUtils.attachNumericFocusListener(neck, "0.0", true);
        InputUtils.attachNumericFocusListener(hips, "0.0", true);
        InputUtils.attachNumericFocusListener(waist, "0.0", true);
        InputUtils.attachNumericFocusListener(thighs, "0.0", true);
        InputUtils.attachNumericFocusListener(calves, "0.0", true);
        InputUtils.attachNumericFocusListener(ankles, "0.0", true);
        InputUtils.attachNumericFocusListener(weight, "0.0", true);
        InputUtils.attachNumericFocusListener(bodyFat, "0.0", true);


        dateButton.setText(R.string.text_today);
        // The date button gets the overload that takes the formatted date string, and the confirm
        // button gets the one that takes the database helper.
        dateButton.setOnClickListener(new ActionClickListener(this,  dateString));

        validButton.setOnClickListener(new ActionClickListener(this, helper));

        cancelButton.setOnClickListener(new ActivityClickListener(this));

        weight.requestFocus();

        // Default empty profile fields to 0 and track their edits
        setupInput(age);
        setupInput(heightCm);
        setupInput(heightFeet);
        setupInput(heightInches);



        // The name field gets no watcher and no default; a stored "0" is shown as an empty field.
        if(EditTextMatcher.textEquals(name, "0")) {
            name.setText("");
        }

        maleRadio.setOnCheckedChangeListener(new GenderCheckListener(this));


        // Reset changes flag when activity is first created
        hasChanges = false;
    }

    /**
     * Up goes through onBackPressed, so the unsaved-changes prompt also applies to the toolbar
     * arrow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.deleteMeasure:

                ProFitDbHelper helper = ProFitDbHelper.getInstance(this);
                // Finds measurement rows stored under the exact noon timestamp in selectedDate.
                Cursor c = helper.rawQuery2("select id from user_measurements\nwhere date == " + selectedDate);

                // When a row exists, the open cursor is handed to the dialog listener with the
                // helper and is not closed here; with no row it is closed at once and a toast is
                // shown.
                if (c.getCount() > 0) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyMaterialDialogTheme);
                    builder.setMessage(getString(R.string.alert_delete_measure));
                    builder = builder.setNeutralButton(R.string.btn_delete,
                                    new WorkoutDialogListener(this,
                                            c,
                                            helper));
                    builder.setPositiveButton(getString(R.string.btn_cancel), null);

                    builder.show();
                } else {
                    c.close();
                    Toast.makeText(this, R.string.text_no_measure, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.helpMeasure:

                Intent i = new Intent(this, HelpMeasures.class);
                startActivity(i);
                break;

            default:
                // Any menu id other than home, delete and help throws.
                throw new IllegalStateException("Unexpected value: " + item.getItemId());

        }

        return true;

    }

    /**
     * Normalises the field's text through WorkoutUtils.toDecimalString, writes it back to the
     * field, then parses it; empty text or a lone "." gives 0. Writing the text back fires any
     * text watcher on the field, so on fields prepared by setupInput it also sets hasChanges.
     */
    public float readValue(EditText pathEditText) {

        String editTextString = pathEditText.getText().toString();
        pathEditText.setText(WorkoutUtils.toDecimalString(editTextString));

        float myValue = 0f;

        if((pathEditText.length() > 0) && !EditTextMatcher.textEquals(pathEditText, "."))
            myValue = (float)EditTextNumbers.readDouble(pathEditText);


        return myValue;

    }

    /**
     * Puts "0" into an empty field before the watcher is attached, so that default doesn't count
     * as an edit; after that every text change sets hasChanges, and NumberFocusListener handles
     * focus.
     */
    public final void setupInput(final EditText pathEditText) {

        if (pathEditText.getText().toString().length() == 0) {
            pathEditText.setText("0");

        }

        pathEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable pathEditable) {
                hasChanges = true;
            }

            @Override
            public void beforeTextChanged(final CharSequence pathCharSequence,
                                          final int pathI, final int pathI1,
                                          final int pathI2) {

            }

            @Override
            public void onTextChanged(final CharSequence pathCharSequence,
                                      final int pathI,
                                      final int pathI1,
                                      final int pathI2) {

            }

        });

        pathEditText.setOnFocusChangeListener(new NumberFocusListener(pathEditText));

    }

    /**
     * Refills the measurement fields from the row stored for selectedDate and labels the button
     * update; with no such row it only sets the label to confirm, and the fields keep their
     * previous values.
     */
    public void loadMeasures() {
        Cursor c2 = ProFitDbHelper.getInstance(this).rawQuery2("select * from user_measurements\nwhere date == " + selectedDate);
        if (c2.getCount() > 0) {
            c2.moveToFirst();
            arms.setText(c2.getString(1));
            forearms.setText(c2.getString(2));
            wrists.setText(c2.getString(3));
            shoulders.setText(c2.getString(4));
            chest.setText(c2.getString(5));
            neck.setText(c2.getString(6));
            hips.setText(c2.getString(7));
            waist.setText(c2.getString(8));
            thighs.setText(c2.getString(9));
            calves.setText(c2.getString(10));
            ankles.setText(c2.getString(11));
            weight.setText(c2.getString(12));
            bodyFat.setText(c2.getString(13));
            validButton.setText(R.string.btn_update);
        } else
            validButton.setText(R.string.btn_confirm);
        c2.close();
    }

    /**
     * Writes the profile values in the form into the highest-ID user row.
     */
    public final void updateUser() {


        boolean sex;
        // Stored as true unless female is checked, so a form with neither button checked saves the
        // same as male.
        sex = !femaleRadio.isChecked();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String heightUnitString = sharedPreferences.getString(
                getString(R.string.key_height_unit), "0");

        int heightUnit = Integer.parseInt(heightUnitString);


        int numericHeight;
        String finalName;

        if(!TextUtils.isEmpty(name.getText())) {
            finalName= name.getText().toString();
        }
        else
            finalName = " ";

        // Centimetres are truncated to an int (180.6 → 180); imperial height uses the packing read
        // in onCreate, e.g. 6 ft 2 in → 60000002.
        if (heightUnit == 0) {
            numericHeight = !TextUtils.isEmpty(heightCm.getText()) ? (int) readValue(heightCm) : 0;
        } else {
            int feet = (!TextUtils.isEmpty(heightFeet.getText()) ? (int) readValue(heightFeet) : 0) * 10000000;
            int inches = (!TextUtils.isEmpty(heightInches.getText()) ? (int) readValue(heightInches) : 0);
            numericHeight = feet + inches;
        }

        Cursor c;
        String maxId;

        // This targets the same highest-ID row that onCreate read. The callers finish the activity,
        // even when no row is found.
        c = database.rawQuery2("select max(id) from user");

        // An aggregate max() query returns a single row, so this branch runs whenever the query
        // itself succeeds.
        if (c.getCount() > 0) {
            c.moveToFirst();
            maxId = c.getString(0);
            // Age is read through readValue and truncated, so 25.9 is stored as 25.
            int numericAge = (int) readValue(age);

            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", finalName);
            cv.put("age", numericAge);
            cv.put("height", numericHeight);
            cv.put("sex", sex);
            // Only the row whose ID equals the text of max(id) is updated.
            db.update("user", cv, "ID=?", new String[]{maxId});

        }
        c.close();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBackPressed() {
        // With unsaved edits a dialog offers save (listener mode 0) or don't save (mode 1); with
        // none, the activity closes at once.
        if (hasChanges) {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.MyMaterialDialogTheme);
            alertDialogBuilder.setMessage(R.string.text_save);
            alertDialogBuilder.setPositiveButton(getString(R.string.btn_save), new AddMeasuresClickListener(this, 0));
            alertDialogBuilder.setNeutralButton(R.string.btn_dont_save, new AddMeasuresClickListener(this, 1)).show();
        } else {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.add_measure_menu, menu);
       return true;
    }


}
