/*
 * Passes the pager's page-selected event on to the owning TabPager with the page's view and
 * justClick set to false; scroll callbacks do nothing.
 */
package com.alvabex.view.myConcern;

import android.view.View;

import com.alvabex.listener.OnPageChangeListener;

class TabPageChangeListener implements OnPageChangeListener {

	final TabPager owner;

	TabPageChangeListener(TabPager pager) {
		owner = pager;
	}

	@Override
	public void onPageSelected(int position) {
		// position indexes the owner's pages list, which holds only tabs that were added with a
		// title.
		View newView = owner.pages.get(position);
		owner.onPageSelected(newView, position, false);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
