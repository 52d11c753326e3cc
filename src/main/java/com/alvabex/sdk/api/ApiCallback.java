package com.alvabex.sdk.api;

/**
 * 接口请求的回调参数类型; 回调的方法见 {@link MobileBindListener}
 */
public interface ApiCallback {
}
