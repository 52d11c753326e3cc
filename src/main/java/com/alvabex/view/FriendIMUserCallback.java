/*
 * Callback for fetching the current user's profile: on success it saves the User found under
 * KEY_ME through DbManager and stores its icon in FriendIMView.userIcon, which
 * FriendIMItemClickListener later puts in the chat intent; on error it only logs.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class FriendIMUserCallback extends TouristAwareCallback {
    final FriendIMView friendIMView;
    
    FriendIMUserCallback(FriendIMView view, Context context) {
        super(context);
        friendIMView = view;
    }
    
    @Override
    public void onError(RespError error) {
        AppLog.log(friendIMView.tag, "获取我的信息失败：" + error.toString());
    }
    
    @Override
    public void onSuccess(Map<String,Object> map) {
        AppLog.log(friendIMView.tag, "获取我的信息成功: " + map.toString());
        User user = (User) map.get(IntentKeys.ResponseKeys.KEY_ME);
        DbManager.getInstance().saveUser(user);
        friendIMView.userIcon = user.getIcon();
    }
}
