/*
 * Hosts four chart tabs in a pager linked to a tab strip, and reopens the last viewed tab after
 * pause and resume through the settings store. Pages come from a nested adapter built on the child
 * fragment manager, so each chart page lives inside this fragment. onPause and onResume use
 * viewPager, which onCreateView sets before either runs.
 */
package app.workouts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.charts.ChartsGeneralFragment;
import app.charts.ExerciseSearchFragment;
import app.charts.WorkoutsChartsFragment;
import app.ui.SettingsStore;

import com.google.android.material.tabs.TabLayout;
import com.ralsanix.profit.R;

public class ChartsFragment extends Fragment
{

	public ChartsFragment()
	{
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Store the tab position under "current_charts_page" so onResume can reopen the same tab next
		// time.
		SettingsStore.putInteger("current_charts_page",
			viewPager.getCurrentItem());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Falls back to the first tab when no position was saved.
		viewPager.setCurrentItem(SettingsStore.getInteger("current_charts_page", 0));
	}

	public ChartsPagerAdapter adapter;
	public ViewPager viewPager;

	@Override
	@SuppressLint("SetTextI18n")
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{

		View v = inflater.inflate(R.layout.fragment_charts,
			container,
			false);

		getContext();
		// The child fragment manager scopes the pages to this fragment rather than to the hosting
		// activity.
		adapter = new ChartsPagerAdapter(getChildFragmentManager());

		viewPager = v.findViewById(R.id.container);
		viewPager.setAdapter(adapter);

		TabLayout tabs = v.findViewById(R.id.tabs);
		tabs.setupWithViewPager(viewPager);

		return v;
	}

	public class ChartsPagerAdapter extends FragmentPagerAdapter
	{

		public ChartsPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			switch (position)
			{
				case 0:
					return getString(R.string.tab_charts_title_1);
				case 1:
					return getString(R.string.tab_charts_title_2);
				case 2:
					return getString(R.string.tab_charts_title_3);
				case 3:
					return getString(R.string.tab_charts_title_4);
			}
			// Positions outside 0 to 3 get no title.
			return null;
		}

		@Override
		public Fragment getItem(int position)
		{
			switch (position)
			{
				case 0:
					return new ChartsGeneralFragment();
				case 1:
					return new ExerciseSearchFragment();
				case 2:
					// Fully qualified because that class has the same simple name as this one.
					return new app.charts.ChartsFragment();
				default:
					// Serves position 3; getCount keeps requested positions within 0 to 3.
					return new WorkoutsChartsFragment();
			}
		}

		@Override
		public int getCount()
		{
			// Must stay equal to the number of titles and pages handled above.
			return 4;
		}
	}

}
