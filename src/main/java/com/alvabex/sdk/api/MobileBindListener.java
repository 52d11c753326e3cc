/*
 * Callback with separate outcomes for a result map, an error, and an optional tourist-blocked
 * case.
 */
package com.alvabex.sdk.api;

import com.alvabex.sdk.account.RespError;

import java.util.Map;

/**
 * 请求结果回调
 */
public interface MobileBindListener extends ApiCallback {

    void onSuccess(Map<String, Object> result);

    void onError(RespError error);

    /**
     * 游客不允许的操作, 请求未发出
     */
    default void onTouristForbiddenOperation() {
    }
}
