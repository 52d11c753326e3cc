/*
 * Receives the follow-label result for ConcernTask. On success it logs the map and calls the
 * listener's onConcernAdded; an error is only logged and the listener is not told.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class LabelConcernAddCallback extends TouristAwareCallback {
    final ConcernTask owner;

    LabelConcernAddCallback(ConcernTask concernTask, Context context) {
        super(context);
        owner = concernTask;
    }

    @Override
    public void onError(RespError respError) {
        AppLog.log(ConcernTask.TAG, "addCallback NetRequestCallback onError: " + respError.toString());
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(ConcernTask.TAG, "addCallback NetRequestCallback onSuccess: " + map.toString());
        // The map content is not checked before reporting.
        owner.listener.onConcernAdded();
    }
}
