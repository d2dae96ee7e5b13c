/*
 * Handles two kinds of click, chosen by the constructor used, which also sets actionType; onClick
 * casts the four Object fields back to that constructor's argument types. Action 0 starts a
 * superset rest countdown once, guarded by a shared one-element flag. The other action applies a
 * picked time to the workout, shows it, moves every perf stored under the old date to the new one,
 * then points the screen and its list adapter at the new date.
 */
package app.workout;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutFinishEdit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.format.DateTimeHelper;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.ui.ViewAnimations;
import app.workout2.ProFitDbHelper;

public final class EditClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * The four Object fields are cast in onClick to the types of the matching constructor, so they
     * must stay paired with actionType or the casts throw ClassCastException.
     */
    public final Object target;
    public final Object state;
    public final Object input;
    public final Object view;

    @Override
    public final void onClick(View v) {
        // Holds the total rest seconds in branch 0 and the new workout timestamp in seconds in the
        // other branch.
        int finalMinutes;
        switch (this.actionType) {
            case 0:
                SupersetAdapter supersetAdapter = (SupersetAdapter) this.target;
                boolean[] timerRunning = (boolean[]) this.state;
                String finalItemData = (String) this.input;
                SupersetAdapter.SupersetViewHolder finalHolder = (SupersetAdapter.SupersetViewHolder) this.view;
                // The array is shared by reference, so once it is set true every later click
                // through the same array does nothing here; this class never sets it back.
                if (!timerRunning[0]) {
                    timerRunning[0] = true;
                    long duration = DateTimeHelper.parseDuration("m:s", finalItemData);
                    // The parsed value is treated as seconds and whole hours are dropped: 125
                    // gives 2 min 5 s, so 125 s, and 3725 also gives 125 s.
                    int finalMinutes2 = (int) ((duration % 3600) / 60);
                    int finalSeconds = (int) (duration % 60);
                    finalMinutes = (finalMinutes2 * 60) + finalSeconds;
                    finalHolder.parentCard.setCardBackgroundColor(BadgeManager.resolveThemeValue(supersetAdapter.context, R.attr.colorPrimaryContainer));
                    finalHolder.parentCard.setRadius(8 * Resources.getSystem().getDisplayMetrics().density);
                    supersetAdapter.remainingMillis = (long) (finalMinutes * 1000);
                    if (finalHolder.timerPlayButton.getVisibility() == View.VISIBLE)
                        ViewAnimations.slideOutToBottom(finalHolder.timerPlayButton);
                    // Ticks every 1000 ms from the stored millisecond duration; the started timer
                    // is kept on the adapter as pauseTimer.
                    supersetAdapter.pauseTimer = new ExerciseRestTimer(supersetAdapter, supersetAdapter.remainingMillis, 1000L, finalHolder).start();
                }
                return;
            default:
                WorkoutFinishEdit workoutFinishEdit = (WorkoutFinishEdit) this.target;
                Calendar finalCal = (Calendar) this.state;
                MaterialTimePicker picker = (MaterialTimePicker) this.input;
                TextView finalText = (TextView) this.view;

                // Only hour and minute come from the picker, so the calendar keeps its date;
                // seconds are zeroed and milliseconds drop out in the division below.
                finalCal.set(Calendar.HOUR_OF_DAY, picker.getHour());
                finalCal.set(Calendar.MINUTE, picker.getMinute());
                finalCal.set(Calendar.SECOND, 0);

                long timestampSeconds = finalCal.getTimeInMillis() / 1000;
                finalMinutes = (int) timestampSeconds;

                // The date format preference is a string index into pref_date_entries, defaulting
                // to "0"; a non-numeric value throws NumberFormatException.
                int dateFormatIndex = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(workoutFinishEdit.context).getString(workoutFinishEdit.context.getString(R.string.key_date_format), "0"));
                ArrayList<String> dateFormatEntries = new ArrayList<>(Arrays.asList(workoutFinishEdit.context.getResources().getStringArray(R.array.pref_date_entries)));

                Calendar cal = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
                SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatEntries.get(dateFormatIndex), Locale.getDefault());

                // Widened to long before multiplying by 1000, so the seconds value does not
                // overflow int.
                finalText.setText(dateFormat.format(new Date((long) finalMinutes * 1000)));

                /* Alle Perfs mit altem Datum aktualisieren */
                String selectQuery2 = "select * from perfs\n" +
                        "where date == " + workoutFinishEdit.workoutDate;
                ProFitDbHelper mydatabase2 = ProFitDbHelper.getInstance(workoutFinishEdit.context);
                // Selects the perfs stored under the old date, which workoutDate still holds until
                // it is replaced below.
                Cursor cursor2 = mydatabase2.rawQuery2(selectQuery2);
                while (cursor2.moveToNext()) {
                    // Written and committed synchronously for every matching row; when no perf
                    // matches, the preference is left unchanged.
                    SharedPreferences.Editor editor = SettingsStore.prefs.edit();
                    editor.putInt("new_workout_date", finalMinutes);
                    editor.commit();

                    // Rewrites the row with column 4 replaced by the new timestamp and every other
                    // column copied by index, so the argument order must follow the perfs column
                    // order.
                    mydatabase2.updatePerf(cursor2.getString(0), cursor2.getInt(1), cursor2.getInt(2), cursor2.getInt(3), finalMinutes, cursor2.getString(5), cursor2.getString(6), cursor2.getString(7), cursor2.getString(8), cursor2.getInt(9), cursor2.getInt(10), cursor2.getInt(11));
                }
                cursor2.close();


                /* Aktualisiere auch das Datum in Instanzvariable */
                workoutFinishEdit.workoutDate = String.valueOf(timestampSeconds);
                // The list's rows delete and edit the perfs of the date they were given.
                workoutFinishEdit.adapter.date = workoutFinishEdit.workoutDate;
                // Rebinds every visible row so each picks up the new adapter date.
                workoutFinishEdit.adapter.notifyDataSetChanged();
        }
    }

    public EditClickListener(WorkoutFinishEdit target, Calendar state, MaterialTimePicker input, TextView view) {
        this.actionType = 1;
        this.target = target;
        this.state = state;
        this.input = input;
        this.view = view;
    }

    public EditClickListener(SupersetAdapter target, boolean[] state, String input, SupersetAdapter.SupersetViewHolder view) {
        this.actionType = 0;
        this.target = target;
        this.state = state;
        this.input = input;
        this.view = view;
    }
}
