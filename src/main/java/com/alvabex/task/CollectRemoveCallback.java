/*
 * Handles the reply to a remove-collect request: an error is only logged, and success logs the
 * response map and calls the owner's listener onRemoved on the thread delivering the reply.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class CollectRemoveCallback extends TouristAwareCallback {
	CollectRemoveCallback(CollectRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	final CollectRequest owner;
	@Override
	public void onError(RespError error) {
        AppLog.log(CollectRequest.TAG, "removeCallback NetRequestCallback onError: " + error.toString());
    }

    @Override
	public void onSuccess(Map<String, Object> datas) {
    	AppLog.log(CollectRequest.TAG, "removeCallback NetRequestCallback onSuccess: " + datas.toString());
    	owner.listener.onRemoved();
    }
}
