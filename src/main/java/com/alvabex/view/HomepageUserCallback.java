/*
 * Receives the current user's profile, caches it in the local database and redraws the homepage
 * header with it.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class HomepageUserCallback extends TouristAwareCallback {

	final HomepageHeaderView owner;

	HomepageUserCallback(HomepageHeaderView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		// The user is stored on the owner, so other handlers such as the follow listener update
		// this same object.
		owner.user = (User) result.get(IntentKeys.ResponseKeys.KEY_ME);
		// 保存到数据库
		DbManager.getInstance().getUserDao().insertOrReplace(owner.user);
		// 更新UI
		owner.bindUser(owner.user);
	}

	@Override
	public void onError(RespError error) {
	}
}
