/*
 * Handles the praises response for a GPSDetailsRequester. Errors are only logged. On success, a
 * non-empty praise list is stored in the local praise table in one transaction, and the listener
 * is notified with the photo id.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.Praise;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class PhotoPraisesCallback extends TouristAwareCallback {
	
	final GPSDetailsRequester presenter;
	
	PhotoPraisesCallback(GPSDetailsRequester p, Context context) {
		super(context);
		presenter = p;
	}
	
	@Override
	public void onError(RespError error) {
		AppLog.log("RequestGPSDetailsTask", 
				"getPhotoPraisesCallback NetRequestCallback onError: "+error.toString());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, Object> params) {
		AppLog.log("RequestGPSDetailsTask", 
				"getPhotoPraisesCallback NetRequestCallback onSuccess: "+params.toString());
		//refresh view
		List<Praise> praises = (List<Praise>) params.get(IntentKeys.ResponseKeys.KEY_LIST);
		// The listener is still called with a null or empty list; only the database write is
		// skipped.
		if(null!=praises && praises.size()>0) {
			DbManager.getInstance().getPraiseDao().insertOrReplaceInTx(praises);
		}
		presenter.listener.onPraisesLoaded(presenter.photo.getPid(), praises);
	}
}
