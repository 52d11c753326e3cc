/*
 * Submits feedback text in the background. The content is fixed when the task is built, and the
 * result comes back through a FeedbackCallback bound to this task.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;

class FeedbackSubmitTask extends AsyncTask<Integer, Integer, Boolean>{

	final FeedbackActivity activity;

	final String content;

	TouristAwareCallback callback;

	FeedbackSubmitTask(FeedbackActivity activity, String content){
		this.activity = activity;
		this.content = content;
		this.callback = new FeedbackCallback(this, activity);
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return submitFeedback(params);
	}

	protected Boolean submitFeedback(Integer... params) {
		// The session's uid is sent as the sessionId argument, so SdkContext must already hold a
		// session or this line throws.
		String sessionId = SdkContext.getInstance().session.uid;
		AlvabexSdk.getClient().getService().sendFeedback(sessionId, content, callback);
		// True only means the request was issued, not that it was accepted.
		return true;
	}

}
