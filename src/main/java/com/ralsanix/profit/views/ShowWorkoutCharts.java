/*
 * Shows, for one workout, line charts of its recorded sessions grouped by date, along with
 * per-exercise statistics. onCreate reads the workout name and counts its dated sessions. When
 * there are at least two, it wires the four range chips, both recycler views and a default chip
 * selection. onResume then calls loadChartData. That method queries the sessions inside the
 * checked chip's range and refills five parallel series lists that the chart adapter shares. The
 * chip ID list is filled only on that branch, so its size of four is what lets onResume know the
 * screen was set up.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.ChartsUtil;

import app.workout.ChartAdapter;
import app.workout.ExoStatsAdapter;
import app.workout2.ClickHandler;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.ui.BadgeManager;
import app.listeners.ShowWorkoutChartsClickListener;
import app.builders.CategoryMapper;
import app.format.DateTimeHelper;

import com.github.mikephil.charting.data.Entry;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ChipCheckedListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

/**
 * Activity that hosts the charts; its range chips both choose and limit which sessions
 * loadChartData plots.
 */
public class ShowWorkoutCharts extends AppCompatActivity {

    /**
     * The four series fields are parallel lists indexed by chart. Entry i of each describes the
     * same chart. onCreate hands these same list objects to ChartAdapter, and loadChartData
     * refills them in place.
     */
    public final ArrayList<String> chartTitles = new ArrayList<String>();
    public final ArrayList<ArrayList<Entry>> seriesPoints = new ArrayList<>();
    public final ArrayList<ChartsUtil.ChartMeasure> seriesMetrics = new ArrayList<>();
    public final ArrayList<ArrayList<String>> seriesLabels = new ArrayList<>();
    public ProFitDbHelper database;
    public String workoutId;
    public ChipGroup chipGroup;
    public Context context;
    public ChartAdapter chartAdapter;
    public Chip chipOneMonth;
    public Chip chipSixMonths;
    public Chip chipOneYear;
    public Chip chipAllTime;
    /**
     * Chip view IDs in the order one month, six months, one year, all time; loadChartData uses its
     * indexes 0 to 3 to pick the fallback chip.
     */
    public ArrayList<Integer> chipIds = new ArrayList<>();
    public TextView premiumNotice;
    public static final int DEFAULT_SELECTION = 0;

