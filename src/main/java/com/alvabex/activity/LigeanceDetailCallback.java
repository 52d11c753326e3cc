/*
 * Receives the share text made by the detail activity, stores it on the activity and makes the
 * share layout visible.
 */
package com.alvabex.activity;

import android.view.View;

class LigeanceDetailCallback implements LigeanceDetailActivity.ResultCallback {
	final LigeanceDetailActivity activity;
	LigeanceDetailCallback(LigeanceDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String shareText) {
		activity.shareText = shareText;
		activity.shareLayout.setVisibility(View.VISIBLE);
	}
}
