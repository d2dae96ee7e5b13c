// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): keeps
// what the app hands to the chart so it can be read back; it renders nothing but a plain View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** Base of all charts: holds the data and the components; draws a one-line summary. */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected String mNoDataText = "No chart data available.";
    protected boolean mTouchEnabled = true;
    protected OnChartGestureListener mGestureListener;
    protected OnChartValueSelectedListener mSelectionListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        // Stored but never called here, since this stub handles no touches; MPAndroidChart calls
        // it when a value is selected.
        mSelectionListener = l;
    }

    /** Values grow in along Y; the stand-in shows them at once. */
    public void animateY(int durationMillis) {
        // Unlike MPAndroidChart, which animates the values in over the given duration, this stub
        // ignores the duration and only redraws.
        invalidate();
    }

    /** The text the stand-in draws in place of the chart. */
    public String getSummaryText() {
        if (isEmpty()) {
            return mNoDataText;
        }
        return mData.getDataSetCount() + " data set(s), " + mData.getEntryCount() + " values";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws only the summary text below the top-left padding, where MPAndroidChart draws the
        // axes, data and legend.
        canvas.drawText(getSummaryText(), getPaddingLeft(), getPaddingTop() + mTextPaint.getTextSize(), mTextPaint);
    }
}
