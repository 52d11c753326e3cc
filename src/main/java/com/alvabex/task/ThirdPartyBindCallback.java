/*
 * Reports the outcome of a third-party bind to the owning request's listener: success and a
 * tourist-forbidden refusal both go to onBindResult, with true or false and a matching toast,
 * while an error goes to onBindError.
 */
package com.alvabex.task;

import android.util.Log;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.brividor.R;

import java.util.Map;

class ThirdPartyBindCallback implements MobileBindListener {
	ThirdPartyBindCallback(ThirdPartyBindRequest owner){
		this.owner=owner;
	}
	final ThirdPartyBindRequest owner;
	
	@Override
	public void onTouristForbiddenOperation() {
		owner.listener.onBindResult(false, owner.user);
		Toast.makeText(owner.context, R.string.bind_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Map<String, Object> datas) {
		Log.e("BindThirdParty", "绑定成功");
		owner.listener.onBindResult(true, owner.user);
		
		Toast.makeText(owner.context, R.string.bind_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(RespError error) {
		// The null check covers only the log line; the listener still receives the error even when
		// it is null.
		if(error!=null){
			Log.e("BindThirdParty", "绑定失败:"+error.message);
		}
		owner.listener.onBindError(error);
	}

	

}
