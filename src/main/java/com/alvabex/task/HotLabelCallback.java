/*
 * Callback for HotLabelRequester that only logs: both errors and successful result maps are
 * written under the requester's tag. Tourist-forbidden handling comes from TouristAwareCallback.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class HotLabelCallback extends TouristAwareCallback {
    final HotLabelRequester owner;

    HotLabelCallback(HotLabelRequester hotLabelRequester, Context context) {
        super(context);
        owner = hotLabelRequester;
    }

    @Override

    public void onError(RespError respError) {
        AppLog.log(HotLabelRequester.TAG,"mRequestCallback NetRequestCallback onError: " + respError.toString());
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        AppLog.log(HotLabelRequester.TAG,"mRequestCallback NetRequestCallback onSuccess: " + map.toString());

    }
}
