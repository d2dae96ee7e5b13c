/*
 * Handles clicks on chart controls according to the action number fixed at construction: 0 opens
 * the Premium activity, and every other value refreshes the fragment's charts and then passes a
 * chip number to ChartsUtil.setDefaultChip.
 */
package app.charts;

import android.content.Intent;
import android.view.View;

import com.ralsanix.profit.util.ChartsUtil;
import com.ralsanix.profit.views.Premium;

public final class ChartsActionListener implements View.OnClickListener {

    public final int action;
    public final ChartsFragment fragment;

    public ChartsActionListener(ChartsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View unused) {
        // Cases 1 to 3 pass their own number as the second argument, and default catches 4 and any
        // other value, including negatives, and passes 4.
        switch (this.action) {
            case 0: {
                Intent intent = new Intent(this.fragment.context, Premium.class);
                this.fragment.startActivity(intent);
                return;
            }
            case 1: {
                this.fragment.refreshCharts();
                ChartsUtil.setDefaultChip(1, 1);
                return;
            }
            case 2: {
                this.fragment.refreshCharts();
                ChartsUtil.setDefaultChip(1, 2);
                return;
            }
            case 3: {
                this.fragment.refreshCharts();
                ChartsUtil.setDefaultChip(1, 3);
                return;
            }
            default: {
                this.fragment.refreshCharts();
                ChartsUtil.setDefaultChip(1, 4);
            }
        }
    }
}
