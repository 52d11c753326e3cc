/*
 * Handles the add-praise response for PraiseManager. Errors are only logged. A success inserts the
 * Praise found under "praise" in the result map through the praise DAO, then calls the owner's
 * listener.onPraiseRemoved().
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.Praise;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;

import java.util.Map;

class PraiseAddCallback extends TouristAwareCallback {
    final PraiseManager owner;

    PraiseAddCallback(PraiseManager praiseManager, Context context) {
        super(context);
        owner = praiseManager;
    }

    @Override
    public void onError(RespError respError) {
        AppLog.log(PraiseManager.TAG,"addCallback NetRequestCallback onError: " + respError.toString());
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(PraiseManager.TAG,"addCallback NetRequestCallback onSuccess: " + map.toString());
        // The cast throws ClassCastException if the entry is not a Praise; a missing entry is
        // passed to insert as null.
        Praise myPraise = (Praise) map.get("praise");
        DbManager.getInstance().getPraiseDao().insert(myPraise);
        owner.listener.onPraiseRemoved();
    }
}
