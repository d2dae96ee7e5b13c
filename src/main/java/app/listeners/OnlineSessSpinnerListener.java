/*
 * Re-applies the OnlineSessList filters each time the spinner it is attached to reports a
 * selection, whatever the position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ralsanix.profit.views.OnlineSessList;

public class OnlineSessSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final OnlineSessList list;

    public OnlineSessSpinnerListener(OnlineSessList list) {
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        OnlineSessList onlineSessList = list;
        onlineSessList.applyFilters();
    }

    /**
     * No action when nothing is selected, so the last applied filters remain in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
