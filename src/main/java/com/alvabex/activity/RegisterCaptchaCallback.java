/*
 * Turns the SMS captcha response for registration into UI changes on the owning task's activity.
 * An error picks a toast by numeric code, logs it, sets the error tip and swaps the remaining-time
 * view for the get-code view. Success starts the countdown and shows the checking tip, so the
 * countdown runs only after the server accepts the request.
 */
package com.alvabex.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.brividor.R;

import java.util.Map;

/**
 * 获取注册验证码(短信)回调
 */
class RegisterCaptchaCallback extends TouristAwareCallback {
    
    /**
     * Task that supplies the activity; both callbacks dereference owner.activity, so it must be
     * set when a result comes back.
     */
    final VerifyCodeTask owner;
    
    RegisterCaptchaCallback(VerifyCodeTask task, Context c) {
        super(c);
        owner = task;
    }
    
    @Override
    public void onError(RespError error) {
        String text = null;
        // A code that cannot be parsed as an int throws here, before any toast or view change.
        // Codes 10000 to 10007 share the default message; only 10101 and 10202 differ.
        switch (Integer.parseInt(error.code)) {
            case 10000:
            case 10001:
            case 10003:
            case 10005:
            case 10006:
            case 10007:
                text = "验证码发送异常，请稍后再试";
                Toast.makeText(owner.activity, text, Toast.LENGTH_SHORT).show();
                break;
            case 10101:
                text = "验证码发送失败，请稍后再试";
                Toast.makeText(owner.activity, text, Toast.LENGTH_SHORT).show();
                break;
            case 10202:
                text = "账号已存在，请登录";
                Toast.makeText(owner.activity, text, Toast.LENGTH_SHORT).show();
                break;
            // 其他异常(未知错误)
            default:
                text = "验证码发送异常，请稍后再试";
                Toast.makeText(owner.activity, text, Toast.LENGTH_SHORT).show();
                break;
        }
        AppLog.log("RegisterActivity", "sendCaptcha NetRequestCallback onError: " + error);
        // Set the error tip first, then put the controls back, so the user can request a code
        // again.
        owner.activity.checkingTips.setText(owner.activity.getString(R.string.register_checking_tips_error));
        owner.activity.leftTimeView.setVisibility(View.GONE);
        owner.activity.getCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Map<String, Object> values) {
        owner.activity.startCountdown();
        Toast.makeText(owner.activity, owner.activity.getString(R.string.register_checking_tips), Toast.LENGTH_SHORT).show();
        AppLog.log("RegisterActivity", "sendCaptcha NetRequestCallback onSuccess: " + values);
    }
}
