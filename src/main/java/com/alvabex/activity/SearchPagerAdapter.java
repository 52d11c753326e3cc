/*
 * Serves the search pager's pages straight from the activity's fragments list, so page count and
 * order follow that list; index i returns the fragment at position i.
 */
package com.alvabex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SearchPagerAdapter extends FragmentPagerAdapter {

	final NewGloabalSearchActivity activity;
	
	SearchPagerAdapter(NewGloabalSearchActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return activity.fragments.get(i);

	}

}
