/*
 * Receives the follow result for ConcernTask2. On success it logs the map and calls
 * onFollowed(true); an error is only logged, so the caller hears nothing on failure.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class ConcernAddCallback extends TouristAwareCallback {
    final ConcernTask2 owner;

    ConcernAddCallback(ConcernTask2 concernTask, Context context) {
        super(context);
        owner = concernTask;
    }

    @Override
    public void onError(RespError respError) {
        AppLog.log(ConcernTask2.TAG, "addCallback NetRequestCallback onError: " + respError.toString());
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(ConcernTask2.TAG, "addCallback NetRequestCallback onSuccess: " + map.toString());
        owner.callback.onFollowed(true);
    }
}
