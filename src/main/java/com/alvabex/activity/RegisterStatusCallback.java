/*
 * Reacts to a phone-number registration check during signup: code 0 with enroll 1 warns that the
 * number is taken, code 0 otherwise starts the countdown, and a non-zero code or any error shows a
 * failure toast.
 */
package com.alvabex.activity;

import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.util.AppLog;

import java.util.Map;

class RegisterStatusCallback implements MobileBindListener {

	final RegisterActivity activity;
	
	RegisterStatusCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Empty; nothing happens when the query starts.
	 */
	public void onQueryStart() {

	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		AppLog.log("RegisterActivity", "QueryRegisterStatusTask onSuccess: "
				+ result);
		// Both fields are read through toString and parsed as ints, so they must be present and
		// numeric.
		if (Integer.parseInt(result.get("code").toString()) == 0) {
			if (Integer.parseInt(result.get("enroll").toString()) == 1) { // 已注册
				Toast.makeText(activity, "该手机号已注册", Toast.LENGTH_SHORT).show();
			} else { // 未注册
				activity.showCountdown();
			}
		} else {
			Toast.makeText(activity, "验证码发送异常，请稍后再试", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onError(RespError error) {
		AppLog.log("RegisterActivity", "QueryRegisterStatusTask error: "
				+ error.code + ":" + error.message);
		Toast.makeText(activity, "验证码发送异常，请稍后再试", Toast.LENGTH_SHORT).show();

	}

}
