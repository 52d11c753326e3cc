/*
 * Binds the owner's ThirdPartyUser through the SDK client on a worker thread. The owner's
 * MobileBindListener receives the outcome, while the returned true only marks the call as made.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ThirdPartyCollectAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final ThirdPartyCollectTask owner;
	
	ThirdPartyCollectAsyncTask(ThirdPartyCollectTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return thirdPartyCollect(params);
	}
	
	protected Boolean thirdPartyCollect(Integer... params) {
		AlvabexSdk.getClient().bindThirdPartyUser(owner.user, owner.service);
		return (true);
	}
}
