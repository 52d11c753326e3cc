/*
 * Click listener that opens the personal-info screen for the homepage's user, reading the id from
 * the activity at click time.
 */
package com.alvabex.activity;

import android.view.View;

class HomepageProfileListener implements View.OnClickListener {
	
	final HomepageActivity activity;
	HomepageProfileListener(HomepageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PersonalInfoActivity.start(activity, activity.userId);
	}
}
