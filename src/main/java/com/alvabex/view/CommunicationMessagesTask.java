/*
 * Background task that asks the manor service for the signed-in user's photos, using the session
 * uid, and hands the reply to the callback given at construction.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;

class CommunicationMessagesTask extends AsyncTask<Integer, String, Boolean> {

	final CommunicationView communicationView;
	final TouristAwareCallback callback;
	
	CommunicationMessagesTask(CommunicationView v, TouristAwareCallback callback) {
		this.communicationView = v;
		this.callback = callback;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		Page page = new Page();
		page.size = 4;
		// The result arrives through the callback, so the task itself always returns true.
		AlvabexSdk.getClient().getManorService().loadManorPhotos(SdkContext.getInstance().session.uid, null, callback);
		return true;
	}
}
