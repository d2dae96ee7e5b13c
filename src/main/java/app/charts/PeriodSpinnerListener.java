/*
 * Rebuilds the charts' date spinner whenever the period spinner changes, then reapplies the
 * fragment's period filter. Position 0 lists each workout date from the database. Positions 1 to 3
 * list weeks, months and years between the fragment's earliest and latest dates, and position 4
 * hides the date row. Positions 2 to 4 call showPremiumDialog and return without refiltering
 * unless BadgeManager.isRunning() is true. Each branch builds its labels oldest first, reverses
 * them so the newest is at index 0, installs them with the dropdown layouts, and restores the
 * saved "charts_pref_date" index when it fits.
 */
package app.charts;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.format.DateTimeHelper;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.ui.ViewAnimations;

import com.ralsanix.profit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ChartsGeneralFragment fragment;


    public PeriodSpinnerListener(ChartsGeneralFragment chartsGeneralFragment) {
        this.fragment = chartsGeneralFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Spinner spinner;
        // Selection positions are 0 per workout, 1 weekly, 2 monthly, 3 yearly and 4 no date row.
        // Any other position skips every branch and only refilters.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4 && !BadgeManager.isRunning()) {
                            ChartsGeneralFragment.showPremiumDialog(this.fragment);
                            return;
                        } else if (i == 4 && this.fragment.dateLayout.getVisibility() == View.VISIBLE) {
                            ViewAnimations.slideOutToBottom(this.fragment.dateLayout);
                        }
                    } else if (!BadgeManager.isRunning()) {
                        ChartsGeneralFragment.showPremiumDialog(this.fragment);
                        return;
                    } else {
                        ViewAnimations.slideInFromBottom(this.fragment.dateLayout);

                        int firstDate = this.fragment.getEarliestDate();
                        int lastDate = this.fragment.getLatestDate();
                        ArrayList arrayList = new ArrayList();
                        Calendar from = Calendar.getInstance();
                        Calendar to = Calendar.getInstance();
                        // Dates are epoch seconds. Casting to long before multiplying by 1000
                        // stops large values from overflowing int, since 1,700,000,000 x 1000 far
                        // exceeds Integer.MAX_VALUE.
                        from.setTimeInMillis(((long) firstDate) * 1000);
                        from.set(from.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
                        to.setTimeInMillis(((long) lastDate) * 1000);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

                        // Steps start on January 1 of the first date's year, at midnight. A year is
                        // listed only if hasDataInRange holds from its start to one year later.
                        while (from.before(to)) {
                            // The label is formatted before from advances, and the check then
                            // passes this year's start and the next year's start, both in seconds.
                            // With an earliest date in March 2021 and a latest date in June 2023,
                            // the loop tests 2021, 2022 and 2023, then stops because January 1,
                            // 2024 is not before the latest date.
                            String format = simpleDateFormat.format(from.getTime());
                            int timeInMillis = (int) (from.getTimeInMillis() / 1000L);
                            from.add(Calendar.YEAR, 1);
                            if (this.fragment.hasDataInRange(timeInMillis, ((int) (from.getTimeInMillis() / 1000L)))) {
                                arrayList.add(format);
                            }
                        }

                        // Reversing puts the newest year first, so a saved index such as 0 means
                        // the most recent entry in whatever the list holds.
                        Collections.reverse(arrayList);
                        ArrayAdapter arrayAdapter = new ArrayAdapter(this.fragment.context, R.layout.dropdown_item, (String[]) arrayList.toArray(new String[0]));
                        arrayAdapter.setDropDownViewResource(R.layout.dropdown_list_item);
                        arrayAdapter.setDropDownViewTheme(this.fragment.context.getTheme());
                        this.fragment.dateSpinner.setAdapter(arrayAdapter);
                        // The saved index is restored only when it falls within the new list;
                        // otherwise the spinner keeps the selection that setAdapter left.
                        if (SettingsStore.getInteger("charts_pref_date", 0).intValue() <= this.fragment.dateSpinner.getCount() - 1) {
                            spinner = this.fragment.dateSpinner;
                            spinner.setSelection(SettingsStore.getInteger("charts_pref_date", 0).intValue());
                        }
                    }
                } else if (!BadgeManager.isRunning()) {
                    ChartsGeneralFragment.showPremiumDialog(this.fragment);
                    return;
                } else {
                    ViewAnimations.slideInFromBottom(this.fragment.dateLayout);

                    int firstDate2 = this.fragment.getEarliestDate();
                    int lastDate2 = this.fragment.getLatestDate();
                    ArrayList arrayList2 = new ArrayList();
                    Calendar from2 = Calendar.getInstance();
                    Calendar to2 = Calendar.getInstance();
                    from2.setTimeInMillis(((long) firstDate2) * 1000);
                    // Month steps begin on the 1st at midnight, as the page reads a month back.
                    from2.set(from2.get(Calendar.YEAR), from2.get(Calendar.MONTH), 1, 0, 0, 0);
                    to2.setTimeInMillis(((long) lastDate2) * 1000);
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

                    while (from2.before(to2)) {
                        String format2 = simpleDateFormat2.format(from2.getTime());
                        // Each month is tested from its first day to the first day of the next
                        // month, and only months with data get a label.
                        int timeInMillis2 = (int) (from2.getTimeInMillis() / 1000L);
                        from2.add(Calendar.MONTH, 1);
                        if (this.fragment.hasDataInRange(timeInMillis2, ((int) (from2.getTimeInMillis() / 1000L)))) {
                            // Month names come from the device locale, and these appends
                            // capitalize only the first letter, so a locale that writes "mars
                            // 2024" shows "Mars 2024".
                            StringBuilder sb = new StringBuilder();
                            sb.append(format2.substring(0, 1).toUpperCase());
                            sb.append(format2.substring(1).toLowerCase());
                            arrayList2.add(sb.toString());
                        }
                    }
                    Collections.reverse(arrayList2);
                    ArrayAdapter arrayAdapter2 = new ArrayAdapter(this.fragment.context, R.layout.dropdown_item, (String[]) arrayList2.toArray(new String[0]));
                    arrayAdapter2.setDropDownViewResource(R.layout.dropdown_list_item);
                    arrayAdapter2.setDropDownViewTheme(this.fragment.context.getTheme());
                    this.fragment.dateSpinner.setAdapter(arrayAdapter2);
                    if (SettingsStore.getInteger("charts_pref_date", 0).intValue() <= this.fragment.dateSpinner.getCount() - 1) {
                        spinner = this.fragment.dateSpinner;
                        spinner.setSelection(SettingsStore.getInteger("charts_pref_date", 0).intValue());
                    }
                }
            } else {
                ViewAnimations.slideInFromBottom(this.fragment.dateLayout);

                int firstDate3 = this.fragment.getEarliestDate();
                int lastDate3 = this.fragment.getLatestDate();
                ArrayList arrayList3 = new ArrayList();
                Calendar from3 = Calendar.getInstance();
                Calendar to3 = Calendar.getInstance();
                from3.setTimeInMillis(((long) firstDate3) * 1000);
                // Setting DAY_OF_WEEK to Monday moves to the Monday of the same calendar week,
                // which may fall after the first date. The next line truncates that day to
                // midnight.
                from3.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                from3.set(from3.get(Calendar.YEAR), from3.get(Calendar.MONTH), from3.get(Calendar.DATE), 0, 0, 0);
                // A Monday after the first date (weeks starting on Sunday) goes back one week, so
                // the first date's week is listed too.
                if (from3.getTimeInMillis() > ((long) firstDate3) * 1000) from3.add(Calendar.WEEK_OF_YEAR, -1);
                to3.setTimeInMillis(((long) lastDate3) * 1000);
                // Adding one second keeps the week that starts exactly at the latest date: without
                // it, from3.before(to3) would be false for that Monday and its week would be
                // dropped.
                to3.add(Calendar.SECOND, 1);

                // One entry per week: "start - end"
                while (from3.before(to3)) {
                    // Labels run from the week's Monday to the next Monday, so consecutive entries
                    // share a boundary day.
                    String weekStart = DateTimeHelper.formatShortDate((int) (from3.getTimeInMillis() / 1000L));
                    int timeInMillis3 = (int) (from3.getTimeInMillis() / 1000L);
                    from3.add(Calendar.WEEK_OF_YEAR, 1);
                    // Weeks with no data are skipped, so gaps in training leave no empty entries.
                    if (this.fragment.hasDataInRange(timeInMillis3, ((int) (from3.getTimeInMillis() / 1000L)))) {
                        arrayList3.add(new StringBuilder(weekStart).append(" - ").append(DateTimeHelper.formatShortDate((int) (from3.getTimeInMillis() / 1000L))).toString());
                    }
                }
                Collections.reverse(arrayList3);
                ArrayAdapter arrayAdapter3 = new ArrayAdapter(this.fragment.context, R.layout.dropdown_item, (String[]) arrayList3.toArray(new String[0]));
                arrayAdapter3.setDropDownViewResource(R.layout.dropdown_list_item);
                arrayAdapter3.setDropDownViewTheme(this.fragment.context.getTheme());
                this.fragment.dateSpinner.setAdapter(arrayAdapter3);
                if (SettingsStore.getInteger("charts_pref_date", 0).intValue() <= this.fragment.dateSpinner.getCount() - 1) {
                    spinner = this.fragment.dateSpinner;
                    spinner.setSelection(SettingsStore.getInteger("charts_pref_date", 0).intValue());
                }
            }
        } else {
            ViewAnimations.slideInFromBottom(this.fragment.dateLayout);

            ArrayList arrayList4 = new ArrayList();
            // One entry per workout date
            Cursor cursor = this.fragment.dbHelper.rawQuery2("select perfs.date, workouts.name from perfs inner join workouts on perfs.ID_workout == workouts.ID where date > 0 group by date order by date");
            while (cursor.moveToNext()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(DateTimeHelper.formatShortDate(cursor.getInt(0)));
                sb2.append(" - ");
                sb2.append(cursor.getString(1));
                arrayList4.add(sb2.toString());
                // Each listed date's timestamp is appended to fragment.rangeStarts in label order.
                // Both lists are reversed together below, so the labels and these timestamps both
                // run newest first.
                this.fragment.rangeStarts.add(Integer.valueOf(cursor.getInt(0)));
            }
            cursor.close();
            Collections.reverse(arrayList4);
            Collections.reverse(this.fragment.rangeStarts);
            ArrayAdapter arrayAdapter4 = new ArrayAdapter(this.fragment.context, R.layout.dropdown_item, (String[]) arrayList4.toArray(new String[0]));
            arrayAdapter4.setDropDownViewResource(R.layout.dropdown_list_item);
            arrayAdapter4.setDropDownViewTheme(this.fragment.context.getTheme());
            this.fragment.dateSpinner.setAdapter(arrayAdapter4);
            if (SettingsStore.getInteger("charts_pref_date", 0).intValue() <= this.fragment.dateSpinner.getCount() - 1) {
                spinner = this.fragment.dateSpinner;
                spinner.setSelection(SettingsStore.getInteger("charts_pref_date", 0).intValue());
            }
        }
        // Every branch reaches this call except the three premium returns, so the charts refresh
        // for the new period even when position 4 only hides the date row.
        ChartsGeneralFragment.applyPeriodFilter(this.fragment);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
