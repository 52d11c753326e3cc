/*
 * Receives the photo list for a CommunicationView, stores it in the view's photos field and lets
 * the view render. A null reply, a success and an error all set canRender to true before
 * refresh(), so the view redraws even when nothing new arrived.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys.ResponseKeys;

import java.util.List;
import java.util.Map;

class CommunicationCallback extends TouristAwareCallback {

	final CommunicationView communicationView;
	
	CommunicationCallback(CommunicationView v, Context context) {
		super(context);
		this.communicationView = v;
	}
	
	@Override
	public void onSuccess(Map<String, Object> values) {
		// A null reply keeps the earlier photos instead of clearing them.
		if (values == null) {
			communicationView.canRender = true;
			communicationView.refresh();
			return;
		}
		
		ResponseKeys KEY = null;
		List newPhotos = 
				(List) values.get(KEY.KEY_LIST);
		communicationView.photos = newPhotos;
		communicationView.canRender = true;
		communicationView.refresh();
	}

	@Override
	public void onError(RespError error) {
		AppLog.log("CommunicationView", "NetRequestCallback onError: " + error.toString());
		communicationView.canRender = true;
		communicationView.refresh();
	}
}
