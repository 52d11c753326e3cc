/*
 * Handles the reply to SetPasswordSubmitTask's password reset and logs both outcomes under the
 * RegisterActivity tag. An error shows a failure toast and dismisses the loading popup so the user
 * can try again. A success shows the success toast and finishes SetPasswordActivity.
 */
package com.alvabex.activity;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.ToastUtils;
import com.brividor.R;

import java.util.Map;

class SetPasswordSubmitCallback extends TouristAwareCallback {

    final SetPasswordSubmitTask task;

    SetPasswordSubmitCallback(SetPasswordSubmitTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void onError(RespError error) {
        AppLog.log("RegisterActivity", "register NetRequestCallback onError: " + error);
        ToastUtils.showToast(task.activity, R.string.setpassword_result_faild, Toast.LENGTH_LONG);
        task.activity.loadingPopup.dismiss();
    }

    @Override
    public void onSuccess(Map<String, Object> values) {
        AppLog.log("RegisterActivity", "register NetRequestCallback onSuccess: " + values);
        ToastUtils.showToast(task.activity, R.string.setpassword_result_succes, Toast.LENGTH_LONG);
        // This path calls finish and does not dismiss loadingPopup itself.
        task.activity.finish();
    }

}
