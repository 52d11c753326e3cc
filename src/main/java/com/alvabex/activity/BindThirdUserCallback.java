/*
 * Handles the reply to the third-party binding query for BindThirdUserActivity. On success it
 * stores the bound mobile and passes the password flag to the adapter. It then copies openids from
 * the returned binds onto the activity's own thirdUsers list by matching type and reloads the
 * adapter. Each callback dismisses the loading popup when one exists.
 */
package com.alvabex.activity;

import android.util.Log;

import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

import java.util.ArrayList;
import java.util.Map;

class BindThirdUserCallback implements MobileBindListener{

	final BindThirdUserActivity activity;

	BindThirdUserCallback(BindThirdUserActivity activity){
		this.activity = activity;
	}

	public void onFinish() {
		if(activity.loadingPopup != null)
			activity.loadingPopup.dismiss();
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		Log.i("BindThirdUserActivity", "获取列表成功");
		if(data != null){
			activity.mobile = (data.get("mobile") == null ? null : data.get("mobile").toString());
			// A missing haspwd counts as 0, and the adapter flag is true exactly when the value is
			// 0, so a missing key also yields true; Integer.decode also accepts forms such as
			// "0x1".
			Integer haspwd = (data.get("haspwd") == null ? 0 : Integer.decode(data.get("haspwd").toString()));
			activity.adapter.setHasPassword(haspwd == 0);
			ArrayList<ThirdPartyUser> binds = (ArrayList<ThirdPartyUser>)data.get("binds");
			if(binds != null){
				// Each returned bind is compared with every local entry. Local entries whose type
				// matches no bind keep their existing openid.
				for(ThirdPartyUser u : binds){
					for(int i=0;i<activity.thirdUsers.size();i++){
						ThirdPartyUser u2 = activity.thirdUsers.get(i);
						if(u.getType().equals(u2.getType()))
							u2.setOpenid(u.getOpenid());
					}
				}
			}

			activity.adapter.setData(activity.thirdUsers, activity.mobile);
		}
		if(activity.loadingPopup != null)
			activity.loadingPopup.dismiss();

	}

	@Override
	public void onError(RespError error) {
		Log.e("BindThirdUserActivity", "获取第三方绑定数据失败:" + error.message);
		if(activity.loadingPopup != null)
			activity.loadingPopup.dismiss();
	}


}
