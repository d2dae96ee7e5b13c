// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): keeps
// what the app hands to the chart so it can be read back; it renders nothing but a plain View.
package com.github.mikephil.charting.listener;

/** Gesture callbacks of a chart (the stand-in reports no gestures). */
public interface OnChartGestureListener {
}
