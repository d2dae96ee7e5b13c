package app.workout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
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

/**
 * One line chart per row. names, seriesLabels, chartEntries and valueTypes share the same index,
 * and names sets the row count.
 */
public class ChartAdapter extends RecyclerView.Adapter implements i2.c_2 {

    public final ArrayList<String> names;
    public final ArrayList<ArrayList<String>> seriesLabels;
    public final ArrayList<ArrayList<d2.f_2>> chartEntries;
    public final ArrayList<ChartsUtil.ChartMeasure> valueTypes;
    public ChartsUtil chartUtil = new ChartsUtil();
    public Context context;


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = com.google.android.material.datepicker.h_2.a(viewGroup, R.layout.desc_chart_item, viewGroup, false);
        return new ChartViewHolder(inflate);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder chartViewHolder = (ChartViewHolder) holder;

        ChartsUtil chartUtil = this.chartUtil;
        Context context = this.context;
        ArrayList<String> labels = this.seriesLabels.get(position);

        Objects.requireNonNull(chartUtil);

        // The unit preference is stored as a string with default "0". It is used as an index into
        // pref_height_entries.
        int intPreference = PreferenceReader.getIntPreference(
                context,
                R.string.key_height_unit,
                b1.a_2.a(context),
                "0");


        ArrayList<String> arrayList = new ArrayList<>(ResourceArrays.getStringList(context,
                R.array.pref_height_entries));
        // The formatters are rebuilt on every bind because the date formatter takes this row's
        // labels.
        chartUtil.sizeChart = new IndexedUnitFormatter(chartUtil, arrayList, intPreference);


        int intPreference2 = PreferenceReader.getIntPreference(
                context,
                R.string.key_weight_unit,
                b1.a_2.a(context),
                "0");

        ArrayList<String> arrayList2 = new ArrayList<>(ResourceArrays.getStringList(context,
                R.array.pref_weight_entries));
        chartUtil.weightChart = new IndexedSuffixFormatter(chartUtil, arrayList2, intPreference2);

        chartUtil.percentageChart = new PercentValueFormatter(chartUtil);
        chartUtil.noneChart = new NumberValueFormatter(chartUtil);
        chartUtil.dateChart = new LabelListFormatter(chartUtil, labels);
        chartUtil.timeChart = new LabelFormatter(chartUtil);
        chartUtil.caloriesChart = new CaloriesFormatter(chartUtil, context);

        int highlightColor = BadgeManager.resolveThemeValue(this.context,
                com.karumi.dexter.R.attr.colorPrimary);
        int highlightColor2 = BadgeManager.resolveThemeValue(this.context,
                com.karumi.dexter.R.attr.colorPrimary);
        chartViewHolder.titleText.setText(this.names.get(position));
        // Hidden on each bind so a recycled view does not show the point text of a previous row.
        // PositionRef gets the holder and position.
        chartViewHolder.pointText.setVisibility(View.GONE);
        chartViewHolder.pointText.setTextColor(highlightColor);

        LineChart lineChart = chartViewHolder.chart;
        lineChart.setOnChartGestureListener(this);
        lineChart.setOnChartValueSelectedListener(new PositionRef(this, position, chartViewHolder));
        lineChart.setTouchEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        chartViewHolder.chart.setDragEnabled(true);
        chartViewHolder.chart.setScaleEnabled(true);
        lineChart.setNoDataText(this.context.getString(R.string.alert_not_enough_data_user));

        // Animate the chart values in on the Y axis
        b2.b_2 textChart = chartViewHolder.chart;
        a2.b_2.d_2 easingFunction = a2.b_2.b;
        a2.a_2 animator = textChart.A;
        Objects.requireNonNull(animator);
        // phaseY runs from 0 to 1 over 300 ms, so the line grows upward every time a row is bound,
        // recycled rows included.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(animator, "phaseY", new float[]{0.0f, 1.0f});
        ofFloat.setInterpolator(easingFunction);
        ofFloat.setDuration(300);
        ofFloat.addUpdateListener(animator.a);
        ofFloat.start();


