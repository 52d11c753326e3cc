package com.brividor;

import android.app.Application;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.DbManager;
import com.alvabex.util.ImageLoader;

/**
 * 应用启动时打开本地数据库, 初始化图片加载和SDK
 */
public class BrividorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DbManager.init(this);
        ImageLoader.init(this);
        AlvabexSdk.init(this);
    }
}
