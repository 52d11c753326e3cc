/*
 * Reports the outcome of a third-party unbind: success and a tourist-forbidden refusal go to
 * onUnbindResult, with true or false and a matching toast, and an error goes to onUnbindError
 * after its message is logged.
 */
package com.alvabex.task;

import android.util.Log;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.brividor.R;

import java.util.Map;

class ThirdPartyUnbindCallback implements MobileBindListener {
	ThirdPartyUnbindCallback(ThirdPartyBindRequest owner){
		this.owner=owner;
	}
	final ThirdPartyBindRequest owner;
	
	@Override
	public void onTouristForbiddenOperation() {
		owner.listener.onUnbindResult(false, owner.user);
		Toast.makeText(owner.context, R.string.unbind_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Map<String, Object> datas) {
		Log.e("unBindThirdParty", "解绑成功");
		owner.listener.onUnbindResult(true, owner.user);
		
		Toast.makeText(owner.context, R.string.unbind_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(RespError error) {
		// Reads error.message directly, so this path expects a non-null error.
		Log.e("unBindThirdParty", "解绑失败:"+error.message);
		owner.listener.onUnbindError(error);
	}

	

}
