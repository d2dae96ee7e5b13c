/*
 * One click listener type serves five different buttons, and which one depends on the constructor
 * that built it. Each constructor fixes kind and stores a screen as target and a helper object as
 * extra. onClick switches on kind and casts both back to the types that constructor took. Kinds 0
 * and 3 put a full exercise list back in place of search results, kind 1 opens a date picker, kind
 * 2 saves a set of body measurements, and the remaining kind opens an image picker.
 */
package app.workouts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AddMeasuresClickListener;
import app.listeners.DateSelectionListener;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.ChooseExercise;
import com.ralsanix.profit.views.EditExerciseExoList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
	
    /**
     * Screen the click acts on; its runtime type depends on kind, e.g. an exercises fragment for
     * kind 0 or a measurements activity for kinds 1 and 2.
     */
    public final Object target;
    /**
     * Second object whose meaning varies with kind: a button, a string id, the database helper, a
     * list view or a context.
     */
    public final Object extra;
    /**
     * Set only by the constructors, to a value from 0 to 4; every value other than 0 to 3 reaches
     * the image picker branch.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ExercisesFragment f = (ExercisesFragment) this.target;
                FloatingActionButton fab = (FloatingActionButton) this.extra;
                // Leaves search mode by hiding the search field and results and bringing back the
                // full list and the add button; ExercisesFragment attaches this as the search box
                // end-icon action.
                f.searchField.setVisibility(View.GONE);
                f.exercisesList.setVisibility(View.VISIBLE);
                f.searchResults.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                break;
            case 1:
                AddMeasures act_1 = (AddMeasures) this.target;
                String sourceId = (String) this.extra;
                // Throws NullPointerException at once on a null activity, before any picker is
                // built.
                Objects.requireNonNull(act_1);
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

                // Preselects the current moment, since the picker's selection is in epoch
                // milliseconds.
                builder.setSelection(System.currentTimeMillis());
                MaterialDatePicker<Long> picker = builder.build();
                
                picker.show(act_1.getSupportFragmentManager(), picker.toString());
                // The listener is attached after show and receives both the activity and sourceId,
                // so the chosen date can be applied to that screen.
                DateSelectionListener listener = new DateSelectionListener(act_1, sourceId);
                picker.addOnPositiveButtonClickListener(listener);
                break;
            case 2:
                AddMeasures act = (AddMeasures) this.target;
                ProFitDbHelper database = (ProFitDbHelper) this.extra;
                // The user record is saved and the event logged before any measurement row is
                // written.
                act.updateUser();
                DatabaseBackup.logEvent(act.context, "added_measurements");
                // selectedDate is turned into text once and reused for the lookup query, the
                // stored integer date and the time span below.
                String date = Long.toString(act.selectedDate);
                String selectQuery = "select id from user_measurements\n" +
                        "where date == " + date;
                // Keeps at most one row per date: a row with the same date is updated, otherwise a
                // new row is inserted.
                Cursor cursor = database.rawQuery2(selectQuery);
                String idValue;
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Column 0 is the row id, used in the update's ID=? clause.
                    idValue = cursor.getString(0);
                    float arms = act.readValue(act.arms);
                    float forearms = act.readValue(act.forearms);
                    float wrist = act.readValue(act.wrists);
                    float shoulders = act.readValue(act.shoulders);
                    float chest = act.readValue(act.chest);
                    float neck = act.readValue(act.neck);
                    float hips = act.readValue(act.hips);
                    float waist = act.readValue(act.waist);
                    float thighs = act.readValue(act.thighs);
                    float calves = act.readValue(act.calves);
                    float ankles = act.readValue(act.ankles);
                    float weight = act.readValue(act.weight);
                    float bodyfat = act.readValue(act.bodyFat);
                    // Integer.parseInt requires the date text to fit an int, otherwise
                    // NumberFormatException is thrown; the insert branch below parses it the same
                    // way.
                    int date_1 = Integer.parseInt(date);
                    SQLiteDatabase db = database.getWritableDatabase();
                    ContentValues userMeasurement = new ContentValues();
                    userMeasurement.put("arms", Float.valueOf(arms));
                    userMeasurement.put("forearms", Float.valueOf(forearms));
                    userMeasurement.put("wrist", Float.valueOf(wrist));
                    userMeasurement.put("shoulders", Float.valueOf(shoulders));
                    userMeasurement.put("chest", Float.valueOf(chest));
                    userMeasurement.put("neck", Float.valueOf(neck));
                    userMeasurement.put("hips", Float.valueOf(hips));
                    userMeasurement.put("waist", Float.valueOf(waist));
                    userMeasurement.put("thighs", Float.valueOf(thighs));
                    userMeasurement.put("calves", Float.valueOf(calves));
                    userMeasurement.put("ankles", Float.valueOf(ankles));
                    userMeasurement.put("weight", Float.valueOf(weight));
                    userMeasurement.put("bodyfat", Float.valueOf(bodyfat));
                    userMeasurement.put("date", Integer.valueOf(date_1));
                    // The update path ends here. It runs no badge check and no weight warning.
                    db.update("user_measurements", userMeasurement, "ID=?", new String[]{idValue});
                    cursor.close();
                    act.finish();
                } else {
                    // Only the row count was needed on this path, so the cursor is closed before
                    // the insert.
                    cursor.close();
                    float arms_2 = act.readValue(act.arms);
                    float forearms_2 = act.readValue(act.forearms);
                    float wrist_2 = act.readValue(act.wrists);
                    float shoulders_2 = act.readValue(act.shoulders);
                    float chest_2 = act.readValue(act.chest);
                    float neck_2 = act.readValue(act.neck);
                    float hips_2 = act.readValue(act.hips);
                    float waist_2 = act.readValue(act.waist);
                    float thighs_2 = act.readValue(act.thighs);
                    float calves_2 = act.readValue(act.calves);
                    float ankles_2 = act.readValue(act.ankles);
                    float weight_2 = act.readValue(act.weight);
                    float bodyfat_2 = act.readValue(act.bodyFat);
                    int date_2 = Integer.parseInt(date);
                    SQLiteDatabase db_2 = database.getWritableDatabase();
                    ContentValues userMeasurement_2 = new ContentValues();
                    userMeasurement_2.put("arms", Float.valueOf(arms_2));
                    userMeasurement_2.put("forearms", Float.valueOf(forearms_2));
                    userMeasurement_2.put("wrist", Float.valueOf(wrist_2));
                    userMeasurement_2.put("shoulders", Float.valueOf(shoulders_2));
                    userMeasurement_2.put("chest", Float.valueOf(chest_2));
                    userMeasurement_2.put("neck", Float.valueOf(neck_2));
                    userMeasurement_2.put("hips", Float.valueOf(hips_2));
                    userMeasurement_2.put("waist", Float.valueOf(waist_2));
                    userMeasurement_2.put("thighs", Float.valueOf(thighs_2));
                    userMeasurement_2.put("calves", Float.valueOf(calves_2));
                    userMeasurement_2.put("ankles", Float.valueOf(ankles_2));
                    userMeasurement_2.put("weight", Float.valueOf(weight_2));
                    userMeasurement_2.put("bodyfat", Float.valueOf(bodyfat_2));
                    userMeasurement_2.put("date", Integer.valueOf(date_2));
                    db_2.insert("user_measurements", null, userMeasurement_2);
                    // Awards 10 points for each newly inserted measurement date.
                    BadgeManager.gainPoints(10, database);
                    // Compares with the weight and date the activity saved earlier; the difference
                    // is signed, so a loss gives a negative value.
                    float weightDiff = act.readValue(act.weight) - act.savedWeight;
                    long timeSpanSeconds = Long.parseLong(date) - act.savedDate;
                    // Dates are handled as seconds here, 86400 per day, and integer division drops
                    // partial days, so 1.9 days becomes 1.
                    long timeSpanDays = timeSpanSeconds / 86400;

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(act.context);
                    String weightUnit = sharedPref.getString(act.context.getString(R.string.key_weight_unit), "0");
                    // The unit setting is stored as text, "0" by default, and parsed to an int for
                    // the threshold check below.
                    int weightUnitInt = Integer.parseInt(weightUnit);
                    boolean showWeight = SettingsStore.getBoolean("track_weight", true);
                    // warn when the weekly weight change exceeds 1 (unit 0) or 2.2 (unit 1)
                    if(timeSpanDays > 1 && showWeight)
                    {
                        // Float division scales the change to a week. For example a gain of 3 over
                        // 14 days gives 3 / 14 * 7 = 1.5, which is over the unit 0 limit of 1 but
                        // under the unit 1 limit of 2.2.
                        float weeklyWeightDiff = weightDiff / timeSpanDays * 7;
                        if((Math.abs(weeklyWeightDiff) > 1 && weightUnitInt == 0) ||
                                (Math.abs(weeklyWeightDiff) > 2.2 && weightUnitInt == 1))
                        {
                            // On this path finish is not called here; the dialog's two buttons get
                            // AddMeasuresClickListener kinds 2 and 3.
                            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(act.context, R.style.BasicMaterialDialog);
                            dialog.setMessage(act.getString(R.string.text_big_diff_weight));
                            dialog.setPositiveButton(act.getString(R.string.text_ok), new AddMeasuresClickListener(act, 2));
                            dialog.setNegativeButton(act.getString(R.string.text_dont_show), new AddMeasuresClickListener(act, 3));
                            dialog.show();
                        }
                        else
                            act.finish();
                    }
                    else
                        act.finish();
                }
                break;
            case 3:
                // Same return from search mode as kind 0, for the exercise chooser: the search box
                // and second list are hidden and the main list shown.
                ChooseExercise chooseExercise = (ChooseExercise) this.target;
                RecyclerView recyclerView = (RecyclerView) this.extra;
                chooseExercise.searchExercise.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                chooseExercise.mRecyclerView2.setVisibility(View.GONE);
                break;
            default:
                EditExerciseExoList act_2 = (EditExerciseExoList) this.target;
                Context context = (Context) this.extra;
                // 0 is PackageManager.PERMISSION_GRANTED. The read permission is requested only
                // below API 29; from API 29 on the picker opens whether or not it was granted.
                if (ContextCompat.checkSelfPermission(act_2.getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0
                        && Build.VERSION.SDK_INT < 29) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                            1);
                } else {
                    // ACTION_PICK limited to JPEG and PNG images stored on the device; request
                    // code 12 identifies the picked image when the result returns to the activity.
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    String[] imageTypes = new String[]{"image/jpeg", "image/png"};
                    intent.putExtra("android.intent.extra.MIME_TYPES", imageTypes);
                    intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                    act_2.startActivityForResult(intent, 12);
                }
                break;
        }

    }

    /**
     * Each constructor sets its own kind, this one 0, so the cases in onClick line up with the
     * argument types.
     */
    public ActionClickListener(ExercisesFragment exercisesFragment, FloatingActionButton fab) {
        this.kind = 0;
        this.target = exercisesFragment;
        this.extra = fab;
    }

    public ActionClickListener(AddMeasures addMeasures, String sourceId) {
        this.kind = 1;
        this.target = addMeasures;
        this.extra = sourceId;
    }

    public ActionClickListener(AddMeasures addMeasures, ProFitDbHelper proFitDbHelper) {
        this.kind = 2;
        this.target = addMeasures;
        this.extra = proFitDbHelper;
    }

    public ActionClickListener(ChooseExercise chooseExercise, RecyclerView recyclerView) {
        this.kind = 3;
        this.target = chooseExercise;
        this.extra = recyclerView;
    }

    public ActionClickListener(EditExerciseExoList editExerciseExoList, Context context) {
        this.kind = 4;
        this.target = editExerciseExoList;
        this.extra = context;
    }

}
