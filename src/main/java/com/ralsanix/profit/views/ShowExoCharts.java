/*
 * Draws three line charts for one exercise's logged sessions in the perfs table: mean load, best
 * estimated one-rep max and mean reps. onCreate shows the exercise from intent extras and stops
 * with a dialog when fewer than two sessions exist. Otherwise it wires the four date-range chips
 * and binds a ChartAdapter to the shared title, label, series and type lists. loadChartData,
 * called from onResume, re-queries within the checked range and moves a range with fewer than
 * three sessions to the next wider chip. It then rebuilds the shared lists in place and notifies
 * the adapter. When BadgeManager.isRunning() is false, a notice appears and only the last rows are
 * charted.
 */
package com.ralsanix.profit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.ChartAdapter;
import app.workout.TextAppender;
import com.github.mikephil.charting.data.Entry;
import app.listeners.ChipCheckedListener;
import app.workout2.ClickHandler;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.format.DateTimeHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.BadgeManager;
import images.ImageLoader;
import app.listeners.ShowExoChartsClickListener;
import app.builders.CategoryMapper;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.ChartsUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowExoCharts extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * The adapter holds these lists by reference, so they are final and are cleared and refilled
     * rather than replaced.
     */
    public final ArrayList<String> chartTitles = new ArrayList<>();
    public final ArrayList<ArrayList<Entry>> chartSeries = new ArrayList<>();
    public final ArrayList<ChartsUtil.ChartMeasure> chartTypes = new ArrayList<>();
    public final ArrayList<ArrayList<String>> chartLabels = new ArrayList<>();
    public final ArrayList<String> weightUnits = new ArrayList<>();
    public ChartAdapter chartAdapter;
    public int weightUnitIndex;
    public ProFitDbHelper database;
    public ChipGroup chartChipGroup;
    public Chip oneMonthChip;
    public Chip sixMonthChip;
    public Chip yearChip;
    public Chip allTimeChip;
    public TextView maxRepsView;
    public TextView maxLoadsView;
    public Context context;
    public ArrayList<Integer> chipIds = new ArrayList<>();
    public TextView needPremiumView;

    @Override
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void onCreate(Bundle savedInstanceState) {
        // apply themes
        BadgeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_show_exo_charts);
        Toolbar mToolbar = findViewById(R.id.toolbar_show_exo_charts);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        maxRepsView = findViewById(R.id.txtMaxReps);
        maxLoadsView = findViewById(R.id.txtMaxLoads);
        TextView exoName = findViewById(R.id.txtStatsExoName);
        ImageView exoIcon = findViewById(R.id.icon_exo_stats);
        context = this;
        needPremiumView = findViewById(R.id.txt_need_premium);
        needPremiumView.setVisibility(View.GONE);
        // The notice text is filled with the same remote point limit that is checked below.
        needPremiumView.setText(String.format(context.getString(R.string.text_not_premium_chart), String.valueOf(DatabaseBackup.getRemoteInt("non_premium_max_points_charts"))));
        exoName.setText(getIntent().getStringExtra(getString(R.string.key_exoName)));
        ImageLoader.load(exoIcon, getIntent().getStringExtra(getString(R.string.key_exo_pic_id)));
        database = ProFitDbHelper.getInstance(this);
        // The exercise id is an int extra, defaulting to 300 when it is absent; rows are sorted by
        // date.
        String query = "select date,reps_valid,loads_valid from perfs\n" + "where ID_Exo == " + getIntent().getIntExtra("id_exo", 300) + "\norder by date";
        Cursor cursor = database.rawQuery2(query);
        // The stored preference is a string, so it is parsed into an index into
        // pref_weight_entries; the default is "0".
        weightUnitIndex = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.key_weight_unit), "0"));
        weightUnits.addAll(Arrays.asList(getResources().getStringArray(R.array.pref_weight_entries)));
        chartChipGroup = findViewById(R.id.chip_group_charts);
        // With fewer than two sessions, the method returns before any chip is registered, so
        // chipIds stays empty and the size check in onResume skips loadChartData.
        if (cursor.getCount() < 2) {
            MaterialAlertDialogBuilder a = new MaterialAlertDialogBuilder(this, R.style.BasicMaterialDialog);
            a.setMessage(getString(R.string.alert_not_enough_data));
            a.setPositiveButton(getString(R.string.text_ok), new ClickHandler(this));
            a.show();
            cursor.close();
            return;
        }
        int nonPremiumMaxPointsCharts = DatabaseBackup.getRemoteInt("non_premium_max_points_charts");
        boolean isRunning = BadgeManager.isRunning();
        // The notice appears only when the user is not running and has more sessions than the
        // remote limit allows.
        if (!isRunning && cursor.getCount() > nonPremiumMaxPointsCharts) {
            needPremiumView.setVisibility(View.VISIBLE);
            needPremiumView.setOnClickListener(new ShowExoChartsClickListener(this, 0));
        }
        oneMonthChip = findViewById(R.id.chip_chart_one_month);
        sixMonthChip = findViewById(R.id.chip_chart_six_month);
        yearChip = findViewById(R.id.chip_chart_year);
        allTimeChip = findViewById(R.id.chip_chart_all_time);
        oneMonthChip.setOnClickListener(new ShowExoChartsClickListener(this, 1));
        sixMonthChip.setOnClickListener(new ShowExoChartsClickListener(this, 2));
        yearChip.setOnClickListener(new ShowExoChartsClickListener(this, 3));
        allTimeChip.setOnClickListener(new ShowExoChartsClickListener(this, 4));
        chartChipGroup.setOnCheckedChangeListener(new ChipCheckedListener(this));

        // The order is one month, six months, year, all time. The fallback in loadChartData relies
        // on these positions to step to a wider range.
        chipIds.add(oneMonthChip.getId());
        chipIds.add(sixMonthChip.getId());
        chipIds.add(yearChip.getId());
        chipIds.add(allTimeChip.getId());
        RecyclerView recyclerView = findViewById(R.id.recycler_view_charts_exo);
        chartAdapter = new ChartAdapter(context, 2, chartTitles, chartLabels, chartSeries, chartTypes);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chartAdapter);
        // The first chip is checked first; a default index of 4 or more from CategoryMapper leaves
        // it that way.
        chartChipGroup.check(chipIds.get(0));
        int chipId = ChartsUtil.getDefaultChip(2);
        int dateRangeIndex = CategoryMapper.map(chipId);
        if (dateRangeIndex < 4) {
            chartChipGroup.check(chipIds.get(dateRangeIndex));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four chips exist only if onCreate got past the not-enough-data check.
        if (chipIds.size() == 4)
            loadChartData();
    }

    public final void loadChartData() {
        // Sessions with a date greater than this value are kept for the checked chip.
        int dateRange = ChartsUtil.getDateFromChip(chartChipGroup, chipIds);
        String query = "select date,reps_valid,loads_valid from perfs\n" + "where (ID_Exo == " + getIntent().getIntExtra("id_exo", 300) + "\nand date > " + dateRange + ") order by date";
        Cursor cursor = database.rawQuery2(query);
        // not enough points: disable this range and fall back to the next wider one
        if (cursor.getCount() < 3) {
            // The all-time chip has no branch here, so with it checked the charts are built even
            // from fewer than three rows. Each branch returns without filling the lists for the
            // newly checked range.
            if (chartChipGroup.getCheckedChipId() == chipIds.get(0)) {
                oneMonthChip.setEnabled(false);
                oneMonthChip.setAlpha(0.3f);
                chartChipGroup.check(chipIds.get(1));
                return;
            }
            if (chartChipGroup.getCheckedChipId() == chipIds.get(1)) {
                sixMonthChip.setEnabled(false);
                sixMonthChip.setAlpha(0.3f);
                chartChipGroup.check(chipIds.get(2));
                return;
            }
            if (chartChipGroup.getCheckedChipId() == chipIds.get(2)) {
                yearChip.setEnabled(false);
                yearChip.setAlpha(0.3f);
                chartChipGroup.check(chipIds.get(3));
                return;
            }
        }
        // without premium only the last five sessions are shown
        if (!BadgeManager.isRunning()) {
            // With 12 matching rows the query ends in "limit 7,12": seven rows are skipped,
            // leaving the last five.
            query += " limit ";
            query = query.concat(String.valueOf(cursor.getCount() - 5));
            query += ",";
            query += String.valueOf(cursor.getCount());
            cursor = database.rawQuery2(query);

        }
        // The lists are emptied in place so the adapter's references see the new data.
        chartTitles.clear();
        chartSeries.clear();
        chartTypes.clear();
        chartLabels.clear();
        chartTitles.add(context.getString(R.string.chart_loads) + "(" + weightUnits.get(weightUnitIndex) + ")");
        chartTitles.add(context.getString(R.string.chart_1rm) + "(" + weightUnits.get(weightUnitIndex) + ")");
        chartTitles.add(context.getString(R.string.chart_reps));
        chartTypes.add(ChartsUtil.ChartMeasure.Weight);
        chartTypes.add(ChartsUtil.ChartMeasure.Weight);
        chartTypes.add(ChartsUtil.ChartMeasure.None);
        ArrayList<Entry> weight = new ArrayList<>();
        ArrayList<Entry> reps = new ArrayList<>();
        ArrayList<Entry> oneRM = new ArrayList<>();
        ArrayList<String> chartDates = new ArrayList<>();
        // The best set is tracked across all sessions: a set replaces it when its reps are at
        // least the current reps and its load is higher. For example, 8x60 replaces 10x50 only if
        // 8 ≥ 10, so it does not.
        float _1RMReps = 0;
        float _1RMWeight = 0;
        float maxReps = 0;
        float maxLoads = 0;
        while (cursor.moveToNext()) {
            boolean isDurationOnly = false;
            // A ":" in the reps text marks a duration-only session, which gets no load or
            // one-rep-max point.
            if (cursor.getString(1).contains(":")) {
                isDurationOnly = true;
            }
            // Each session stores its sets as "-"-separated values, such as "10-8-6", and the loop
            // runs over the number of values in the second column.
            String[] sessionReps = cursor.getString(1).split("-");
            String[] sessionLoads = cursor.getString(2).split("-");
            float oneRepMax = 0;
            float sumReps = 0;
            float sumLoads = 0;
            for (int i = 0; i < sessionLoads.length; i++) {
                if (!isDurationOnly) {
                    sumLoads += (float) Double.parseDouble(sessionReps[i]);
                    if ((float) Double.parseDouble(sessionReps[i]) >= _1RMReps
                            && (float) Double.parseDouble(sessionLoads[i]) > _1RMWeight) {
                        _1RMReps = (float) Double.parseDouble(sessionReps[i]);
                        _1RMWeight = (float) Double.parseDouble(sessionLoads[i]);
                    }
                    // Estimated one-rep max is load × (1 + reps × 0.0333); 10 reps at 60 gives
                    // (0.333 + 1) × 60 ≈ 80. The session keeps its highest value.
                    float _1rm = (float) ((((float) Double.parseDouble(sessionReps[i]) * 0.0333) + 1) * (float) Double.parseDouble(sessionLoads[i]));
                    if (_1rm > oneRepMax) {
                        oneRepMax = _1rm;
                    }
                }
                sumReps += (float) Double.parseDouble(sessionLoads[i]);
                // The heaviest single value in the second column over all sessions is kept
                // together with the reps of that same set.
                if ((float) Double.parseDouble(sessionLoads[i]) > maxLoads) {
                    maxLoads = (float) Double.parseDouble(sessionLoads[i]);
                    maxReps = (float) Double.parseDouble(sessionReps[i]);
                }
            }
            // Mean of the second column's values for the session; for example, 50-55-60 gives 55.
            float titleVertical = sumReps / (float) sessionLoads.length;
            if (!isDurationOnly) {
                sumLoads /= (float) sessionReps.length;
            }

            // The date column is read as an int and formatted as a short date, which becomes the
            // x-axis label.
            String sessionDate = DateTimeHelper.formatShortDate(cursor.getInt(0));
            chartDates.add(sessionDate);
            if (!isDurationOnly) {
                // The x value is the point's 1-based position, matching its index in chartDates
                // plus one.
                weight.add(new Entry(chartDates.size(), sumLoads));
                oneRM.add(new Entry(chartDates.size(), oneRepMax));
            }
            reps.add(new Entry(chartDates.size(), titleVertical));
        }
        TextAppender.appendText(new StringBuilder().append(getString(R.string.chart_max_rep_set)).append((int) _1RMReps).append("x").append(_1RMWeight).append(" "), weightUnits.get(weightUnitIndex), maxRepsView);
        maxLoadsView.setText(getString(R.string.chart_max_load) + ((int) maxReps) + "x" + maxLoads + " " + weightUnits.get(weightUnitIndex));

        // With fewer than two points the titles and types are emptied as well, so all four lists
        // are empty and the adapter has no charts to draw.
        if (chartDates.size() < 2) {
            chartTitles.clear();
            chartTypes.clear();
        } else {
            // All three charts share one date list; the series order follows the titles:
            // second-column mean, one-rep max, then first-column mean.
            chartLabels.add(chartDates);
            chartLabels.add(chartDates);
            chartLabels.add(chartDates);
            chartSeries.add(reps);
            chartSeries.add(oneRM);
            chartSeries.add(weight);
        }
        cursor.close();
        chartAdapter.notifyDataSetChanged();
    }
}
