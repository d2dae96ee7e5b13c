/*
 * Reapplies the charts fragment's period filter each time the spinner it listens to reports a
 * selection, whatever the position. onNothingSelected leaves the charts unchanged.
 */
package app.charts;

import android.view.View;
import android.widget.AdapterView;

public class FragmentRefreshListener implements AdapterView.OnItemSelectedListener {
    public final ChartsGeneralFragment fragment;

    public FragmentRefreshListener(ChartsGeneralFragment chartsGeneralFragment) {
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
