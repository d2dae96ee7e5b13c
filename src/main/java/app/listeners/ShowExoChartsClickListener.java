/*
 * Routes taps on the exercise chart screen: kind 0 opens the Premium screen, while kinds 1, 2, 3
 * and any other reload the chart and then store chip 1, 2, 3 or 4 through ChartsUtil with a first
 * argument of 2.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralsanix.profit.util.ChartsUtil;
import com.ralsanix.profit.views.Premium;
import com.ralsanix.profit.views.ShowExoCharts;

public final class ShowExoChartsClickListener implements View.OnClickListener {
	public final int kind;
	public final ShowExoCharts owner;

	public ShowExoChartsClickListener(ShowExoCharts owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: 
                owner.startActivity(new Intent(owner.context, Premium.class));
				break;
			case 1: 
				// Chart data is reloaded before the chip choice is stored.
				owner.loadChartData();
				ChartsUtil.setDefaultChip(2, 1);
				break;
			case 2: 
				owner.loadChartData();
				ChartsUtil.setDefaultChip(2, 2);
				break;
			case 3: 
                owner.loadChartData();
				ChartsUtil.setDefaultChip(2, 3);
				break;
			default:
				owner.loadChartData();
				ChartsUtil.setDefaultChip(2, 4);
				break;
		}
	}
}
