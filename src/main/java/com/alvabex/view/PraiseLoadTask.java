/*
 * Background task that loads praise users for the view's hotNameAndType value and current page,
 * and delivers the reply to the view's requestCallback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class PraiseLoadTask extends AsyncTask<Integer, String, Boolean> {

	final UserOfPraiseView praiseView;
	
	PraiseLoadTask(UserOfPraiseView praiseView) {
		this.praiseView = praiseView;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getEventService().loadPraiseUsers(praiseView.hotNameAndType, praiseView.page, praiseView.requestCallback);
		return true;
	}
}
