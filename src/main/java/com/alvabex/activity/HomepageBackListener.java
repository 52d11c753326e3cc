/*
 * Click listener that makes a view act like the back key by calling the homepage activity's
 * onBackPressed.
 */
package com.alvabex.activity;

import android.view.View;

class HomepageBackListener implements View.OnClickListener {
	
	final HomepageActivity activity;
	HomepageBackListener(HomepageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
