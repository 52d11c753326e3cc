/*
 * Keeps the search screen's tabs in step with its pager: scroll callbacks are ignored, and
 * selecting a page marks the tab at the pager's current item.
 */
package com.alvabex.activity;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {

	final NewGloabalSearchActivity activity;
	
	SearchPageChangeListener(NewGloabalSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		int last = activity.viewPager.getCurrentItem();
		activity.selectTab(last);

	}

}
