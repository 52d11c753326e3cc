/*
 * Entry point for the SDK: loading the class runs SdkInitializer once, init hands a context to
 * SdkContext under the class lock, and getClient returns the ApiProvider held by SdkContext.
 */
package com.alvabex.sdk;

import android.content.Context;

import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.ApiProvider;
import com.alvabex.sdk.util.SdkInitializer;

/**
 * SDK入口
 */
public abstract class AlvabexSdk {
    static {
        SdkInitializer.initialize();
    }

    /**
     * 初始化SDK
     *
     * @param context 任意Context
     */
    public static synchronized void init(Context context) {
        SdkContext.init(context);
    }

    /**
     * 获取Client
     */
    public static ApiProvider getClient() {
        return SdkContext.getService();
    }

}
