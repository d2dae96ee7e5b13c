/*
 * Shows one line chart per RecyclerView row, with the row's title, entries, x-axis labels and
 * value kind taken from four parallel lists at the same position. Each bind reads the unit,
 * smoothing and point preferences and rebuilds the formatters on the shared ChartsUtil. It then
 * builds one filled cubic line data set and sets up the bottom x-axis and the left y-axis. The
 * adapter registers itself as each chart's gesture listener, and a PositionRef built from the
 * position and holder becomes the value-selected listener. The x-axis uses the date formatter; the
 * left axis and the line values use the formatter for the row's value kind.
 */
package app.workout;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.ralsanix.profit.R;
import com.ralsanix.profit.util.ChartsUtil;

import java.util.ArrayList;
import java.util.Objects;

import app.format.PreferenceReader;
import app.format.ResourceArrays;
import app.ui.BadgeManager;
import app.ui.CaloriesFormatter;
import app.ui.IndexedSuffixFormatter;
import app.ui.IndexedUnitFormatter;
import app.ui.LabelFormatter;
import app.ui.LabelListFormatter;
import app.ui.NumberValueFormatter;
import app.ui.PercentValueFormatter;

public class ChartAdapter extends RecyclerView.Adapter implements OnChartGestureListener {

    /**
     * Row titles. Their size is the item count, so seriesLabels, chartEntries and valueTypes need
     * at least as many items, read at the same position.
     */
    public final ArrayList<String> names;
    public final ArrayList<ArrayList<String>> seriesLabels;
    public final ArrayList<ArrayList<Entry>> chartEntries;
    public final ArrayList<ChartsUtil.ChartMeasure> valueTypes;
    /**
     * One ChartsUtil shared by every row. Each bind overwrites its formatter fields, so they hold
     * the settings and labels of the row bound last.
     */
    public ChartsUtil chartUtil = new ChartsUtil();
    public Context context;


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.desc_chart_item, viewGroup, false);
        return new ChartViewHolder(inflate);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder chartViewHolder = (ChartViewHolder) holder;

        ChartsUtil chartUtil = this.chartUtil;
        Context context = this.context;
        ArrayList<String> labels = this.seriesLabels.get(position);

        Objects.requireNonNull(chartUtil);

        // The stored height unit index, read with the default string "0", selects an entry of
        // pref_height_entries for the size formatter.
        int intPreference = PreferenceReader.getIntPreference(
                context,
                R.string.key_height_unit,
                PreferenceManager.getDefaultSharedPreferences(context),
                "0");


        ArrayList<String> arrayList = new ArrayList<>(ResourceArrays.getStringList(context,
                R.array.pref_height_entries));
        chartUtil.sizeChart = new IndexedUnitFormatter(chartUtil, arrayList, intPreference);


        int intPreference2 = PreferenceReader.getIntPreference(
                context,
                R.string.key_weight_unit,
                PreferenceManager.getDefaultSharedPreferences(context),
                "0");

        ArrayList<String> arrayList2 = new ArrayList<>(ResourceArrays.getStringList(context,
                R.array.pref_weight_entries));
        chartUtil.weightChart = new IndexedSuffixFormatter(chartUtil, arrayList2, intPreference2);

        chartUtil.percentageChart = new PercentValueFormatter(chartUtil);
        chartUtil.noneChart = new NumberValueFormatter(chartUtil);
        // The date formatter is built from this row's own label list, so each bind points it at
        // the labels of the row being shown.
        chartUtil.dateChart = new LabelListFormatter(chartUtil, labels);
        chartUtil.timeChart = new LabelFormatter(chartUtil);
        chartUtil.caloriesChart = new CaloriesFormatter(chartUtil, context);

        // Both values resolve colorPrimary from the theme. The first tints the point text and the
        // axis labels; the second tints the line and its fill.
        int highlightColor = BadgeManager.resolveThemeValue(this.context,
                R.attr.colorPrimary);
        int highlightColor2 = BadgeManager.resolveThemeValue(this.context,
                R.attr.colorPrimary);
        chartViewHolder.titleText.setText(this.names.get(position));
        // The point text is hidden on every bind, so a recycled row does not keep text that was
        // shown for another chart.
        chartViewHolder.pointText.setVisibility(View.GONE);
        chartViewHolder.pointText.setTextColor(highlightColor);

        LineChart lineChart = chartViewHolder.chart;
        lineChart.setOnChartGestureListener(this);
        // This listener captures the current position and holder, so a new one is set on each bind
        // instead of being kept from a recycled row.
        lineChart.setOnChartValueSelectedListener(new PositionRef(this, position, chartViewHolder));
        lineChart.setTouchEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        chartViewHolder.chart.setDragEnabled(true);
        chartViewHolder.chart.setScaleEnabled(true);
        lineChart.setNoDataText(this.context.getString(R.string.alert_not_enough_data_user));

        // Animate the chart values in on the Y axis
        // phaseY runs from 0 to 1 over 300 ms, so the line grows upward every time a row is bound,
        // recycled rows included.
        chartViewHolder.chart.animateY(300);


        // The empty label is never visible, because the legend is turned off below.
        LineDataSet lineDataSet = new LineDataSet(this.chartEntries.get(position), "");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        lineDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setColor(highlightColor2);
        lineDataSet.setFillColor(highlightColor2);

        // Point values get the formatter matching this row's ChartMeasure, the same one later
        // given to the left axis.
        lineDataSet.setValueFormatter(chartUtil.getChipForType(this.valueTypes.get(position)));
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);


        // Smoothing on gives 0.2. Smoothing off gives 0.0, which setCubicIntensity raises to 0.05.
        // The value is capped at 1.
        final float smoothness = PreferenceManager.getDefaultSharedPreferences(
                this.context).getBoolean(this.context.getString(R.string.key_charts_smooth),
                true)
                ? 0.2f : 0.0f;
        lineDataSet.setCubicIntensity(smoothness);

        // Point circles are drawn only when the charts_points preference is on; it defaults to
        // off.
        lineDataSet.setDrawCircles(PreferenceManager.getDefaultSharedPreferences(
                context).getBoolean(context.getString(R.string.key_charts_points),
                false));
        lineDataSet.setDrawValues(false);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        // LineData wraps the single data set, so each chart has exactly one series.
        LineData lineData = new LineData(dataSets);

        // An empty Description replaces the default description text that the chart would
        // otherwise draw.
        Description description = new Description();
        description.setText("");
        chartViewHolder.chart.setDescription(description);
        chartViewHolder.chart.setNoDataText(this.context.getString(R.string.alert_not_enough_data_user));
        chartViewHolder.chart.setData(lineData);
        chartViewHolder.chart.getLegend().setEnabled(false);

        XAxis xAxis = chartViewHolder.chart.getXAxis();
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Label count stays between 2 and 25
        int min = Math.min(this.chartEntries.get(position).size(), 5);
        // For example, 3 entries ask for 3 labels and 12 entries ask for 5. With force set to
        // true, exactly that many labels are spread evenly across the x range.
        xAxis.setLabelCount(min, true);
        ValueFormatter formatter = chartUtil.getChipForType(ChartsUtil.ChartMeasure.Date);
        // When no date formatter is returned, setValueFormatter falls back to the axis' default.
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawGridLines(false);

        xAxis.setTextColor(highlightColor);
        YAxis axisLeft = chartViewHolder.chart.getAxisLeft();
        axisLeft.setTextColor(highlightColor);
        axisLeft.setDrawGridLines(false);
        ValueFormatter valueFormatter = chartUtil.getChipForType(valueTypes.get(position));
        axisLeft.setValueFormatter(valueFormatter);

        // Only the left axis is shown, which matches the LEFT dependency of the data set.
        chartViewHolder.chart.getAxisRight().setEnabled(false);
        // invalidate redraws the chart with the new data and axis settings.
        chartViewHolder.chart.invalidate();
        chartViewHolder.chart.refreshDrawableState();
    }

    @Override
    
    public int getItemCount() {
        return this.names.size();
    }

    /**
     * The lists are stored as given, not copied, so later changes to them appear on the next bind.
     */
    public ChartAdapter(Context context, int i, ArrayList names, ArrayList seriesLabels, ArrayList chartEntries, ArrayList valueTypes) {
        this.context = context;
        this.names = names;
        this.seriesLabels = seriesLabels;
        this.chartEntries = chartEntries;
        this.valueTypes = valueTypes;
    }

    /**
     * Holds the chart, title and point text of one row, looked up once when the row view is
     * inflated.
     */
    public static class ChartViewHolder extends RecyclerView.ViewHolder {

        public LineChart chart;
        public TextView titleText;
        public TextView pointText;

        public ChartViewHolder(View view) {
            super(view);
            this.chart = (LineChart) view.findViewById(R.id.line_chart_chart);
            this.titleText = (TextView) view.findViewById(R.id.txt_chart_title);
            this.pointText = (TextView) view.findViewById(R.id.txt_chart_point);
            RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.line_chart_parent);
        }
    }

}