        d2.h_2 lineDataSet = new d2.h_2(this.chartEntries.get(position), "");
        lineDataSet.d = c2.i_2.a_2.LEFT;

        lineDataSet.g = Typeface.DEFAULT_BOLD;
        lineDataSet.B = true;
        lineDataSet.A = k2.g_2.d(2.0f);
        if (lineDataSet.a == null) {
            lineDataSet.a = new ArrayList();
        }
        lineDataSet.a.clear();
        lineDataSet.a.add(highlightColor2);
        lineDataSet.y = highlightColor2;

        lineDataSet.f(chartUtil.getFormatter(this.valueTypes.get(position)));
        lineDataSet.C = 3;


        // Smoothing on gives 0.2. Smoothing off gives 0.0, which the floor below raises to 0.05.
        // The value is capped at 1.
        final float smoothness = PreferenceManager.getDefaultSharedPreferences(
                this.context).getBoolean(this.context.getString(R.string.key_charts_smooth),
                true)
                ? 0.2f : 0.0f;
        lineDataSet.H = Math.min(smoothness, 1f);
        if (lineDataSet.H < 0.05f) {
            lineDataSet.H = 0.05f;
        }

        // Points are drawn only when this preference is on; it defaults to off.
        lineDataSet.J = PreferenceManager.getDefaultSharedPreferences(
                context).getBoolean(context.getString(R.string.key_charts_points),
                false);
        lineDataSet.k = false;


        ArrayList<h2.e_2> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        d2.g_2 lineData = new d2.g_2(dataSets);

        c2.c_2 description = new c2.c_2();
        description.f = "";
        chartViewHolder.chart.setDescription(description);
        chartViewHolder.chart.setNoDataText(this.context.getString(R.string.alert_not_enough_data_user));
        chartViewHolder.chart.setData(lineData);
        chartViewHolder.chart.getLegend().a = false;

        c2.h_2 xAxis = chartViewHolder.chart.getXAxis();
        xAxis.o = 1;
        xAxis.p = true;
        xAxis.p = true;
        xAxis.D = 2;

        // Label count stays between 2 and 25
        int min = Math.min(this.chartEntries.get(position).size(), 5);
        // min is at most 5, so the count ends up between 2 and 5. For example, 0 or 1 entries give
        // 2, 3 entries give 3, and 10 entries give 5.
        xAxis.n = min <= 25 ? Math.max(min, 2) : 25;

        xAxis.q = false;
        xAxis.q = true;
        e2.c_2 formatter = chartUtil.getFormatter(ChartsUtil.ChartMeasure.Date);
        // When no date formatter is returned, a fallback built from xAxis.m is used.
        xAxis.f = formatter == null ? new e2.a_2(xAxis.m) : formatter;
        xAxis.r = false;

        xAxis.e = highlightColor;
        c2.i_2 axisLeft = chartViewHolder.chart.getAxisLeft();
        axisLeft.e = highlightColor;
        axisLeft.r = false;
        e2.c_2 valueFormatter = chartUtil.getFormatter(valueTypes.get(position));
        axisLeft.f = valueFormatter == null ? new e2.a_2(axisLeft.m) : valueFormatter;

        chartViewHolder.chart.getAxisRight().a = false;
        chartViewHolder.chart.invalidate();
        chartViewHolder.chart.refreshDrawableState();
    }

    @Override
    
    public int getItemCount() {
        return this.names.size();
    }

    /**
     * The lists are kept by reference, so later changes by the caller show up on the next bind.
     */
    public ChartAdapter(Context context, int i, ArrayList names, ArrayList seriesLabels, ArrayList chartEntries, ArrayList valueTypes) {
        this.context = context;
        this.names = names;
        this.seriesLabels = seriesLabels;
        this.chartEntries = chartEntries;
        this.valueTypes = valueTypes;
    }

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
