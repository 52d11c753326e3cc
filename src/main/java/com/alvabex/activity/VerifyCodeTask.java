/*
 * Requests a verification code for the trimmed mobile number typed in the registration name field,
 * from a background thread, with a RegisterCaptchaCallback built in the constructor to handle the
 * reply.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class VerifyCodeTask extends AsyncTask<Integer, Void, Integer> {

	final RegisterActivity activity;
	TouristAwareCallback callback;
	
	VerifyCodeTask(RegisterActivity activity) {
		this.activity = activity;
		callback = new RegisterCaptchaCallback(this, activity);
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		String mobile = activity.nameView.getText().toString().trim();

		AlvabexSdk.getClient().getAccountService().sendVerifyCode(mobile, callback);
		
		return null;
	}

}
