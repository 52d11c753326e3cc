/*
 * Handles the reply to the request StartActivity makes at launch. A success finishes the start
 * screen and opens MainActivity with the login check flag false; an error opens the login screen
 * and then finishes.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;

import java.util.Map;

class StartCallback extends TouristAwareCallback {

    final StartActivity activity;

    StartCallback(StartActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> values) {
        AppLog.log("StartActivity", "values : " + values);
        // Note the order: on success finish comes before the next screen is started, while onError
        // starts login first and finishes afterwards.
        activity.finish();
        MainActivity.startWithLoginCheck(activity, false);
    }

    @Override
    public void onError(RespError error) {
        AppLog.log("StartActivity", "msg : " + error);
        LoginActivity.start2(activity);
        activity.finish();
    }
}
