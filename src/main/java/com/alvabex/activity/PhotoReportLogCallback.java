/*
 * Callback for report requests on the photo detail screen that only logs the outcome and changes
 * no screen state.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;

import java.util.Map;

class PhotoReportLogCallback extends TouristAwareCallback {

	final PhotoDetailActivity activity;
	
	PhotoReportLogCallback(PhotoDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(RespError error) {
		AppLog.log("PhotoDetailActivity",
				"report faild: " + error.toString());

	}

	/**
	 * Success leaves the photo list and the shared flags untouched.
	 */
	@Override
	public void onSuccess(Map<String, Object> result) {
		AppLog.log("PhotoDetailActivity",
				"report onSuccess: " + result.toString());

	}

}
