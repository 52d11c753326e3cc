/*
 * Routes main-screen clicks by view identity: the left button calls refreshFragment, the right
 * calls reloadFragment, and any other view is ignored.
 */
package com.alvabex.activity;

import android.view.View;

class MainClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v == activity.leftButton) {
			activity.refreshFragment();
		} else if (v == activity.rightButton) {
			activity.reloadFragment();
		}
	}

}
