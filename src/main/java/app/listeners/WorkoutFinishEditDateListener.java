/*
 * Handles the two taps on the date view of the workout finish edit screen, chosen by the action
 * code fixed at construction. Code 0 asks for the workout's duration in a text dialog. It hands
 * the input, the date view and the date text read at tap time to WorkoutActionListener. Any other
 * code parses the shown date with the date format chosen in the app preferences and opens a
 * MaterialDatePicker on it. The picker's confirmed choice goes to DateSelectionListener along with
 * the same date view.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BadgeManager;
import app.ui.InputUtils;
import app.workout.WorkoutActionListener;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutFinishEdit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public final class WorkoutFinishEditDateListener implements View.OnClickListener {
    public final WorkoutFinishEdit owner;
    /**
     * Read for the current date text in both branches, and handed on to the listener each branch
     * creates.
     */
    public final TextView dateView;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                WorkoutFinishEdit workoutFinishEdit = owner;
                {
                    EditText workoutTime = new EditText(workoutFinishEdit.context);
                    // The datetime class with the time variation asks for a time-style keyboard
                    // for the duration.
                    int inputType = InputType.TYPE_CLASS_DATETIME;
                    inputType |= InputType.TYPE_DATETIME_VARIATION_TIME;
                    workoutTime.setInputType(inputType);
                    workoutTime.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    // The color is resolved from the theme's textColor attribute rather than
                    // fixed.
                    workoutTime.setTextColor(BadgeManager.resolveThemeValue(workoutFinishEdit.context, R.attr.textColor));
                    // Read now, so the save listener receives the date shown when the dialog
                    // opened, not a later value.
                    String refDate = dateView.getText().toString();
                    MaterialAlertDialogBuilder alertTime = new MaterialAlertDialogBuilder(workoutFinishEdit.context, R.style.MyMaterialDialogTheme);
                    alertTime.setMessage(R.string.text_enter_duration);
                    alertTime.setView(workoutTime);
                    alertTime.setPositiveButton(R.string.btn_save, new WorkoutActionListener(workoutFinishEdit, workoutTime, dateView, refDate));
                    alertTime.setNegativeButton(R.string.btn_cancel, null);
                    alertTime.show();
                    InputUtils.showKeyboard(workoutTime, workoutFinishEdit.context);
                }
                break;

            default:
                WorkoutFinishEdit workoutFinishEdit1 = owner;
                {
                    String refDate = dateView.getText().toString();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(workoutFinishEdit1.context);
                    // The preference stores the position as a string, defaulting to "0", and that
                    // position selects a pattern from pref_date_entries. A stored value that is
                    // not a number makes parseInt throw.
                    int dateFormatPosition = Integer.parseInt(sharedPreferences.getString(workoutFinishEdit1.context.getString(R.string.key_date_format), "0"));
                    ArrayList<String> dateFormats = new ArrayList<String>(Arrays.asList(workoutFinishEdit1.context.getResources().getStringArray(R.array.pref_date_entries)));
                    Calendar date = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormats.get(dateFormatPosition), Locale.getDefault());
                    try {
                        // If the text does not match the pattern, the exception is only printed,
                        // and the calendar keeps the current date and time from getInstance.
                        date.setTime(sdf.parse(refDate));
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    // The picker opens on the parsed date, given as UTC milliseconds
                    MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                    // Adding the zone offset keeps the local calendar day through the UTC
                    // conversion. For example, a date parsed as local midnight in UTC+2 is 22:00
                    // UTC on the day before, and adding 2 hours gives 00:00 UTC on the intended
                    // day.
                    builder.setSelection(date.getTimeInMillis() + date.getTimeZone().getOffset(date.getTimeInMillis()));
                    MaterialDatePicker<Long> picker = builder.build();
                    picker.show(workoutFinishEdit1.getSupportFragmentManager(), picker.toString());
                    picker.addOnPositiveButtonClickListener(new DateSelectionListener(workoutFinishEdit1, dateView));
                }
        }
    }

    public WorkoutFinishEditDateListener(WorkoutFinishEdit workoutFinishEdit, TextView textView, int i) {
        action = i;
        owner = workoutFinishEdit;
        dateView = textView;
    }

    /**
     * Fixed at construction; 0 opens the duration dialog, and every other value opens the date
     * picker.
     */
    public final int action;
}
