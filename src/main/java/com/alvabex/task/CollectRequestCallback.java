/*
 * Turns the home statistic response for a CollectTask into one onCollected call on the task's
 * listener. An error gives false with null, and a success gives true with the entry stored under
 * the "me" key.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.HomeStatistic;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class CollectRequestCallback extends TouristAwareCallback {
	
	final CollectTask owner;
	
	CollectRequestCallback(CollectTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onError(RespError error) {
		AppLog.log(CollectTask.TASK_NAME, 
				"mRequestCallback NetRequestCallback onError: "+error.toString());
		owner.listener.onCollected(false, null);
	}
	
	@Override
	public void onSuccess(Map<String, Object> params) {
		AppLog.log(CollectTask.TASK_NAME, 
				"mRequestCallback NetRequestCallback onSuccess: "+params.toString());
		// A missing "me" entry yields null here, so the listener can get true with a null
		// statistic.
		HomeStatistic hs = (HomeStatistic) params.get("me");
		owner.listener.onCollected(true, hs);
	}
};
