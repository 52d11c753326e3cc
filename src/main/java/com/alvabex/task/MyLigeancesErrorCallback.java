/*
 * Reports the ligeance list response to MyLigeancesErrorListener with three values. An error gives
 * false, null and the RespError itself, so the listener can inspect it. A success gives true, the
 * KEY_LIST list and a null error.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.MapGeo;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class MyLigeancesErrorCallback extends TouristAwareCallback {
	
	final MyLigeancesErrorTask owner;
	
	MyLigeancesErrorCallback(MyLigeancesErrorTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onError(RespError error) {
		AppLog.log(MyLigeancesErrorTask.TASK_NAME, 
				"mRequestCallback NetRequestCallback onError: "+error.toString());
		owner.listener.onMyLigeancesError(false, null, error);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, Object> params) {
		AppLog.log(MyLigeancesErrorTask.TASK_NAME, 
				"mRequestCallback NetRequestCallback onSuccess: "+params.toString());
		// An absent list entry reaches the listener as null, with success still true.
		List<MapGeo> mps = (List<MapGeo>) params.get(IntentKeys.ResponseKeys.KEY_LIST);
		owner.listener.onMyLigeancesError(true, mps, null);
	}
};
