/*
 * Background task that loads hot users for the view's hot entry, passing its type and name along
 * with the view's page, and delivers the reply to the view's requestCallback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ConcernHotLoadTask extends AsyncTask<Integer, String, Boolean> {

	final UserOfConcernHotView concernView;
	
	ConcernHotLoadTask(UserOfConcernHotView concernView) {
		this.concernView = concernView;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getFollowService().loadConcernHotUsers(concernView.hot.type, concernView.hot.name, concernView.page, concernView.requestCallback);
		return true;
	}
}
