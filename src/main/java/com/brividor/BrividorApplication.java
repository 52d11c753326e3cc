/*
 * Sets up services for the whole process once at start: the local database, the image loader, a
 * LoginBroadcast receiver on the local broadcast bus for the SDK's login-success and need-login
 * actions, and then the SDK itself.
 */
package com.brividor;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alvabex.receiver.LoginBroadcast;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.SdkConstants;
import com.alvabex.util.DbManager;
import com.alvabex.util.ImageLoader;

/**
 * 应用启动时打开本地数据库, 初始化图片加载和SDK, 接收SDK的登录状态广播(本地广播)
 */
public class BrividorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DbManager.init(this);
        ImageLoader.init(this);
        IntentFilter filter = new IntentFilter(SdkConstants.ACTION_LOGIN_SUCCESS);
        filter.addAction(SdkConstants.ACTION_NEED_LOGIN);
        // The receiver is registered before AlvabexSdk.init, so login broadcasts the SDK sends
        // while it starts up are caught.
        LocalBroadcastManager.getInstance(this).registerReceiver(new LoginBroadcast(), filter);
        AlvabexSdk.init(this);
    }
}
