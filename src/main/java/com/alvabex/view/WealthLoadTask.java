/*
 * Background task that requests wealth data for the session user. The response goes to the wealth
 * view's requestCallback, and the returned true carries no outcome.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;

class WealthLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final LigeanceWealthView wealthView;
	
	WealthLoadTask(LigeanceWealthView wealthView) {
		this.wealthView = wealthView;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runInBackground(params);
	}

	
	protected Boolean runInBackground(Integer... params) {
		AlvabexSdk.getClient().getLigeanceApi().loadWealth(SdkContext.getInstance().session.uid, this.wealthView.requestCallback);
		return true;
	}

}
