/*
 * Reports a LoginTask's login result and reaches the activity through that task. Errors close the
 * loading popup and show a message chosen by error code. Success closes the popup and opens the
 * main screen.
 */
package com.alvabex.activity;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.NetworkChecker;
import com.alvabex.util.ToastUtils;

import java.util.Map;

class LoginCallback extends TouristAwareCallback {
	final LoginTask task;
	LoginCallback(LoginTask task, Context context) {
		super(context);
		this.task = task;
	}
	
	@Override
	public void onTouristForbiddenOperation() {
		// Keeps the base class's tourist handling, then logs.
		super.onTouristForbiddenOperation(); 
		AppLog.log("LoginActivity", "longin onTouristForbiddenOperation onError: ");
	}


	@Override
	public void onError(RespError error) {
		AppLog.log("LoginActivity", "longin NetRequestCallback onError: " + error);
		if (task.activity.loadingPopup != null) {
			task.activity.loadingPopup.dismiss();
		}
		// The code string is parsed as an int, so a non-numeric code throws NumberFormatException.
		// 10201 means not registered, 10401 means wrong credentials and 1003 shows the no-network
		// notice. All other codes, listed or not, get the generic retry message.
		switch (Integer.parseInt(error.code)) {
		case 10000:
		case 10001:
		case 10003:
		case 10005:
		case 10006:
		case 10007:
			ToastUtils.showToast(task.activity, "登录异常，请稍后再试", Toast.LENGTH_SHORT);
			break;
		case 10201:
			ToastUtils.showToast(task.activity, "您的账号未注册，请使用有效账号登录", Toast.LENGTH_SHORT);
			break;
		case 10301:
			ToastUtils.showToast(task.activity, "登录异常，请稍后再试", Toast.LENGTH_SHORT);
			break;
		case 10401:
			ToastUtils.showToast(task.activity, "账号或者密码错误，请重新输入", Toast.LENGTH_SHORT);
			break;
		case 1003:
			NetworkChecker.notifyNoNetwork(task.activity);
			break;
		default:
			ToastUtils.showToast(task.activity, "登录异常，请稍后再试", Toast.LENGTH_SHORT);
			break;
		}
	}
	
	@Override
	public void onSuccess(Map<String, Object> response) {
		if (response != null) {
			AppLog.log("LoginActivity", "longin NetRequestCallback onSuccess: " + response);
		}
		task.activity.loadingPopup.dismiss();
		MainActivity.startWithLoginCheck(task.activity, false);
	}
}
