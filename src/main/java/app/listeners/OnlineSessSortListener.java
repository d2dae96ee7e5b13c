/*
 * Re-sorts the online session list each time the sort spinner reports a selection, whatever item
 * was picked; clearing the selection does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ralsanix.profit.views.OnlineSessList;

public class OnlineSessSortListener implements AdapterView.OnItemSelectedListener {
    public final OnlineSessList list;

    public OnlineSessSortListener(OnlineSessList list) {
        this.list = list;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        list.sortSessions();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
