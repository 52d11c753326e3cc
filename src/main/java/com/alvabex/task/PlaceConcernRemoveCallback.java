/*
 * Receives the remove result for ConcernHelper. On success it logs the map and calls the
 * listener's onConcernRemoved; an error is only logged and the listener is not told.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class PlaceConcernRemoveCallback extends TouristAwareCallback {
    final ConcernHelper owner;

    PlaceConcernRemoveCallback(ConcernHelper concernHelper, Context context) {
        super(context);
        owner = concernHelper;
    }

    @Override
    public void onError(RespError respError) {
        AppLog.log(ConcernHelper.TAG, "removeCallback NetRequestCallback onError: " + respError.toString());
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(ConcernHelper.TAG, "removeCallback NetRequestCallback onSuccess: " + map.toString());
        // Any success response counts; the map is only logged.
        owner.listener.onConcernRemoved();
    }
}
