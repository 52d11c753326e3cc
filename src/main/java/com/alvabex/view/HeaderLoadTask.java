/*
 * Background task that requests the session user's manor photos and passes the response to the
 * supplied callback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;

class HeaderLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final LigeanceHeaderView headerView;
	final TouristAwareCallback callback;

	HeaderLoadTask(LigeanceHeaderView headerView, TouristAwareCallback callback) {
		this.headerView = headerView;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runInBackground(params);
	}


	protected Boolean runInBackground(Integer... params) {
		// The uid comes from the SDK session at run time, and the returned true carries no
		// outcome.
		AlvabexSdk.getClient().getLigeanceApi().loadManorPhotos(SdkContext.getInstance().session.uid, null, this.callback);
		return true;
	}
}
