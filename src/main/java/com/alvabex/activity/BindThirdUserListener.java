/*
 * Receives LoginManager third-party user callbacks for BindThirdUserActivity; both handlers have
 * empty bodies, so neither outcome affects the activity.
 */
package com.alvabex.activity;

import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.util.LoginManager;

class BindThirdUserListener implements LoginManager.ThirdUserListener{

	final BindThirdUserActivity activity;

	BindThirdUserListener(BindThirdUserActivity activity){
		this.activity =activity;
	}

	@Override
	public void onUserReady(ThirdPartyUser user) {
	}

	@Override
	public void onFailed() {
	}

}
