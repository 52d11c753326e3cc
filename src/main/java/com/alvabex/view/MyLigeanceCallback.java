/*
 * Callback bound to a my-ligeance view. Its success and error handlers are both empty, so
 * responses routed here leave the view unchanged.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class MyLigeanceCallback extends TouristAwareCallback {

	final MyLigeanceView myLigeanceView;
	
	MyLigeanceCallback(MyLigeanceView myLigeanceView,Context context) {
		super(context);
		this.myLigeanceView = myLigeanceView;
	}


	@Override
	public void onSuccess(Map<String, Object> data) {
	}

	@Override
	public void onError(RespError error) {
		
	}
}
