/*
 * Handles the result of the captcha request started by the password check task, driving that
 * task's activity. Errors become a toast chosen by numeric code, shown through ToastUtils, then
 * are logged; the view then switches from the countdown back to the get-code control. Success
 * starts the activity's countdown and shows the checking tip.
 */
package com.alvabex.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.ToastUtils;
import com.brividor.R;

import java.util.Map;

class PasswordCheckCallback extends TouristAwareCallback {
    
    /**
     * Source of the activity whose views both callbacks change; it must be set before a result
     * arrives.
     */
    final PasswordCheckTask task;
    
    PasswordCheckCallback(PasswordCheckTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void onError(RespError msg) {
        String text = null;
        // Parsing fails with NumberFormatException for a non-numeric or null code, which skips the
        // toast and view reset below. Every code except 10101 and 10202 maps to the same message.
        switch (Integer.parseInt(msg.code)) {
            case 10000:
            case 10001:
            case 10003:
            case 10005:
            case 10006:
            case 10007:
                text = "验证码发送异常，请稍后再试";
                ToastUtils.showToast(task.activity, text, Toast.LENGTH_SHORT);
                break;
            case 10101:
                text = "验证码发送失败，请稍后再试";
                ToastUtils.showToast(task.activity, text, Toast.LENGTH_SHORT);
                break;
            case 10202:
                text = "账号已存在，请登录";
                ToastUtils.showToast(task.activity, text, Toast.LENGTH_SHORT);
                break;
            // 其他异常(未知错误)
            default:
                text = "验证码发送异常，请稍后再试";
                ToastUtils.showToast(task.activity, text, Toast.LENGTH_SHORT);
                break;
        }
        // Logged under the fixed tag "RegisterActivity" rather than a tag taken from the activity.
        AppLog.log("RegisterActivity", "sendCaptcha NetRequestCallback onError: " + msg);
        task.activity.checkingTips.setText(task.activity.getString(R.string.register_checking_tips_error));
        // Hiding the remaining-time view and showing the get-code view together put the screen
        // back into its request state.
        task.activity.leftTimeView.setVisibility(View.GONE);
        task.activity.getCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Map<String, Object> values) {
        task.activity.startCountdown();
        ToastUtils.showToast(task.activity, task.activity.getString(R.string.register_checking_tips), Toast.LENGTH_SHORT);
        AppLog.log("RegisterActivity", "sendCaptcha NetRequestCallback onSuccess: " + values);
    }
}
