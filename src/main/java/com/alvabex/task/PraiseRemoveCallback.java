/*
 * Handles the remove-praise response for PraiseManager. Errors are only logged. On success it logs
 * the map, reads the "prid" entry and calls the owner's listener.onPraiseAdded().
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class PraiseRemoveCallback extends TouristAwareCallback {
    final PraiseManager owner;

    PraiseRemoveCallback(PraiseManager praiseManager, Context context) {
        super(context);
        owner = praiseManager;
    }

    @Override
    public void onError(RespError respError) {
        AppLog.log(PraiseManager.TAG,"removeCallback NetRequestCallback onError: " + respError.toString());
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(PraiseManager.TAG,"removeCallback NetRequestCallback onSuccess: " + map.toString());
        // This cast throws ClassCastException if "prid" does not hold a String.
        String removePraiseId = (String) map.get("prid");
        owner.listener.onPraiseAdded();
    }
}
