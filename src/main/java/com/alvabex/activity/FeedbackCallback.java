/*
 * Shows the result of a FeedbackSubmitTask to the user. Failure shows a long error toast and keeps
 * FeedbackActivity open. Success shows a success toast and finishes the activity.
 */
package com.alvabex.activity;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.brividor.R;

import java.util.Map;

//提交反馈意见的数据
class FeedbackCallback extends TouristAwareCallback{

	final FeedbackSubmitTask task;

	FeedbackCallback(FeedbackSubmitTask task, Context context){
		super(context);
		this.task = task;
	}

	@Override
	public void onError(RespError error) {
		AppLog.e("FeedbackActivity", "feedbackCallback NetRequestCallback onError: " + error.toString());
		Toast.makeText(task.activity, R.string.feedback_result_faild, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		AppLog.e("FeedbackActivity", "feedbackCallback NetRequestCallback onSuccess: " + data.toString());
		Toast.makeText(task.activity, R.string.feedback_result_success, Toast.LENGTH_LONG).show();
		// The screen closes only on success, so after an error the user is still on it and can
		// submit again.
		task.activity.finish();
	}


}
