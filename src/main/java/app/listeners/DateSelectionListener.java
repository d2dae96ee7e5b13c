/*
 * Handles the confirm button of a Material date picker for two screens, and which constructor
 * built the listener decides the branch. For AddMeasures it stores the picked day as noon in
 * seconds, labels the date button and reloads the measures. For WorkoutFinishEdit it stores the
 * formatted date as the workout title and then opens a 24-hour time picker. That picker's own
 * listener receives the noon Calendar and finishes the edit.
 */
package app.listeners;

import android.widget.TextView;

import app.format.DateTimeHelper;
import app.workout.EditClickListener;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.WorkoutFinishEdit;

import java.util.Calendar;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    /**
     * 0 when built for AddMeasures and 1 for WorkoutFinishEdit; any value other than 0 takes the
     * WorkoutFinishEdit branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * A String compared with the picked date in the AddMeasures branch, or the TextView handed on
     * to the time listener in the WorkoutFinishEdit branch.
     */
    public final Object extra;

    public DateSelectionListener(AddMeasures owner, String extra) {
        this.kind = 0;
        this.owner = owner;
        this.extra = extra;
    }

    public DateSelectionListener(WorkoutFinishEdit owner, TextView extra) {
        this.kind = 1;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onPositiveButtonClick(Object object) {
        switch (this.kind) {
            case 0:
            {
                AddMeasures addMeasures = (AddMeasures) this.owner;
                // The picker gives milliseconds. This seconds value is only needed to format the
                // date below, and it is overwritten with the noon value two lines later.
                addMeasures.selectedDate = ((Long) object) / 1000;
                String date = DateTimeHelper.formatShortDate((int) addMeasures.selectedDate);
                Calendar calendar = Calendar.getInstance();
                // The parse expects day/month/two-digit-year: "05/03/24" gives year 2024, month
                // index 2 and day 5, at 12:00:00. Milliseconds keep the current clock's value, but
                // the division by 1000 drops them.
                calendar.set(Integer.parseInt("20" + date.split("/")[2]), Integer.parseInt(date.split("/")[1]) - 1, Integer.parseInt(date.split("/")[0]), 12, 0, 0);
                addMeasures.selectedDate = calendar.getTimeInMillis() / 1000;
                // When the picked date's text equals the string given at construction, the button
                // shows the text_today resource instead of the date.
                if (date.equals((String) extra)) {
                    addMeasures.dateButton.setText(R.string.text_today);
                } else {
                    addMeasures.dateButton.setText(date);
                }
                addMeasures.loadMeasures();
                return;
            }
            default:
            {
                WorkoutFinishEdit workoutFinishEdit = (WorkoutFinishEdit) this.owner;
                TextView dateText = (TextView) extra;
                String date = DateTimeHelper.formatShortDate((int) (((Long) object) / 1000));
                workoutFinishEdit.workoutTitle = date;
                Calendar calendar = Calendar.getInstance();
                // Same noon rebuild as in the AddMeasures branch, parsed from the title that was
                // just set.
                calendar.set(Integer.parseInt("20" + workoutFinishEdit.workoutTitle.split("/")[2]), Integer.parseInt(workoutFinishEdit.workoutTitle.split("/")[1]) - 1, Integer.parseInt(workoutFinishEdit.workoutTitle.split("/")[0]), 12, 0, 0);
                long timeInMillis = calendar.getTimeInMillis() / 1000;

                // A 24-hour clock-face picker starting at 00:00.
                MaterialTimePicker materialTimePicker = new MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_24H)
                        .setHour(0)
                        .setMinute(0)
                        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                        .build();
                // The listener holds the noon Calendar and the date TextView, so the chosen hour
                // and minute are applied only later, when the time picker is confirmed.
                EditClickListener customTimeListener = new EditClickListener(workoutFinishEdit, calendar, materialTimePicker, dateText);
                materialTimePicker.addOnPositiveButtonClickListener(customTimeListener);
                materialTimePicker.show(workoutFinishEdit.getSupportFragmentManager(), "fragment_tag");
                return;
            }
        }
    }
}
