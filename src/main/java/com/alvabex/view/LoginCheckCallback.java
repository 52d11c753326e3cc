/*
 * Result handler for the login check of a WaittingLoginCheckView. It never changes the view
 * directly; instead it posts message 0 or 1 to the view's handler with a one-second delay.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;

import java.util.Map;

class LoginCheckCallback extends TouristAwareCallback {

	final WaittingLoginCheckView waitingView;
	
	LoginCheckCallback(WaittingLoginCheckView waitingView, Context context) {
		super(context);
		this.waitingView = waitingView;
	}
	
	@Override
	public void onSuccess(Map<String, Object> values) {
		AppLog.log("WaittingLoginCheckView", "values : " + values);
		// Success always posts 0 after one second, which hides the waiting view, whatever the
		// reply contains.
		waitingView.handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	public void onError(RespError msg) {
		AppLog.log("WaittingLoginCheckView", "msg : " + msg);
		
		// with a stored session the view is just hidden, otherwise the login screen opens
		if (SdkContext.getInstance().session.uid != null && SdkContext.getInstance().session.token != null) {
			waitingView.handler.sendEmptyMessageDelayed(0, 1000);
			return;
		}
		
		waitingView.handler.sendEmptyMessageDelayed(1, 1000);
	}
}
