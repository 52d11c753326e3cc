/*
 * Background task that loads one page of fans for the user in the view's uid3 field and hands the
 * reply to the view's requestCallback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class FansLoadTask extends AsyncTask<Integer, String, Boolean> {

	final FansView fansView;
	
	FansLoadTask(FansView fansView) {
		this.fansView = fansView;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getFriendService().loadFans(fansView.uid3, fansView.page, fansView.requestCallback);
		return true;
	}
}
