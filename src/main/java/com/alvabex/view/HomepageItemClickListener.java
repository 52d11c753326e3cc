/*
 * Item click listener for the homepage list; its handler is empty, so item taps have no effect.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

class HomepageItemClickListener implements AdapterView.OnItemClickListener {

	final HomepageView owner;

	HomepageItemClickListener(HomepageView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, final View v, int arg2, long arg3) {
	}

}
