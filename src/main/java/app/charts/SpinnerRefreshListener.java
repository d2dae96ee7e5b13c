/*
 * Refreshes the charts by calling the fragment's static applyPeriodFilter on every selection in
 * the attached spinner. The chosen position is not read, and losing the selection triggers
 * nothing.
 */
package app.charts;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerRefreshListener implements AdapterView.OnItemSelectedListener {
    public final ChartsGeneralFragment fragment;

    public SpinnerRefreshListener(ChartsGeneralFragment chartsGeneralFragment) {
        this.fragment = chartsGeneralFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        ChartsGeneralFragment.applyPeriodFilter(this.fragment);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
