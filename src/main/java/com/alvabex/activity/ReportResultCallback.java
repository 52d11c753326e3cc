/*
 * Tells the user on the photo detail screen whether a report went through, with a long toast of
 * the success or failure string resource; neither the reply map nor the error details are read.
 */
package com.alvabex.activity;

import android.content.Context;
import android.widget.Toast;

import com.brividor.R;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class ReportResultCallback extends TouristAwareCallback {

	final PhotoDetailActivity activity;
	
	ReportResultCallback(PhotoDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		Toast.makeText(activity, R.string.report_result_suc, Toast.LENGTH_LONG)
				.show();

	}

	@Override
	public void onError(RespError error) {
		Toast.makeText(activity, R.string.report_result_failed,
				Toast.LENGTH_LONG).show();

	}

}
