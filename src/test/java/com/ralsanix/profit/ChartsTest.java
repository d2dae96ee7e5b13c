/*
 * Robolectric tests for the Charts tab and the exercise and workout chart screens, run on the
 * sessions and measures a user would have saved. Each test writes rows into the database first,
 * through insertPerf or measure(), with dates relative to the current time, then opens the screen
 * and reads back what is drawn. Chart rows are read with chart() and slices(), which apply the
 * chart's own axis formatters, so the asserted strings are the labels a user sees. Lists are laid
 * out on a very tall surface before rows are looked up, so that every row exists as a child view.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.CaloriesFormatter;
import app.ui.IndexedSuffixFormatter;
import app.ui.LabelFormatter;
import app.ui.LabelListFormatter;
import app.ui.SettingsStore;
import app.charts.SuffixValueFormatter;
import app.workout2.ProFitDbHelper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.ralsanix.profit.util.ChartsUtil;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.ShowExoCharts;
import com.ralsanix.profit.views.ShowWorkoutCharts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Charts tab and the exercise / workout chart screens, with the perfs a user's sessions wrote. */
public class ChartsTest extends AppTestBase {

    /**
     * Unix seconds for the current moment minus whole days, e.g. day(3) is now minus 259200 s. The
     * time of day is kept, so two calls for the same day give the same calendar date unless
     * midnight passes during the test.
     */
    private static int day(int daysAgo) {
        return (int) (System.currentTimeMillis() / 1000L) - daysAgo * 86400;
    }

    /**
     * Formats stored seconds as dd/MM/yy in the default locale, the form the charts' x labels and
     * the workout date spinner are compared against.
     */
    private static String label(int date) {
        return new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(new Date(date * 1000L));
    }

    private static void measure(ProFitDbHelper db, int date, float weight) {
        // As AddMeasures saves a day: every measure, 0 when left empty.
        ContentValues row = new ContentValues();
        // Every listed measure column is set to 0 first. ContentValues.put replaces an existing
        // key, so the weight put next wins even if COLUMNS also lists it.
        for (String measure : app.charts.ChartsFragment.COLUMNS) row.put(measure, 0f);
        row.put("weight", weight);
        row.put("date", date);
        db.getWritableDatabase().insert("user_measurements", null, row);
    }

