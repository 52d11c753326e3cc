/*
 * Reply handler for a view request that only logs: errors and successful response maps go to the
 * app log under the view tag, and nothing reaches the caller.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class ViewCallback extends TouristAwareCallback {
	ViewCallback(final ViewRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	final ViewRequest owner;
	
	@Override
	public void onError(RespError error) {
		AppLog.log(ViewRequest.TAG, "view faild: " + error.toString());
	}
	
	@Override
	public void onSuccess(Map<String, Object> datas) {
		AppLog.log(ViewRequest.TAG, "view onSuccess: " + datas.toString());
	}
}
