/*
 * Reacts to the SDK's login broadcasts. A login success fetches offline messages for the current
 * session's uid. A need-login broadcast carrying the LoginFail flag shows a confirmation dialog on
 * the top tracked activity, and LogoutClickListener handles that dialog's button.
 */
package com.alvabex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvabex.Popup.DialogManager;
import com.alvabex.sdk.SdkConstants;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.ActivityTracker;
import com.alvabex.util.AppLog;
import com.alvabex.util.InformHandler;

public class LoginBroadcast extends BroadcastReceiver {

    private final static String TAG = "LoginBroadcast";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(SdkConstants.ACTION_LOGIN_SUCCESS)) {// 判断收到的是登录成功广播还是需要重新登录广播
            AppLog.log(TAG, "登录成功，可以读取精彩内容啦！！！");
            InformHandler handler = new InformHandler(context, null, SdkContext.getInstance().session.uid);
            handler.fetchOfflineMessages();
        } else if (intent.getAction().equals(SdkConstants.ACTION_NEED_LOGIN)) {
            AppLog.log(TAG, "请重新登录！！！");
            boolean loginFail = intent.getBooleanExtra("LoginFail", false);
            // The dialog appears only when some activity is on top and LoginFail is true; with no
            // visible activity, or with the flag absent or false, the broadcast is only logged.
            if (ActivityTracker.getTopActivity() != null && loginFail) {
                showLoginExpiredDialog(ActivityTracker.getTopActivity());
            }
        }
    }

    private void showLoginExpiredDialog(Context context) {
        DialogManager.getInstance(null).showConfirmDialog(ActivityTracker.getTopActivity(),
                "账号登陆失效，请重新登陆", new LogoutClickListener(this, context));
    }

}
