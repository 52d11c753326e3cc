/*
 * Background task that loads hot share users for the view's hot entry and page, and delivers the
 * reply to the view's requestCallback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ShareHotLoadTask extends AsyncTask<Integer, String, Boolean> {

	final UserOfShareHotView shareHotView;
	
	ShareHotLoadTask(UserOfShareHotView shareHotView) {
		this.shareHotView = shareHotView;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		// shareType is a string read with Integer.decode, so "12", "0x0C" and "014" all give 12. A
		// null or non-numeric value throws before any request is sent.
		AlvabexSdk.getClient().getFollowService().loadShareHotUsers(Integer.decode(shareHotView.shareType), 
				shareHotView.hot.name, "", shareHotView.hot.geo, shareHotView.page, shareHotView.requestCallback);
		return true;
	}
}
