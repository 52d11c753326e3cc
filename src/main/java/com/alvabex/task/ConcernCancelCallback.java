/*
 * Receives the unfollow result for ConcernTask2. On success it logs the map and calls
 * onUnfollowed(true); an error is only logged, so the caller hears nothing on failure.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class ConcernCancelCallback extends TouristAwareCallback {
    final ConcernTask2 owner;

    ConcernCancelCallback(ConcernTask2 concernTask, Context context) {
        super(context);
        owner = concernTask;
    }

    @Override
    public void onError(RespError respError) {
        AppLog.log(ConcernTask2.TAG, "cancelCallback NetRequestCallback onError: " + respError.toString());
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(ConcernTask2.TAG, "cancelCallback NetRequestCallback onSuccess: " + map.toString());
        // Passes true unconditionally; the map content is not inspected.
        owner.callback.onUnfollowed(true);
    }
}
