/*
 * Background task that requests subscriptions for the subscribe view's uid and current page.
 * Results reach the view's requestCallback, and the returned true carries no outcome.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class SubscribeLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final LigeanceSubscribeView subscribeView;

	SubscribeLoadTask(LigeanceSubscribeView subscribeView) {
		this.subscribeView = subscribeView;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runInBackground(params);
	}


	protected Boolean runInBackground(Integer... params) {
		AlvabexSdk.getClient().getLigeanceApi().loadSubscribes(this.subscribeView.uid, this.subscribeView.page, this.subscribeView.requestCallback);
		return true;
	}
}
