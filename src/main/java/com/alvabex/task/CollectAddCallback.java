/*
 * Handles the reply to an add-collect request: an error is only logged, while success logs the
 * response map and tells the owner's listener through onAdded.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.Collect;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class CollectAddCallback extends TouristAwareCallback {
	CollectAddCallback(CollectRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	final CollectRequest owner;
	
	@Override
	public void onError(RespError error) {
		AppLog.log(CollectRequest.TAG, "addCallback NetRequestCallback onError: " + error.toString());
    }

    @Override
	public void onSuccess(Map<String, Object> datas) {
    	AppLog.log(CollectRequest.TAG, "addCallback NetRequestCallback onSuccess: " + datas.toString());
    	Collect m = (Collect) datas.get("collect");
    	// The listener is called directly on whichever thread delivers this reply, not through the
    	// owner's handler.
    	owner.listener.onAdded();
    }
}
