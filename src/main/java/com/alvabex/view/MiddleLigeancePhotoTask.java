/*
 * Background task that asks the manor service for the signed-in user's photos, taking the uid from
 * the session, and passes the reply to the callback given at construction.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;

class MiddleLigeancePhotoTask extends AsyncTask<Integer, String, Boolean> {

	final CommunicationMiddleLigeanceView middleView;
	final TouristAwareCallback callback;
	
	MiddleLigeancePhotoTask(CommunicationMiddleLigeanceView middleView, TouristAwareCallback callback) {
		this.middleView = middleView;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		Page page = new Page();
		page.size = 4;
		AlvabexSdk.getClient().getManorService().loadManorPhotos(SdkContext.getInstance().session.uid, null, callback);
		// The reply arrives through the callback, so the returned true says nothing about the
		// load.
		return true;
	}
}