    /**
     * Rebuilds the five chart series for the checked range and refreshes chartAdapter. Each series
     * shares one x axis: point k of every series is the k-th date, at x = k + 1.
     */
    public final void loadChartData() {
        int getMillisGoBack;

        // Lower date bound taken from the checked chip. Rows must have a date strictly greater
        // than it.
        getMillisGoBack = ChartsUtil.getDateFromChip(chipGroup, chipIds);

        String selectQueryGroupBy = "select date,total_duration,calories,total_weight from perfs\nwhere (ID_Workout == " + sqlLiteral(workoutId) + "\n" + "and date > " + getMillisGoBack + ") " +
                "group by date order by date ";

        Cursor cursor = database.rawQuery2(selectQueryGroupBy);

        // Too little data for the selected range: disable its chip and fall back to the next wider one
        if (cursor.getCount() < 3) {
            // The fallback only moves one step wider, from one month to six months to one year.
            // The all-time chip has no branch, so its result is plotted even with fewer than three
            // dates. After switching chips the method returns at once, so this call rebuilds no
            // chart.
            int selectedId = chipGroup.getCheckedChipId();
            if (selectedId == chipIds.get(0)) {
                chipOneMonth.setEnabled(false);
                chipOneMonth.setAlpha(.3f);
                chipGroup.check(chipIds.get(1));
                cursor.close();
                return;
            } else if (selectedId == chipIds.get(1)) {
                chipSixMonths.setEnabled(false);
                chipSixMonths.setAlpha(.3f);
                chipGroup.check(chipIds.get(2));
                cursor.close();
                return;
            } else if (selectedId == chipIds.get(2)) {
                chipOneYear.setEnabled(false);
                chipOneYear.setAlpha(.3f);
                chipGroup.check(chipIds.get(3));
                cursor.close();
                return;
            }
        }

        // Restrict the data to the last points
        if (!BadgeManager.isRunning()) {
            // The limit clause is offset, count. With 12 dates the offset is 7, so only the final
            // five rows are read.
            String toAppend = selectQueryGroupBy + " limit " + (cursor.getCount()-5) + "," + cursor.getCount();
            cursor.close();
            cursor = database.rawQuery2(toAppend);
        }

        // Cleared before refilling so that a reload does not append to the previous range's
        // series.
        chartTitles.clear();
        seriesPoints.clear();
        seriesMetrics.clear();
        seriesLabels.clear();


        // Five titles for five charts. The last two have no unit measure, because they plot
        // computed reps and session counts instead of stored columns.
        chartTitles.add(context.getString(R.string.text_option_1));
        chartTitles.add(context.getString(R.string.text_option_2));
        chartTitles.add(context.getString(R.string.text_option_3));
        chartTitles.add(context.getString(R.string.text_option_4));
        chartTitles.add(context.getString(R.string.text_option_5));

        seriesMetrics.add(ChartsUtil.ChartMeasure.Time);
        seriesMetrics.add(ChartsUtil.ChartMeasure.Calories);
        seriesMetrics.add(ChartsUtil.ChartMeasure.Weight);
        seriesMetrics.add(ChartsUtil.ChartMeasure.None);
        seriesMetrics.add(ChartsUtil.ChartMeasure.None);

        // A single date label list is shared by all five series.
        ArrayList<String> labelsDate = new ArrayList<>();
        ArrayList<Entry> points1 = new ArrayList<>();
        ArrayList<Entry> points2 = new ArrayList<>();
        ArrayList<Entry> points3 = new ArrayList<>();
        ArrayList<Entry> points4 = new ArrayList<>();
        ArrayList<Entry> points5 = new ArrayList<>();
        int counter = 0;
        int totalNumberOfReps = 0;

        // The date is appended per row. Because the outer query groups by date, several perfs rows
        // can share one date, and these queries cover all of them.
        String selectRepsString = "select reps_valid from perfs where ID_Workout == " + sqlLiteral(workoutId) + " and date = ";

        Cursor cursorTotalReps;
        Cursor cursorTotalPerformed;

        while (cursor.moveToNext()) {
            labelsDate.add(DateTimeHelper.formatShortDate(cursor.getInt(0)));
            // These queries match on this workout and the date.
            cursorTotalReps = database.rawQuery2(selectRepsString + cursor.getInt(0));
            // Sums every rep count stored on that date. For example, rows "10-12-8" and "5-5" give
            // 10 + 12 + 8 + 5 + 5 = 40. Pieces containing ':' are skipped.
            while (cursorTotalReps.moveToNext()) {
                String verifyReps = cursorTotalReps.getString(0);
                String[] validRepsString = verifyReps.split("-");
                for (String string : validRepsString) {
                    // Entries containing ':' are not rep counts
                    if (!string.contains(":")) {
                        totalNumberOfReps += Integer.parseInt(string);
                    }
                }
            }
            cursorTotalReps.close();
            points1.add(new Entry(counter+1, cursor.getFloat(1)));
            points2.add(new Entry(counter+1, cursor.getFloat(2)));
            points3.add(new Entry(counter+1, cursor.getFloat(3)));
            // totalNumberOfReps is reset at the end of each loop pass, so each point holds only
            // its own date's sum.
            points4.add(new Entry(counter+1, totalNumberOfReps));

            String countString = "select count(*) from perfs where ID_Workout == " + sqlLiteral(workoutId) + " and date = ";
            cursorTotalPerformed = database.rawQuery2(countString + cursor.getInt(0));
            cursorTotalPerformed.moveToFirst();

            // Number of perfs rows recorded on this date.
            points5.add(new Entry(counter+1, cursorTotalPerformed.getInt(0)));

            totalNumberOfReps = 0;
            counter++;
            cursorTotalPerformed.close();
        }

        // With fewer than two dates no line can be drawn. Clearing titles and metrics leaves all
        // four lists empty, so the adapter shows no charts.
        if (labelsDate.size() < 2) {
            chartTitles.clear();
            seriesMetrics.clear();
        } else {
            seriesLabels.add(labelsDate);
            seriesLabels.add(labelsDate);
            seriesLabels.add(labelsDate);
            seriesLabels.add(labelsDate);
            seriesLabels.add(labelsDate);

            seriesPoints.add(points1);
            seriesPoints.add(points2);
            seriesPoints.add(points3);
            seriesPoints.add(points4);
            seriesPoints.add(points5);
        }
        cursor.close();

        // The adapter reads the refilled shared lists, so this notification is what makes the new
        // range appear.
        chartAdapter.notifyDataSetChanged();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the theme is in place before any view is inflated.
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        setContentView(R.layout.activity_show_workout_charts);

        Toolbar mToolbar = findViewById(R.id.toolbar_show_workouts_charts);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        premiumNotice = findViewById(R.id.txt_need_premium);
        premiumNotice.setVisibility(View.GONE);
        // The same remote limit is read again later as counterNotPremium. Here it only fills the
        // notice text.
        int minNumberDataPoints = DatabaseBackup.getRemoteInt("non_premium_max_points_charts");
        premiumNotice.setText(String.format(context.getString(R.string.text_not_premium_chart), String.valueOf(minNumberDataPoints)));

        // Used in every query of this screen through sqlLiteral.
        workoutId = getIntent().getStringExtra("workout_id");
        database = ProFitDbHelper.getInstance(this);

        TextView txtWorkoutName = findViewById(R.id.txtStatsWorkoutName);
        String selectWorkoutName = "select name from workouts\n" + "where ID == " + sqlLiteral(workoutId);
        Cursor cursor = database.rawQuery2(selectWorkoutName);
        // The name view is hidden both when the workout row is missing and when its name is empty.
        if (cursor.moveToFirst()) {
            if (!TextUtils.isEmpty(cursor.getString(0))) {
                txtWorkoutName.setText(cursor.getString(0));
            } else {
                txtWorkoutName.setVisibility(View.GONE);
            }
        } else {
            txtWorkoutName.setVisibility(View.GONE);
        }

        cursor.close();

        String queryWorkoutData = "select date,total_duration,calories,total_weight from perfs\n" + "where ID_Workout == " + sqlLiteral(workoutId) + "\n"
                                   + "group by date\n" + "order by date";

        Cursor cursor2 = database.rawQuery2(queryWorkoutData);
        int counterNotPremium = DatabaseBackup.getRemoteInt("non_premium_max_points_charts");

        chipGroup = findViewById(R.id.chip_group_charts);

        // Fewer than two dates shows an alert and skips all chart setup. chipIds then stays empty,
        // so onResume never calls loadChartData.
        if (cursor2.getCount() < 2) {
            MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context, R.style.BasicMaterialDialog);
            alert.setMessage(getString(R.string.alert_not_enough_data_workouts));
            alert.setPositiveButton(context.getString(R.string.text_ok), new ClickHandler(this));
            alert.show();
        } else {
            // The notice appears only when BadgeManager.isRunning() is false and there are more
            // dates than the remote limit.
            if (!BadgeManager.isRunning() && cursor2.getCount() > counterNotPremium) {
                premiumNotice.setVisibility(View.VISIBLE);
                premiumNotice.setOnClickListener(new ShowWorkoutChartsClickListener(ShowWorkoutCharts.this, 0));
            }

            chipOneMonth = findViewById(R.id.chip_chart_one_month);
            chipSixMonths = findViewById(R.id.chip_chart_six_month);
            chipOneYear = findViewById(R.id.chip_chart_year);
            chipAllTime = findViewById(R.id.chip_chart_all_time);
            // Each chip gets a listener with its own index, 1 to 4; the premium notice uses 0.
            chipOneMonth.setOnClickListener(new ShowWorkoutChartsClickListener(ShowWorkoutCharts.this, 1));
            chipSixMonths.setOnClickListener(new ShowWorkoutChartsClickListener(ShowWorkoutCharts.this, 2));
            chipOneYear.setOnClickListener(new ShowWorkoutChartsClickListener(ShowWorkoutCharts.this, 3));
            chipAllTime.setOnClickListener(new ShowWorkoutChartsClickListener(ShowWorkoutCharts.this, 4));
            chipGroup.setOnCheckedChangeListener(new ChipCheckedListener(ShowWorkoutCharts.this));

            // Must follow the findViewById calls and come before any chipGroup.check, since
            // loadChartData indexes this list.
            chipIds.add(chipOneMonth.getId());
            chipIds.add(chipSixMonths.getId());
            chipIds.add(chipOneYear.getId());
            chipIds.add(chipAllTime.getId());

            RecyclerView chartsRecyclerView = findViewById(R.id.recycler_view_charts_workouts);
            // The adapter receives the shared series lists, which are still empty here and are
            // filled later by loadChartData.
            chartAdapter = new ChartAdapter(context, 3, chartTitles, seriesLabels, seriesPoints, seriesMetrics);
            GridLayoutManager gridView= new GridLayoutManager(context, 1);
            chartsRecyclerView.setLayoutManager(gridView);
            chartsRecyclerView.setAdapter(chartAdapter);

            ArrayList<String> idExos = new ArrayList<>();
            // Exercise IDs in their workout position order, passed to ExoStatsAdapter.
            String getIdExos = "select ID_Exo from workout_exo\n" + "where ID_Workout == " + sqlLiteral(workoutId) + "\norder by position";
            Cursor cursor3 = database.rawQuery2(getIdExos);

            while (cursor3.moveToNext()) {
                idExos.add(cursor3.getString(0));
            }

            RecyclerView mRecyclerView = findViewById(R.id.recycler_view_exo_stats);
            ExoStatsAdapter exoStatsAdapter = new ExoStatsAdapter(idExos, this);
            LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(llm);
            mRecyclerView.setAdapter(exoStatsAdapter);


            // Chip 0 is checked first. A default chip from ChartsUtil replaces it only when
            // CategoryMapper maps it to an index below 4, the range of valid chipIds indexes.
            chipGroup.check(chipIds.get(DEFAULT_SELECTION));
            int defaultChip = ChartsUtil.getDefaultChip(3);
            if (CategoryMapper.toIndex(defaultChip) < 4) {
                chipGroup.check(chipIds.get(CategoryMapper.toIndex(defaultChip)));
            }
            //load charts when on resume is triggered

            cursor3.close();
        }
        cursor2.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        // Returns true for every item; only home finishes the activity.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Four IDs means onCreate reached the chart setup branch; otherwise there is no adapter or
        // chip group to load into.
        if (chipIds.size() == 4) {
            loadChartData();
        }
    }

    /**
     * Turns the workout ID into an SQL literal for string-built queries. A numeric value is
     * trimmed and re-printed as a plain integer, so " 042 " becomes 42. Any other value is quoted
     * with single quotes doubled, so O'Brien becomes 'O''Brien'. Null becomes NULL, and under SQL
     * rules a comparison such as ID == NULL matches no rows.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "NULL";
        }
        try {
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return DatabaseUtils.sqlEscapeString(value);
        }
    }

}
