/*
 * Builds a pie chart and summary totals from logged performances, grouped by exercise category,
 * over a date range picked with a period spinner and a date spinner. onCreateView sets up views,
 * formatters, category names and spinner listeners, then loads data for the whole range from the
 * earliest to the latest date. applyPeriodFilter turns the current period and date choice into
 * start and end seconds, calls loadChartData to refill the four shared entry lists and the totals
 * text, and then calls updatePieChart to show one of those lists. Because the lists, colors and
 * formatters are shared fields, loadChartData must run before updatePieChart for the chart to
 * match the range. onPause and onResume save and restore the spinner positions and the percent
 * checkbox through SettingsStore.
 */
package app.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;

import app.workout2.ClickHandler;
import app.workout2.DatabaseBackup;
import app.workout2.ProFitDbHelper;
import app.ui.BadgeManager;
import app.ui.SettingsStore;
import app.format.DateTimeHelper;
import app.listeners.ActivityClickListener;
import app.listeners.GenderCheckListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

public class ChartsGeneralFragment extends Fragment {

    /**
     * Fallback index used when a stored spinner position has never been saved.
     */
    public static final int DEFAULT_SELECTION = 0;
    /**
     * Holds one entry per category that has a nonzero value, labelled from categoryNames, and is
     * rebuilt on each loadChartData call.
     */
    public final ArrayList<PieEntry> workoutEntries = new ArrayList<>();
    public final ArrayList<PieEntry> setEntries = new ArrayList<>();
    public final ArrayList<PieEntry> repEntries = new ArrayList<>();
    public final ArrayList<PieEntry> volumeEntries = new ArrayList<>();
    /**
     * Holds ten labels, where index n belongs to category id n + 1.
     */
    public final ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * In period 0 this list is indexed by the date spinner position, so it needs at least as many
     * elements as that spinner has items.
     */
    public final ArrayList<Integer> rangeStarts = new ArrayList<>();
    public PieChart pieChart;
    public TextView premiumNoticeText;
    public TextView repsText;
    public TextView setsText;
    public TextView workoutsText;
    public TextView volumeText;
    public TextView timeText;
    public Spinner chartDataCategorySpinner;
    public Spinner periodSpinner;
    public Spinner dateSpinner;
    public LinearLayout dateLayout;
    public ProFitDbHelper dbHelper;
    public Context context;
    /**
     * Slice colors parsed from R.array.colors, reapplied each time updatePieChart builds a new
     * data set.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();
    public PieDataSet pieDataSet;
    public PieData pieData;
    public CheckBox usePercentCheckBox;
    public ValueFormatter volumeFormatter;
    public ValueFormatter countFormatter;
    public ValueFormatter repsFormatter;

    /**
     * If the date spinner is empty and the period is not 4, this only hides the date row. If no
     * date is selected and the period is not 4, it returns without changing anything. In every
     * other case it loads data for the range and redraws the chart.
     */
    public static void applyPeriodFilter(ChartsGeneralFragment chartsGeneralFragment) {
        if (chartsGeneralFragment.dateSpinner.getCount() < 1 && chartsGeneralFragment.periodSpinner.getSelectedItemPosition() != 4) {
            // A visibility of 0 is View.VISIBLE, so the layout is only hidden when it is currently
            // shown.
            if (chartsGeneralFragment.dateLayout.getVisibility() == 0) {
                chartsGeneralFragment.dateLayout.setVisibility(View.GONE);
            }
        } else if (chartsGeneralFragment.dateSpinner.getSelectedItem() == null && chartsGeneralFragment.periodSpinner.getSelectedItemPosition() != 4) {
        } else {
            // period 4 covers all data and needs no selected date
            switch (chartsGeneralFragment.periodSpinner.getSelectedItemPosition()) {
                case 0:
                    if (chartsGeneralFragment.rangeStarts.size() > 0 && chartsGeneralFragment.dateSpinner.getSelectedItemPosition() > -1) {
                        // Start and end both come from the same rangeStarts element, at the date
                        // spinner's position.
                        chartsGeneralFragment.loadChartData(chartsGeneralFragment.rangeStarts.get(chartsGeneralFragment.dateSpinner.getSelectedItemPosition()), chartsGeneralFragment.rangeStarts.get(chartsGeneralFragment.dateSpinner.getSelectedItemPosition()));
                        break;
                    }
                    break;
                case 1:
                    try {
                        // The item text holds two dd/MM/yy dates joined by " - ". Each half is
                        // parsed to milliseconds and divided by 1000 to give whole seconds, which
                        // is the unit stored in perfs.date.
                        chartsGeneralFragment.loadChartData((int) (DateTimeHelper.parseDate("dd/MM/yy", chartsGeneralFragment.dateSpinner.getSelectedItem().toString().split(" - ")[0], chartsGeneralFragment.context) / 1000L), (int) (DateTimeHelper.parseDate("dd/MM/yy", chartsGeneralFragment.dateSpinner.getSelectedItem().toString().split(" - ")[1], chartsGeneralFragment.context) / 1000L));
                        break;
                    } catch (ParseException e) {
                        // On a parse failure nothing is loaded, but the switch still exits to
                        // updatePieChart, which redraws whatever entries are already in the lists.
                        e.printStackTrace();
                        break;
                    }
                case 2:
                    try {
                        // The month name is lowercased before being parsed with the "MMMM yyyy"
                        // pattern.
                        int monthStart = (int) (DateTimeHelper.parseDate("MMMM yyyy", chartsGeneralFragment.dateSpinner.getSelectedItem().toString().toLowerCase(), chartsGeneralFragment.context) / 1000L);
                        int monthEnd = (int) (DateTimeHelper.parseDate("MMMM yyyy", chartsGeneralFragment.dateSpinner.getSelectedItem().toString().toLowerCase(), chartsGeneralFragment.context) / 1000L);
                        Calendar calendar = Calendar.getInstance();
                        // Multiplying the int seconds by 1000L widens to long, so the milliseconds
                        // value does not overflow.
                        calendar.setTimeInMillis(monthEnd * 1000L);
                        calendar.set(Calendar.DATE, 1);
                        calendar.set(Calendar.HOUR, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        // From the 1st, adding a month and stepping back a day lands on the
                        // selected month's last day, e.g. a March selection ends on the 31st.
                        calendar.add(Calendar.MONTH, 1);
                        calendar.add(Calendar.DATE, -1);
                        long timeInMillis = calendar.getTimeInMillis() / 1000L;
                        chartsGeneralFragment.loadChartData(monthStart, (int) timeInMillis);
                        break;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        break;
                    }
                case 3:
                    try {
                        int yearStart = (int) (DateTimeHelper.parseDate("yyyy", chartsGeneralFragment.dateSpinner.getSelectedItem().toString().toLowerCase(), chartsGeneralFragment.context) / 1000L);
                        int yearEnd = (int) (DateTimeHelper.parseDate("yyyy", chartsGeneralFragment.dateSpinner.getSelectedItem().toString().toLowerCase(), chartsGeneralFragment.context) / 1000L);
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTimeInMillis(yearEnd * 1000L);
                        calendar2.set(Calendar.DATE, 1);
                        // Forcing January 1st means that adding a year and going back a day lands
                        // on December 31st of the selected year.
                        calendar2.set(Calendar.MONTH, 0);
                        calendar2.set(Calendar.HOUR, 23);
                        calendar2.set(Calendar.MINUTE, 59);
                        calendar2.set(Calendar.SECOND, 59);
                        calendar2.add(Calendar.YEAR, 1);
                        calendar2.add(Calendar.DATE, -1);
                        long timeInMillis2 = calendar2.getTimeInMillis() / 1000L;
                        chartsGeneralFragment.loadChartData(yearStart, (int) timeInMillis2);
                        break;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        break;
                    }
                case 4:
                    // The range runs from the smallest to the largest positive date in perfs.
                    int firstDate = chartsGeneralFragment.getEarliestDate();
                    int lastDate = chartsGeneralFragment.getLatestDate();
                    chartsGeneralFragment.loadChartData(firstDate, lastDate);
                    break;
            }
            // Runs after every period branch, with the category spinner choosing which list to
            // draw.
            chartsGeneralFragment.updatePieChart(chartsGeneralFragment.chartDataCategorySpinner.getSelectedItemPosition());
        }
    }

    /**
     * Resets the period spinner to its first entry before showing the dialog. The positive button
     * is handled by a ClickHandler bound to this fragment, and the negative button has no
     * listener.
     */
    public static void showPremiumDialog(ChartsGeneralFragment chartsGeneralFragment) {
        chartsGeneralFragment.periodSpinner.setSelection(0);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(chartsGeneralFragment.context, R.style.MyMaterialDialogTheme);
        String str = chartsGeneralFragment.getString(R.string.alert_premium_add_exo);
        builder.setMessage(str);
        builder.setPositiveButton(chartsGeneralFragment.getString(R.string.btn_get_premium), new ClickHandler(chartsGeneralFragment));
        builder.setNegativeButton(chartsGeneralFragment.getString(R.string.btn_cancel), null);
        builder.show();
    }

    /**
     * Category 0 shows sets, 1 reps, 2 workouts and 3 volume. Any other index keeps the current
     * pieDataSet and only restyles it.
     */
    public final void updatePieChart(int category) {
        PieDataSet dataSet;
        switch (category) {
            case 0:
                dataSet = new PieDataSet(setEntries, "");
                break;
            case 1:
                dataSet = new PieDataSet(repEntries, "");
                break;
            case 2:
                dataSet = new PieDataSet(workoutEntries, "");
                break;
            case 3:
                dataSet = new PieDataSet(volumeEntries, "");
                break;
            default:
                dataSet = pieDataSet;
                break;
        }
        this.pieDataSet = dataSet;
        // Colors are set again here because a newly built PieDataSet does not carry the previous
        // colors.
        pieDataSet.setColors(this.colors);
        this.pieData = new PieData(pieDataSet);
        Iterator<IPieDataSet> it = pieData.getDataSets().iterator();
        while (it.hasNext()) {
            IPieDataSet set = it.next();
            set.setValueTextSize(12.0f);
        }

        Iterator<IPieDataSet> it2 = pieData.getDataSets().iterator();
        while (it2.hasNext()) {
            IPieDataSet set2 = it2.next();
            // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
            set2.setValueTextColor(-1);
        }
        // In percent mode countFormatter is used for every category. Otherwise volume (category 3)
        // uses volumeFormatter and the count categories use repsFormatter.
        if (this.pieChart.isUsePercentValuesEnabled()) {
            this.pieData.setValueFormatter(this.countFormatter);
        } else if (category == 3) {
            this.pieData.setValueFormatter(this.volumeFormatter);
        } else {
            this.pieData.setValueFormatter(this.repsFormatter);
        }
        this.pieChart.setData(this.pieData);
        this.pieChart.invalidate();
        // Turns the chart one full revolution backwards (0 to -360 degrees) over 500 ms.
        this.pieChart.spin(500, 0.0f, -360.0f, Easing.Linear);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_charts_general, viewGroup, false);
        this.context = getActivity();
        this.premiumNoticeText = v.findViewById(R.id.txt_need_premium);
        this.premiumNoticeText.setVisibility(View.GONE);
        TextView textView = this.premiumNoticeText;
        // The remote "non_premium_max_points_charts" number fills the format placeholder in the
        // notice text.
        String nonPremiumPointsText = String.format(this.context.getString(R.string.text_not_premium_chart), String.valueOf(DatabaseBackup.getRemoteInt("non_premium_max_points_charts")));
        textView.setText(nonPremiumPointsText);
        this.repsText = v.findViewById(R.id.card_total_reps_text);
        this.workoutsText = v.findViewById(R.id.card_total_workouts_text);
        this.setsText = v.findViewById(R.id.card_total_sets_text);
        this.volumeText = v.findViewById(R.id.card_total_volume_text);
        this.timeText = v.findViewById(R.id.card_total_time_text);
        this.pieChart = v.findViewById(R.id.pieChartUser);
        this.dateLayout = v.findViewById(R.id.linear_layout_chart_date);
        this.chartDataCategorySpinner = v.findViewById(R.id.spin_category);
        this.periodSpinner = v.findViewById(R.id.spin_period);
        this.dateSpinner = v.findViewById(R.id.spin_date);
        this.usePercentCheckBox = v.findViewById(R.id.chk_use_purcent);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The weight unit is stored as a string preference, defaulting to "0". The parsed index
        // picks the unit suffix from pref_weight_entries, and a non-numeric value would throw
        // NumberFormatException.
        int weightUnitIndex = Integer.parseInt(prefs.getString(getString(R.string.key_weight_unit), "0"));
        ArrayList<String> weightUnits = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pref_weight_entries)));
        this.volumeFormatter = new SuffixValueFormatter(this, weightUnits, weightUnitIndex);
        this.countFormatter = new PercentValueFormatter(this);
        this.repsFormatter = new NumberValueFormatter(this);

        int nonPremiumPoints = DatabaseBackup.getRemoteInt("non_premium_max_points_charts");
        this.dbHelper = ProFitDbHelper.getInstance(this.context);
        // The cursor is used only for its row count of all performances.
        Cursor cursor = this.dbHelper.rawQuery2("select * from perfs\norder by date");
        // With fewer than two performances the chart is hidden, and the notice shows the
        // not-enough-data message instead.
        if (cursor.getCount() < 2) {
            this.pieChart.setVisibility(View.GONE);
            this.premiumNoticeText.setVisibility(View.VISIBLE);
            this.premiumNoticeText.setText(getString(R.string.alert_not_enough_data_charts));
        }
        // When BadgeManager.isRunning() is false and the row count is above the remote limit, the
        // notice becomes clickable through ActivityClickListener.
        if (!BadgeManager.isRunning()) {
            if (cursor.getCount() > nonPremiumPoints) {
                this.premiumNoticeText.setOnClickListener(new ActivityClickListener(this));
            }
            int count = cursor.getCount();
            int availableDataCount = cursor.getCount();
        }
        cursor.close();
        this.categoryNames.add(getString(R.string.exo_cat_abs));
        this.categoryNames.add(getString(R.string.exo_cat_chest));
        this.categoryNames.add(getString(R.string.exo_cat_back));
        this.categoryNames.add(getString(R.string.exo_cat_biceps));
        this.categoryNames.add(getString(R.string.exo_cat_triceps));
        this.categoryNames.add(getString(R.string.exo_cat_deltoids));
        this.categoryNames.add(getString(R.string.exo_cat_quads));
        this.categoryNames.add(getString(R.string.exo_cat_hamstrings));
        this.categoryNames.add(getString(R.string.exo_cat_calves));
        this.categoryNames.add(getString(R.string.exo_cat_cardio));
        // Must come after categoryNames and the three formatters are set up, because loadChartData
        // labels entries with those names and formats the totals with those formatters.
        loadChartData(getEarliestDate(), getLatestDate());
        for (String color : this.context.getResources().getStringArray(R.array.colors)) {
            this.colors.add(Color.parseColor(color));
        }
        // The first chart shows workoutEntries before any spinner selection redraws it.
        this.pieDataSet = new PieDataSet(this.workoutEntries, "");
        this.pieDataSet.setColors(colors);
        this.pieData = new PieData(this.pieDataSet);
        this.pieChart.setData(this.pieData);
        // Percent mode starts on, and the checkbox below copies this state.
        this.pieChart.setUsePercentValues(true);
        this.pieChart.setDrawRoundedSlices(false);
        this.pieChart.setHoleRadius(20.0f);
        this.pieChart.setHoleColor(context.getColor(R.color.colorWhite));
        this.pieChart.setTouchEnabled(true);
        this.pieChart.setNoDataText(getString(R.string.alert_not_enough_data_user));
        // This second hole color, colorSurface resolved from the theme, replaces the white set a
        // few lines above.
        this.pieChart.setHoleColor(BadgeManager.resolveThemeValue(context, R.attr.colorSurface));
        Description description = new Description();
        description.setText("");
        this.pieChart.setDescription(description);
        this.pieChart.setNoDataText(getString(R.string.alert_not_enough_data_user));
        this.pieChart.getLegend().setEnabled(false);
        this.pieChart.setDrawSlicesUnderHole(true);
        this.pieChart.setDrawEntryLabels(true);
        this.pieChart.setTransparentCircleRadius(30.0f);
        this.pieChart.animate();
        this.usePercentCheckBox.setChecked(this.pieChart.isUsePercentValuesEnabled());
        this.usePercentCheckBox.setOnCheckedChangeListener(new GenderCheckListener(this));
        String[] categoryEntries = getResources().getStringArray(R.array.charts_category_general_entries);
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this.context, R.layout.dropdown_item, categoryEntries);
        categoryAdapter.setDropDownViewResource(R.layout.dropdown_list_item);
        categoryAdapter.setDropDownViewTheme(this.context.getTheme());
        this.chartDataCategorySpinner.setAdapter(categoryAdapter);
        // The period list depends on BadgeManager.isRunning(), so a stored period index can exceed
        // the shorter list; onResume checks for that.
        String[] periodEntries = BadgeManager.isRunning() ? getResources().getStringArray(R.array.charts_period_entries) : getResources().getStringArray(R.array.charts_period_entries_no_premium);
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<>(this.context, R.layout.dropdown_item, periodEntries);
        periodAdapter.setDropDownViewResource(R.layout.dropdown_list_item);
        periodAdapter.setDropDownViewTheme(this.context.getTheme());
        this.periodSpinner.setAdapter(periodAdapter);
        // The three spinners each get their own listener class, all bound to this fragment.
        this.chartDataCategorySpinner.setOnItemSelectedListener(new FragmentRefreshListener(this));
        this.periodSpinner.setOnItemSelectedListener(new PeriodSpinnerListener(this));
        this.dateSpinner.setOnItemSelectedListener(new SpinnerRefreshListener(this));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // These keys are read back in onResume; position -1 is saved for a spinner with no
        // selection.
        SettingsStore.putInteger("charts_pref_category", this.chartDataCategorySpinner.getSelectedItemPosition());
        SettingsStore.putInteger("charts_pref_period", this.periodSpinner.getSelectedItemPosition());
        SettingsStore.putInteger("charts_pref_date", this.dateSpinner.getSelectedItemPosition());
        SettingsStore.putBoolean("charts_pref_purcent", this.usePercentCheckBox.isChecked());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored index is applied only if it fits the current item count. For an empty date
        // spinner even index 0 is skipped, because 0 <= -1 is false.
        if (SettingsStore.getInteger("charts_pref_category", DEFAULT_SELECTION) <= this.chartDataCategorySpinner.getCount() - 1) {
            this.chartDataCategorySpinner.setSelection(SettingsStore.getInteger("charts_pref_category", DEFAULT_SELECTION));
        }
        if (SettingsStore.getInteger("charts_pref_period", DEFAULT_SELECTION) <= this.periodSpinner.getCount() - 1) {
            this.periodSpinner.setSelection(SettingsStore.getInteger("charts_pref_period", DEFAULT_SELECTION));
        }
        if (SettingsStore.getInteger("charts_pref_date", DEFAULT_SELECTION) <= this.dateSpinner.getCount() - 1) {
            this.dateSpinner.setSelection(SettingsStore.getInteger("charts_pref_date", DEFAULT_SELECTION));
        }
        // The checkbox defaults to checked when nothing has been saved.
        this.usePercentCheckBox.setChecked(SettingsStore.getBoolean("charts_pref_purcent", true));
    }

    /**
     * Returns true when at least one perfs row has a date within the inclusive range from start to
     * end.
     */
    public final boolean hasDataInRange(int start, int end) {
        String format = "select * from perfs where date >= " + start + " and date <= " + end;
        Cursor cursor = this.dbHelper.rawQuery2(format);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public final int getLatestDate() {
        // Rows with a date of 0 or less are left out, and 0 is returned if the cursor has no row.
        Cursor cursor = this.dbHelper.rawQuery2("select max(date) from perfs where date >0");
        if (cursor.moveToNext()) {
            int date = cursor.getInt(0);
            cursor.close();
            return date;
        }
        cursor.close();
        return 0;
    }

    public final int getEarliestDate() {
        // Same filtering as getLatestDate, but for the smallest date.
        Cursor cursor = this.dbHelper.rawQuery2("select min(date) from perfs where date >0");
        if (cursor.moveToNext()) {
            int date = cursor.getInt(0);
            cursor.close();
            return date;
        }
        cursor.close();
        return 0;
    }

    @SuppressLint("SetTextI18n")
    public final void loadChartData(int start, int end) {
        // Clearing first keeps entries from earlier ranges from piling up in the shared lists.
        this.repEntries.clear();
        this.setEntries.clear();
        this.workoutEntries.clear();
        this.volumeEntries.clear();
        double totalSets = 0.0d;
        double totalVolume = 0.0d;
        double totalReps = 0.0d;
        // categories are numbered from 1, in the order of categoryNames
        for (int category = 1; category < 11; category++) {
            // Queries categories 1 to 10 one at a time, limited to positive dates inside the
            // inclusive range.
            String format = "select perfs.date, exos.name,exos.ID_Category, perfs.reps_valid, perfs.loads_valid\nfrom perfs\ninner join exos\non perfs.ID_Exo=exos.ID\nwhere exos.ID_Category == " + category + " and date>0 and date >= " + start + " and date <= " + end;
            Cursor rawQuery = this.dbHelper.rawQuery2(format);
            if (rawQuery.getCount() > 0) {
                double volume = 0.0d;
                double reps = 0.0d;
                double sets = 0.0d;
                while (rawQuery.moveToNext()) {
                    // reps and loads hold one value per set, separated by "-"
                    if (rawQuery.getString(3).contains("-") && !rawQuery.getString(3).contains(":")) {
                        String[] split = rawQuery.getString(3).split("-");
                        String[] split2 = rawQuery.getString(4).split("-");
                        // Reps and volume only count when both lists have the same length. For
                        // example, reps "10-8" with loads "50-60" adds 18 reps and 10*50 + 8*60 =
                        // 980 volume.
                        if (split2.length == split.length) {
                            for (int set = 0; set < split.length; set++) {
                                reps += Double.parseDouble(split[set]);
                                volume += Double.parseDouble(split[set]) * Double.parseDouble(split2[set]);
                            }
                        }
                    } else if (!rawQuery.getString(3).contains(":")) {
                        reps += (double) rawQuery.getInt(3);
                        volume += rawQuery.getInt(3) * rawQuery.getDouble(4);
                    }
                    // Every row adds sets, including rows skipped above: one set per "-"-separated
                    // piece, or 1 when there is no "-". So "10-8" counts as 2 sets.
                    sets += rawQuery.getString(3).contains("-") ? rawQuery.getString(3).split("-").length : 1.0d;
                }
                if (sets > 0.0d) {
                    // categoryNames is indexed by category - 1. The loop bound of 11 relies on
                    // exactly ten names being added in onCreateView.
                    this.setEntries.add(new PieEntry((float) sets, this.categoryNames.get(category - 1)));
                }
                // Categories whose total is zero get no slice, so the lists can be shorter than
                // ten or empty.
                if (reps > 0.0d) {
                    this.repEntries.add(new PieEntry((float) reps, this.categoryNames.get(category - 1)));
                }
                if (volume > 0.0d) {
                    this.volumeEntries.add(new PieEntry((float) volume, this.categoryNames.get(category - 1)));
                }
                // The totals cover every category with rows, and they feed the summary cards
                // below.
                totalReps += reps;
                totalSets += sets;
                totalVolume += volume;
            }
            rawQuery.close();
        }
        for (int category = 1; category < 11; category++) {
            // Grouping by date leaves one row per distinct date, so the row count is the number of
            // workout days in this category.
            String format2 = new StringBuilder().append("select perfs.date, exos.name,exos.ID_Category, perfs.reps_valid, perfs.loads_valid\nfrom perfs\ninner join exos\non perfs.ID_Exo=exos.ID\nwhere exos.ID_Category == ").append(category).append(" and date>0 and date >= ").append(start).append(" and date <= ").append(end).append("\ngroup by date").toString();
            Cursor rawQuery2 = this.dbHelper.rawQuery2(format2);
            if (rawQuery2.getCount() > 0) {
                this.workoutEntries.add(new PieEntry((float) rawQuery2.getCount(), this.categoryNames.get(category - 1)));
            }
            rawQuery2.close();
        }
        // Same grouping without the category filter, giving the number of distinct workout dates
        // across all categories.
        Cursor rawQuery3 = this.dbHelper.rawQuery2("select perfs.date, exos.name,exos.ID_Category, perfs.reps_valid, perfs.loads_valid, perfs.total_duration\nfrom perfs\ninner join exos\non perfs.ID_Exo=exos.ID\nwhere date>0 and date >= " + start + " and date <= " + end + "\ngroup by date");
        double workouts;
        double duration;
        if (rawQuery3.getCount() > 0) {
            workouts = (double) rawQuery3.getCount();
            duration = 0.0d;
            while (rawQuery3.moveToNext()) {
                // Adds total_duration from the single row kept for each date group.
                duration += (double) rawQuery3.getInt(5);
            }
        } else {
            workouts = 0.0d;
            duration = 0.0d;
        }
        rawQuery3.close();
        this.repsText.setText(this.repsFormatter.getFormattedValue((float) totalReps));
        // Sets and workouts use repsFormatter too, so they share its number style with reps.
        this.setsText.setText(this.repsFormatter.getFormattedValue((float) totalSets));
        this.workoutsText.setText(this.repsFormatter.getFormattedValue((float) workouts));
        this.volumeText.setText(this.volumeFormatter.getFormattedValue((float) totalVolume));
        // The summed duration is cast to int before formatting.
        this.timeText.setText(DateTimeHelper.formatDuration((int) duration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
