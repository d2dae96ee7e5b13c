/*
 * Shows a grid of line charts of the body measurements kept in user_measurements, one chart per
 * measure that has at least two recorded values. onCreateView builds the views, fills chipIds with
 * the four period chips in order and checks the starting chip. onResume and the
 * ChipCheckedListener on the chip group both call refreshCharts, which queries the rows after the
 * checked chip's start date and refills four parallel lists that the ChartAdapter reads. Those
 * lists are final and shared with the adapter, so they are emptied and refilled in place, never
 * replaced.
 */
package app.charts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.ChartsUtil;

import app.builders.CategoryMapper;
import app.format.DateTimeHelper;
import app.listeners.ChipCheckedListener;
import app.ui.BadgeManager;
import app.workout.ChartAdapter;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;

/**
 * Charts tab of the body measurements: one line chart per measure of user_measurements over the
 * period of the checked chip (chip type 1 = body). A measure is charted once it has two values.
 */
public class ChartsFragment extends Fragment {

    /**
     * Index into chipIds of the chip checked first; it stays checked when the stored default maps
     * to an index of 4 or more.
     */
    public static final int DEFAULT_SELECTION = 0;
    // Columns of user_measurements in chart order, with their titles and measures.
    public static final String[] COLUMNS = {"weight", "bodyfat", "arms", "forearms", "wrist", "shoulders", "chest", "neck", "hips", "waist", "thighs", "calves", "ankles"};
    /**
     * Must keep the same length and order as COLUMNS, since refreshCharts uses TITLES[i] for the
     * column at index i.
     */
    public static final int[] TITLES = {R.string.title_weight, R.string.title_bodyfat, R.string.text_measure_arms, R.string.text_measure_forearms, R.string.text_measure_wrist, R.string.text_measure_shoulders, R.string.text_measure_chest, R.string.text_measure_neck, R.string.text_measure_hips, R.string.text_measure_waist, R.string.text_measure_thighs, R.string.text_measure_calves, R.string.text_measure_ankles};
    /**
     * One entry per drawn chart, at the same position in all four lists; the adapter was given
     * these same list objects in onCreateView.
     */
    public final ArrayList<String> chartTitles = new ArrayList<>();
    public final ArrayList<ArrayList<Entry>> chartSeries = new ArrayList<>();
    public final ArrayList<ChartsUtil.ChartMeasure> chartTypes = new ArrayList<>();
    public final ArrayList<ArrayList<String>> chartLabels = new ArrayList<>();
    /**
     * Filled in onCreateView in the order one month, six months, year, all time; refreshCharts and
     * ChartsUtil.getDateFromChip rely on that order.
     */
    public final ArrayList<Integer> chipIds = new ArrayList<>();
    public Context context;
    public ProFitDbHelper database;
    public ChartAdapter chartAdapter;
    public ChipGroup chipGroup;
    public Chip oneMonthChip;
    public Chip sixMonthChip;
    public Chip yearChip;
    public Chip allTimeChip;
    public TextView premiumNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_charts_body, container, false);
        context = getActivity();
        database = ProFitDbHelper.getInstance(context);
        premiumNotice = v.findViewById(R.id.txt_need_premium);
        premiumNotice.setVisibility(View.GONE);
        // The same count is used twice: in the notice text and as the row count above which the
        // notice is shown.
        int nonPremiumPoints = DatabaseBackup.getRemoteInt("non_premium_max_points_charts");
        premiumNotice.setText(String.format(context.getString(R.string.text_not_premium_chart), String.valueOf(nonPremiumPoints)));

        chipGroup = v.findViewById(R.id.chip_group_charts);
        oneMonthChip = v.findViewById(R.id.chip_chart_one_month);
        sixMonthChip = v.findViewById(R.id.chip_chart_six_month);
        yearChip = v.findViewById(R.id.chip_chart_year);
        allTimeChip = v.findViewById(R.id.chip_chart_all_time);
        oneMonthChip.setOnClickListener(new ChartsActionListener(this, 1));
        sixMonthChip.setOnClickListener(new ChartsActionListener(this, 2));
        yearChip.setOnClickListener(new ChartsActionListener(this, 3));
        allTimeChip.setOnClickListener(new ChartsActionListener(this, 4));
        chipIds.add(oneMonthChip.getId());
        chipIds.add(sixMonthChip.getId());
        chipIds.add(yearChip.getId());
        chipIds.add(allTimeChip.getId());

        RecyclerView recyclerView = v.findViewById(R.id.recycler_view_charts_body);
        chartAdapter = new ChartAdapter(context, 1, chartTitles, chartLabels, chartSeries, chartTypes);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setAdapter(chartAdapter);

        // Counts every row, whatever chip is checked, to choose between the not-enough-data
        // message and the notice.
        Cursor cursor = database.rawQuery2("select date from user_measurements");
        if (cursor.getCount() < 2) {
            // The notice view is reused for the not-enough-data message.
            premiumNotice.setVisibility(View.VISIBLE);
            premiumNotice.setText(context.getString(R.string.alert_not_enough_data_user));
        } else if (!BadgeManager.isRunning() && cursor.getCount() > nonPremiumPoints) {
            premiumNotice.setVisibility(View.VISIBLE);
            premiumNotice.setOnClickListener(new ChartsActionListener(this, 0));
        }
        cursor.close();

        chipGroup.check(chipIds.get(DEFAULT_SELECTION));
        int defaultChip = ChartsUtil.getDefaultChip(1);
        // The stored default is 1-based: a stored 3 becomes index 2, the year chip. An index of 4
        // or more leaves the chip at DEFAULT_SELECTION.
        if (CategoryMapper.toIndex(defaultChip) < 4) {
            chipGroup.check(chipIds.get(CategoryMapper.toIndex(defaultChip)));
        }
        // Attached only after the initial checks, so those checks don't call refreshCharts; the
        // first load comes from onResume.
        chipGroup.setOnCheckedChangeListener(new ChipCheckedListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCharts();
    }

    /**
     * Reloads the charts for the checked chip. Below three measuring days the chip is disabled and
     * the next wider one is checked instead; without premium only the last five days are shown.
     */
    public void refreshCharts() {
        int dateFrom = ChartsUtil.getDateFromChip(chipGroup, chipIds);
        Cursor cursor = database.getReadableDatabase().rawQuery("select date," + String.join(",", COLUMNS) + " from user_measurements\nwhere date > ?\norder by date", new String[]{String.valueOf(dateFrom)});
        // Fewer than three rows disables the checked chip and checks the next wider one. That
        // check reaches ChipCheckedListener, which calls refreshCharts again, so this repeats
        // until a period has three rows or all time is reached; the all-time chip is never
        // disabled. Example: two rows in the last month but five in six months leaves the
        // six-month chip checked with those five rows charted.
        if (cursor.getCount() < 3) {
            int selectedId = chipGroup.getCheckedChipId();
            if (selectedId == chipIds.get(0)) {
                cursor.close();
                oneMonthChip.setEnabled(false);
                oneMonthChip.setAlpha(.3f);
                chipGroup.check(chipIds.get(1));
                return;
            } else if (selectedId == chipIds.get(1)) {
                cursor.close();
                sixMonthChip.setEnabled(false);
                sixMonthChip.setAlpha(.3f);
                chipGroup.check(chipIds.get(2));
                return;
            } else if (selectedId == chipIds.get(2)) {
                cursor.close();
                yearChip.setEnabled(false);
                yearChip.setAlpha(.3f);
                chipGroup.check(chipIds.get(3));
                return;
            }
        }
        if (!BadgeManager.isRunning()) {
            // Parks the cursor just before the fifth row from the end, so the loop below reads at
            // most the last five. With 8 rows the position is 2 and rows 3 to 7 are read; with 3
            // rows it is -1, before the first, so all three are read.
            cursor.moveToPosition(Math.max(cursor.getCount() - 5, 0) - 1);
        }

        chartTitles.clear();
        chartSeries.clear();
        chartTypes.clear();
        chartLabels.clear();
        // One label list shared by every chart: an entry's x value is its row's position in this
        // list, counted from 1.
        ArrayList<String> labelsDate = new ArrayList<>();
        ArrayList<ArrayList<Entry>> points = new ArrayList<>();
        for (int i = 0; i < COLUMNS.length; i++) {
            points.add(new ArrayList<>());
        }
        while (cursor.moveToNext()) {
            labelsDate.add(DateTimeHelper.formatShortDate(cursor.getInt(0)));
            for (int i = 0; i < COLUMNS.length; i++) {
                // 0 means the measure was left empty that day. X positions start at 1, as the
                // date labels expect.
                if (cursor.getFloat(i + 1) > 0) {
                    // Column i + 1 is read because column 0 of the query is the date.
                    points.get(i).add(new Entry(labelsDate.size(), cursor.getFloat(i + 1)));
                }
            }
        }
        cursor.close();
        for (int i = 0; i < COLUMNS.length; i++) {
            // A measure needs two nonzero values to draw a line. Skipped measures leave no gap, so
            // a chart's position need not match its COLUMNS index.
            if (points.get(i).size() >= 2) {
                chartTitles.add(context.getString(TITLES[i]));
                // Index 0 is weight and index 1 body fat; every other column is a size.
                chartTypes.add(i == 0 ? ChartsUtil.ChartMeasure.Weight : i == 1 ? ChartsUtil.ChartMeasure.Percentage : ChartsUtil.ChartMeasure.Size);
                chartLabels.add(labelsDate);
                chartSeries.add(points.get(i));
            }
        }
        chartAdapter.notifyDataSetChanged();
    }
}
