/*
 * Gives every MobileBindListener method an empty body, so subclasses such as LoginHandler override
 * only the events they handle.
 */
package com.alvabex.sdk.core;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

import java.util.Map;

/**
 * No-op implementation of MobileBindListener
 *
 */
public class EmptyCallback implements MobileBindListener {
    @Override
    public void onSuccess(Map<String, Object> data) {}

    @Override
    public void onError(RespError errorData) {}

    @Override
    public void onTouristForbiddenOperation() {}

}
