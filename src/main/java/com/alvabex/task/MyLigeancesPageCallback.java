/*
 * Reports the ligeance page response to MyLigeancesPageListener. After logging, an error yields
 * false with null, and a success yields true with whatever list sits under KEY_LIST.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.MapGeo;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class MyLigeancesPageCallback extends TouristAwareCallback {
	
	final MyLigeancesPageTask owner;
	
	MyLigeancesPageCallback(MyLigeancesPageTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onError(RespError error) {
		AppLog.log(MyLigeancesPageTask.TASK_NAME, 
				"mRequestCallback NetRequestCallback onError: "+error.toString());
		owner.listener.onMyLigeancesPage(false, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, Object> params) {
		AppLog.log(MyLigeancesPageTask.TASK_NAME, 
				"mRequestCallback NetRequestCallback onSuccess: "+params.toString());
		// Unchecked cast of the response entry; a null or empty list is passed through unchanged,
		// with success true.
		List<MapGeo> mps = (List<MapGeo>) params.get(IntentKeys.ResponseKeys.KEY_LIST);
		owner.listener.onMyLigeancesPage(true, mps);
	}
};
