/*
 * Handles the server reply to RegisterTask's registration request for RegisterActivity. Both
 * outcomes log the reply and dismiss the activity's loading popup. An error becomes a toast chosen
 * by its numeric code, and a success opens EditRegisterInfoActivity.
 */
package com.alvabex.activity;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;

import java.util.Map;

/**
 * 注册帐号回调
 */
class RegisterCallback extends TouristAwareCallback {
    
    final RegisterTask task;
    
    RegisterCallback(RegisterTask task, Context context) {
        super(context);
        this.task = task;
    }
    
    @Override
    public void onError(RespError error) {
        // The error is logged before the code is parsed, so it is recorded even when the code is
        // not numeric and parsing throws.
        AppLog.log("RegisterActivity", "register NetRequestCallback onError: " + error);
        String text = null;
        switch (Integer.parseInt(error.code)) {
            // These six codes share the generic registration-error message, which is the same text
            // the default branch uses.
            case 10000:
            case 10001:
            case 10003:
            case 10005:
            case 10006:
            case 10007:
                text = "注册异常，请稍后再试";
                Toast.makeText(task.activity, text, Toast.LENGTH_SHORT).show();
                break;

            // 10102 means a wrong captcha, 10202 a phone number that is already registered, and
            // 10203 and 10205 a failure while creating or registering the account.
            case 10102:
                text = "验证码不正确";
                Toast.makeText(task.activity, text, Toast.LENGTH_SHORT).show();
                break;
            case 10202:
                text = "该手机号已注册";
                Toast.makeText(task.activity, text, Toast.LENGTH_SHORT).show();
                break;
            case 10203:
                text = "账号创建异常，请稍后再试";
                Toast.makeText(task.activity, text, Toast.LENGTH_SHORT).show();
                break;
            case 10205:
                text = "账号注册失败，请稍后再试";
                Toast.makeText(task.activity, text, Toast.LENGTH_SHORT).show();
                break;
            default:
                text = "注册异常，请稍后再试";
                Toast.makeText(task.activity, text, Toast.LENGTH_SHORT).show();
                break;
        }
        // The popup is dismissed after every branch, so the user can retry.
        task.activity.loadingPopup.dismiss();
    }
    
    @Override
    public void onSuccess(Map<String, Object> values) {
        AppLog.log("RegisterActivity", "register NetRequestCallback onSuccess: " + values);
        task.activity.loadingPopup.dismiss();
        // RegisterActivity is not finished here, so it stays below the new screen.
        EditRegisterInfoActivity.start(task.activity);
    }
}