    /**
     * Pages of the Charts tab, as these tests use them: 0 general, 1 exercises, 2 body, 3
     * workouts.
     */
    private static void page(MainActivity a, int page) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(page).select();
        idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // 1080 wide and 50000 tall, both exact, so the RecyclerView binds and lays out all its
        // rows as children. On a normal screen height only the first rows would exist, and
        // getChildAt or findViewHolderForAdapterPosition would miss the rest.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        return list;
    }

    /** The row of a list whose text starts with `start`. */
    private static View row(RecyclerView list, String start) {
        laidOut(list);
        // Scans only the children laid out above, in adapter order, so the first row whose text
        // matches wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(start)) return list.getChildAt(i);
        }
        throw new AssertionError(start + " not listed");
    }

    /** A chart row as the chart shows it: title, then each point's x label = y label. */
    private static String chart(RecyclerView charts, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // laidOut runs first.
        View item = laidOut(charts).findViewHolderForAdapterPosition(position).itemView;
        LineChart chart = item.findViewById(R.id.line_chart_chart);
        StringBuilder sb = new StringBuilder(((TextView) item.findViewById(R.id.txt_chart_title)).getText()).append(':');
        // Only the first data set of the chart is read.
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // Both labels come from the chart's own x and left-axis formatters, so a point at x=1,
            // y=78 reads as its date label and "78kg".
            sb.append(' ').append(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX()))
                    .append('=').append(chart.getAxisLeft().getValueFormatter().getFormattedValue(e.getY()));
        }
        return sb.toString();
    }

    private static String slices(PieChart pie) {
        StringBuilder sb = new StringBuilder();
        IPieDataSet set = pie.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            // Slice values are cast to int, so 2.0 sets reads as "Chest=2".
            sb.append(e.getLabel()).append('=').append((int) e.getValue()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Text of a TextView in the activity's window, found by id.
     */
    private static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chartsTabShowsFourPagesAndKeepsTheLastOne() throws Exception {
        // A fresh start with no perfs; each test writes its own data through the shared database
        // helper.
        MainActivity a = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(a);
        // One "Chest & triceps" session: bench press 10x50 + 8x60, triceps pushdown 12x15, 30 min.
        db.insertPerf(7, 1, 1, day(3), "10-10", "10-8", "50-50", "50-60", 1800, 1160, 250);
        // Second exercise of the same session, with the same date, duration, volume and calories
        // as the first row, so both rows form one workout entry.
        db.insertPerf(36, 1, 4, day(3), "12", "12", "15", "15", 1800, 1160, 250);
        // Three body measures, all within the last month, so the Body page shows all three.
        measure(db, day(20), 78f);
        measure(db, day(10), 79f);
        measure(db, day(3), 79.7f);
        click(a, R.id.action_charts);

        // General: sets per muscle of the last workout, and its totals
        assertEquals("Chest=2 Triceps=1", slices(a.findViewById(R.id.pieChartUser)));
        // With the default period, the date spinner's first entry is the newest session, labeled
        // with its date and workout name.
        assertEquals("Per workout", ((Spinner) a.findViewById(R.id.spin_period)).getSelectedItem());
        assertEquals(label(day(3)) + " - Chest & triceps", ((Spinner) a.findViewById(R.id.spin_date)).getSelectedItem());
        // Sets are 2 for bench press plus 1 for pushdown. Reps are 10 + 8 + 12 = 30. Volume is
        // 10x50 + 8x60 + 12x15 = 1160, shown with a space as thousands separator. Duration is 1800
        // s, shown as 30:00.
        assertEquals("3", shown(a, R.id.card_total_sets_text));
        assertEquals("30", shown(a, R.id.card_total_reps_text));
        assertEquals("1 160kg", shown(a, R.id.card_total_volume_text));
        assertEquals("30:00", shown(a, R.id.card_total_time_text));

        // Body: the weight over the last month
        page(a, 2);
        assertEquals("Weight: " + label(day(20)) + "=78kg " + label(day(10)) + "=79kg " + label(day(3)) + "=79.7kg",
                chart(a.findViewById(R.id.recycler_view_charts_body), 0));

        // Exercises: search, then a result opens its charts
        page(a, 1);
        ((EditText) a.findViewById(R.id.txtSearchExo)).setText("bench");
        // Runs the posted search filtering before the result list is read.
        idle();
        row(a.findViewById(R.id.recycler_view_search_exercise), "Barbell bench press").performClick();
        Intent exo = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowExoCharts.class.getName(), exo.getComponent().getClassName());
        // The started intent carries the exercise id that was written in insertPerf.
        assertEquals(7, exo.getIntExtra("id_exo", 0));

        // Workouts: a workout opens its charts
        page(a, 3);
        row(a.findViewById(R.id.recycler_view_charts_workouts_list), "Chest & triceps").performClick();
        Intent workout = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowWorkoutCharts.class.getName(), workout.getComponent().getClassName());
        // The workout id is passed as a String extra, unlike the exercise id, which is an int.
        assertEquals("1", workout.getStringExtra("workout_id"));

        // Leaving the tab and coming back reopens the last page
        click(a, R.id.action_profile);
        click(a, R.id.action_charts);
        // Page 3 (Workouts), the last one selected before leaving, is restored on return.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void exerciseChartsShowLoads1rmAndRepsOverTheChosenPeriod() throws Exception {
        MainActivity a = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(a);
        // Six bench press sessions. The done load of the second set rises from 60 to 65 kg, so
        // each session's averages differ.
        int[] days = {300, 200, 100, 50, 20, 10};
        for (int i = 0; i < days.length; i++) {
            db.insertPerf(7, 1, 1, day(days[i]), "10-8", "10-8", "50-60", "50-" + (60 + i), 1800, 0, 0);
        }
        // A session of another exercise, day 10, done once, so its chart screen has too little
        // data.
        db.insertPerf(8, 1, 2, day(10), "12", "12", "20", "20", 1800, 0, 0);
        click(a, R.id.action_charts);
        page(a, 1);
        RecyclerView exercises = a.findViewById(R.id.recycler_view_exercise);
        // Clicking the category row first makes its exercises listed, and idle() lets that update
        // run.
        row(exercises, "Chest ").performClick();
        idle();
        row(exercises, "Barbell bench press").performClick();
        ShowExoCharts exo = next(a, ShowExoCharts.class);

        // One month holds 2 sessions: its chip is disabled and six months (4 sessions) is shown
        assertFalse(exo.findViewById(R.id.chip_chart_one_month).isEnabled());
        assertEquals(R.id.chip_chart_six_month, ((ChipGroup) exo.findViewById(R.id.chip_group_charts)).getCheckedChipId());
        RecyclerView charts = exo.findViewById(R.id.recycler_view_charts_exo);
        String d100 = label(day(100)), d50 = label(day(50)), d20 = label(day(20)), d10 = label(day(10));
        // Average load per session is the mean of the two done loads. At day 100 (i = 2) that is
        // (50 + 62) / 2 = 56, and at day 10 (i = 5) it is (50 + 65) / 2 = 57.5. Days 300 and 200
        // fall outside six months.
        assertEquals("Average load (kg): " + d100 + "=56kg " + d50 + "=56.5kg " + d20 + "=57kg " + d10 + "=57.5kg", chart(charts, 0));
        // Estimated 1RM: the best set's load x (1 + 0.0333 x reps), 8 x 62 kg gives 78.5
        assertEquals("Estimated 1RM (kg): " + d100 + "=78.5kg " + d50 + "=79.8kg " + d20 + "=81.0kg " + d10 + "=82.3kg", chart(charts, 1));
        // Reps are 10 and 8 in every session, so each mean is 9.
        assertEquals("Average reps: " + d100 + "=9 " + d50 + "=9 " + d20 + "=9 " + d10 + "=9", chart(charts, 2));
        // Best set is taken over all six sessions, not only the shown period. The heaviest is 8 x
        // 65 from the day 10 session.
        assertEquals("Best set: 10x50.0 kg", shown(exo, R.id.txtMaxReps));
        assertEquals("Heaviest set: 8x65.0 kg", shown(exo, R.id.txtMaxLoads));
        // Six sessions without Premium: the notice, and all time shows the last five
        assertEquals(View.VISIBLE, exo.findViewById(R.id.txt_need_premium).getVisibility());
        // With all time chosen, six sessions would be charted, but without Premium the oldest (day
        // 300) is dropped and the chart starts at day 200.
        exo.findViewById(R.id.chip_chart_all_time).performClick();
        idle();
        assertTrue(chart(charts, 2).startsWith("Average reps: " + label(day(200)) + "=9 " + d100 + "=9 "));
        // The checked chip is stored as index 3 under default_chip_exo, and that stored value is
        // what the next visit reads.
        assertEquals(3, SettingsStore.getInteger("default_chip_exo", 0).intValue());

        // The chosen period is kept for the next visit
        exo.onBackPressed();
        // The main activity's exercise list is still laid out from before, so its row can be
        // clicked again without reopening the category.
        row(exercises, "Barbell bench press").performClick();
        exo = next(a, ShowExoCharts.class);
        assertTrue(((Chip) exo.findViewById(R.id.chip_chart_all_time)).isChecked());

        // An exercise done once: a notice, and OK closes the screen
        row(exercises, "Incline dumbbell press").performClick();
        ShowExoCharts once = next(a, ShowExoCharts.class);
        // With a single session there is nothing to chart: the screen shows this alert, and its OK
        // finishes the activity.
        assertEquals(a.getString(R.string.alert_not_enough_data), text(dialog().findViewById(android.R.id.message)));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(once.isFinishing());
    }

    @Test
    public void workoutChartsShowEachSessionAndOpenTheExerciseCharts() throws Exception {
        MainActivity a = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(a);
        // Three sessions of two exercises each, with duration, calories and the pushdown's second
        // done rep rising by one step per session.
        int[] days = {20, 10, 3};
        for (int i = 0; i < days.length; i++) {
            db.insertPerf(7, 1, 1, day(days[i]), "10-8", "10-8", "50-60", "50-60", 1800 + 60 * i, 1160, 250 + i);
            db.insertPerf(36, 1, 4, day(days[i]), "12", "12-" + (10 + i), "15", "15-15", 1800 + 60 * i, 1160, 250 + i);
        }
        click(a, R.id.action_charts);
        page(a, 3);
        row(a.findViewById(R.id.recycler_view_charts_workouts_list), "Chest & triceps").performClick();
        ShowWorkoutCharts w = next(a, ShowWorkoutCharts.class);

        assertEquals("Chest & triceps", shown(w, R.id.txtStatsWorkoutName));
        // Three sessions fit within the free point limit, so no Premium notice is shown.
        assertEquals(View.GONE, w.findViewById(R.id.txt_need_premium).getVisibility());
        RecyclerView charts = w.findViewById(R.id.recycler_view_charts_workouts);
        String d20 = label(day(20)), d10 = label(day(10)), d3 = label(day(3));
        // Durations are 1800, 1860 and 1920 s, shown as minutes:seconds.
        assertEquals("Duration: " + d20 + "=30:00 " + d10 + "=31:00 " + d3 + "=32:00", chart(charts, 0));
        assertEquals("Calories: " + d20 + "=250 kcal " + d10 + "=251 kcal " + d3 + "=252 kcal", chart(charts, 1));
        assertEquals("Total weight: " + d20 + "=1160kg " + d10 + "=1160kg " + d3 + "=1160kg", chart(charts, 2));
        // Reps per session are bench 10 + 8 plus pushdown 12 + (10 + i), giving 40, 41 and 42. The
        // second reps string is the one counted.
        assertEquals("Total reps: " + d20 + "=40 " + d10 + "=41 " + d3 + "=42", chart(charts, 3));
        // Counts the exercises of each session, here 2 every time.
        assertEquals("Exercises performed: " + d20 + "=2 " + d10 + "=2 " + d3 + "=2", chart(charts, 4));

        // The button inside the exercise row opens that exercise's charts, passing both its id and
        // its name.
        row(w.findViewById(R.id.recycler_view_exo_stats), "Barbell bench press")
                .findViewById(R.id.btn_show_workouts_stats_item).performClick();
        Intent exo = shadowOf(w).getNextStartedActivity();
        assertEquals(ShowExoCharts.class.getName(), exo.getComponent().getClassName());
        assertEquals(7, exo.getIntExtra("id_exo", 0));
        assertEquals("Barbell bench press", exo.getStringExtra(w.getString(R.string.key_exoName)));
    }

    @Test
    public void valueFormattersShowFractionsUnitsAndLabels() {
        // The formatters are built directly, with no activity, so only their number-to-text rules
        // are checked.
        ChartsUtil util = new ChartsUtil();
        ArrayList<String> units = new ArrayList<>(Arrays.asList("kg", "lbs"));
        // Values under 1 keep their decimal (the fraction test once divided by the whole part, 0)
        assertEquals("0.5", new app.ui.NumberValueFormatter(util).getFormattedValue(0.5f));
        assertEquals("3", new app.ui.NumberValueFormatter(util).getFormattedValue(3f));
        // The last argument picks the unit from the list by index: 1 gives "lbs".
        assertEquals("0.5lbs", new IndexedSuffixFormatter(util, units, 1).getFormattedValue(0.5f));
        assertEquals("0.2%", new app.ui.PercentValueFormatter(util).getFormattedValue(0.2f));
        // Calories are rounded to whole kilocalories: 120.6 becomes 121.
        assertEquals("121 kcal", new CaloriesFormatter(util, RuntimeEnvironment.getApplication()).getFormattedValue(120.6f));
        // 3725 s is 1 h 2 min 5 s. A zero duration gives an empty label rather than 0:00.
        assertEquals("1:02:05", new LabelFormatter(util).getFormattedValue(3725f));
        assertEquals("", new LabelFormatter(util).getFormattedValue(0f));
        // Date labels are 1-based; positions off the list show nothing
        LabelListFormatter dates = new LabelListFormatter(util, new ArrayList<>(Arrays.asList("01/05/24", "08/05/24")));
        // x = 1 maps to list index 0. x = 0 and x = 3 fall outside the two labels and give "".
        assertEquals("01/05/24", dates.getFormattedValue(1f));
        assertEquals("", dates.getFormattedValue(0f));
        assertEquals("", dates.getFormattedValue(3f));
        // General statistics: grouped by spaces, two decimals only for fractions
        assertEquals("12 345.50kg", new SuffixValueFormatter(null, units, 0).getFormattedValue(12345.5f));
        assertEquals("1 500", new app.charts.NumberValueFormatter(null).getFormattedValue(1500f));
        assertEquals("0.50 %", new app.charts.PercentValueFormatter(null).getFormattedValue(0.5f));
    }

    @Test
    public void oneRepMaxIsTheBestSetEstimateAndTimedSetsHaveNone() throws Exception {
        MainActivity a = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(a);
        // Three sessions of the same exercise: one with two weighted sets, one timed ("1:00") with
        // zero load, and one single set of 5 at 80 kg.
        db.insertPerf(7, 1, 1, day(20), "12-3", "12-3", "50-60", "50-60", 1800, 0, 0);
        db.insertPerf(7, 1, 1, day(10), "1:00", "1:00", "0", "0", 1800, 0, 0);
        db.insertPerf(7, 1, 1, day(3), "5", "5", "80", "80", 1800, 0, 0);
        Intent intent = new Intent(a, ShowExoCharts.class).putExtra("id_exo", 7);
        // The exercise screen is started directly with the id extra, skipping the Charts tab.
        ShowExoCharts exo = Robolectric.buildActivity(ShowExoCharts.class, intent).setup().get();
        idle();

        RecyclerView charts = exo.findViewById(R.id.recycler_view_charts_exo);
        String d20 = label(day(20)), d10 = label(day(10)), d3 = label(day(3));
        // The timed session still gets a point on the load chart, at 0 kg, but gets none on the
        // 1RM and reps charts.
        assertEquals("Average load (kg): " + d20 + "=55kg " + d10 + "=0kg " + d3 + "=80kg", chart(charts, 0));
        // 12 x 50 kg (70.0) beats 3 x 60 kg (66.0); the timed session has no estimate
        assertEquals("Estimated 1RM (kg): " + d20 + "=70.0kg " + d3 + "=93.3kg", chart(charts, 1));
        // (12 + 3) / 2 = 7.5 keeps its decimal, while 5 shows as a whole number.
        assertEquals("Average reps: " + d20 + "=7.5 " + d3 + "=5", chart(charts, 2));
        // The best set needs at least the reps of the best so far with more load
        assertEquals("Best set: 12x50.0 kg", shown(exo, R.id.txtMaxReps));
        assertEquals("Heaviest set: 5x80.0 kg", shown(exo, R.id.txtMaxLoads));
    }

    @Test
    public void generalStatisticsPerWeekAndPremiumPeriods() throws Exception {
        MainActivity a = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(a);
        // A Sunday at noon roughly two weeks back. The other sessions are placed relative to it so
        // the week boundaries are known.
        Calendar sunday = Calendar.getInstance();
        sunday.add(Calendar.DATE, -14);
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        sunday.set(Calendar.HOUR_OF_DAY, 12);
        int sun = (int) (sunday.getTimeInMillis() / 1000L);
        // Ten days after the Sunday is a Wednesday, which falls in a later week than the Sunday.
        int wednesday = sun + 10 * 86400;
        db.insertPerf(7, 1, 1, sun, "10", "10", "50", "50", 1200, 500, 100);
        db.insertPerf(7, 1, 1, wednesday, "10-8", "10-8", "50-60", "50-60", 1800, 980, 200);
        db.insertPerf(36, 1, 4, wednesday, "12", "12", "15", "15", 1800, 980, 200);
        // The Wednesday minus 2 days and 2 hours is the Monday before it, at 10:00, in the same
        // week as the Wednesday.
        db.insertPerf(7, 1, 1, wednesday - 2 * 86400 - 2 * 3600, "10", "10", "40", "40", 1200, 400, 100);   // its Monday, 10:00
        click(a, R.id.action_charts);

        Spinner period = a.findViewById(R.id.spin_period);
        Spinner dates = a.findViewById(R.id.spin_date);
        // Position 1 of the period spinner is per week, and the dates spinner is rebuilt from it
        // after idle().
        period.setSelection(1);
        idle();
        // One entry per week with a session, newest first; a Sunday session has its week too, and
        // weeks start on Monday at midnight, whatever the first session's time
        assertEquals(2, dates.getCount());
        // The older week runs from the Monday six days before the Sunday up to the following
        // Monday, so its label ends one day after the Sunday.
        assertEquals(label(sun - 6 * 86400) + " - " + label(sun + 86400), dates.getItemAtPosition(1));
        dates.setSelection(1);
        idle();
        // That week holds only the Sunday session: 1 set, 10 x 50 = 500 kg and 1200 s = 20:00.
        assertEquals("1", shown(a, R.id.card_total_sets_text));
        assertEquals("500kg", shown(a, R.id.card_total_volume_text));
        assertEquals("20:00", shown(a, R.id.card_total_time_text));

        // Longer periods need Premium: the period goes back to the first one
        period.setSelection(2);
        idle();
        assertEquals(a.getString(R.string.alert_premium_add_exo), text(dialog().findViewById(android.R.id.message)));
        assertEquals(0, period.getSelectedItemPosition());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Premium.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With Premium, months and years are whole calendar ones from midnight
        SettingsStore.putBoolean("running", true);
        // All perfs are cleared, so only the two sessions written next are grouped by month and
        // year.
        db.getWritableDatabase().delete("perfs", null, null);
        Calendar at = Calendar.getInstance();
        at.set(2025, Calendar.MARCH, 15, 18, 0, 0);
        db.insertPerf(7, 1, 1, (int) (at.getTimeInMillis() / 1000L), "10", "10", "50", "50", 1200, 500, 100);
        at.set(2026, Calendar.FEBRUARY, 1, 10, 0, 0);
        db.insertPerf(7, 1, 1, (int) (at.getTimeInMillis() / 1000L), "10", "10", "40", "40", 1200, 400, 100);
        period.setSelection(2);
        idle();
        // One entry per calendar month with a session, newest first, labeled by month name and
        // year.
        assertEquals(Arrays.asList("February 2026", "March 2025"), Arrays.asList(dates.getItemAtPosition(0), dates.getItemAtPosition(1)));
        period.setSelection(3);
        idle();
        assertEquals(Arrays.asList("2026", "2025"), Arrays.asList(dates.getItemAtPosition(0), dates.getItemAtPosition(1)));
    }

    @Test
    public void bodyChartsFallBackToAWiderPeriodAndShowTheLastFiveDays() throws Exception {
        // Seven weight measures, 80 down to 74 kg, from 200 to 10 days back.
        MainActivity a = start();
        ProFitDbHelper db = ProFitDbHelper.getInstance(a);
        int[] days = {200, 150, 100, 60, 40, 20, 10};
        for (int i = 0; i < days.length; i++) measure(db, day(days[i]), 80 - i);
        click(a, R.id.action_charts);
        page(a, 2);

        // One month holds 2 days: six months is shown, 6 days of which the last 5 without Premium
        assertFalse(a.findViewById(R.id.chip_chart_one_month).isEnabled());
        // Six months holds days 150 to 10, six measures. Without Premium only the last five (100
        // to 10, 78 to 74 kg) are drawn.
        assertEquals("Weight: " + label(day(100)) + "=78kg " + label(day(60)) + "=77kg " + label(day(40)) + "=76kg "
                + label(day(20)) + "=75kg " + label(day(10)) + "=74kg", chart(a.findViewById(R.id.recycler_view_charts_body), 0));
        // The notice is looked up in the chart list's parent, because other pages of the tab
        // contain views with the same id.
        View notice = ((View) a.findViewById(R.id.recycler_view_charts_body).getParent()).findViewById(R.id.txt_need_premium);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // Tapping the notice starts the Premium screen.
        notice.performClick();
        assertEquals(Premium.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
