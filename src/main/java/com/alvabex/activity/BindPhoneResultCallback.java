/*
 * Receives the outcome of binding a phone number for BindPhoneActivity. Every path dismisses the
 * activity's loading popup when one exists. A tourist refusal or an error logs the problem and
 * shows a failure toast. A success with a result saves the activity's phone number, opens
 * SetPasswordActivity when setPassword is set, and finishes the activity.
 */
package com.alvabex.activity;

import android.util.Log;
import android.widget.Toast;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.util.ThirdPartyPrefs;

import java.util.Map;

class BindPhoneResultCallback implements MobileBindListener {
    
    final BindPhoneActivity activity;
    
    BindPhoneResultCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouristForbiddenOperation() {
        Log.e(activity.tag, "BindMobileTask:onTouristForbiddenOperation");
        Toast.makeText(activity, "绑定手机号码失败", Toast.LENGTH_SHORT).show();
        if(activity.loadingPopup != null)
            activity.loadingPopup.dismiss();
    }
    
    @Override
    public void onSuccess(Map<String, Object> values) {
        // The popup is dismissed before values is checked, so a null result clears it but leaves
        // the activity open and shows no toast.
        if(activity.loadingPopup != null)
            activity.loadingPopup.dismiss();
        if (values != null) {
            Toast.makeText(activity, "绑定手机号码成功", Toast.LENGTH_SHORT).show();
            // 保存已绑定手机号码
            ThirdPartyPrefs.savePhoneNumber(activity, activity.phone);
            // 跳转到设置密码页面
            if(activity.setPassword)
                SetPasswordActivity.start(activity, activity.phone);
            // The activity finishes whether or not SetPasswordActivity was started.
            activity.finish();
        }
    }

    @Override
    public void onError(RespError error) {
        Log.e(activity.tag, "error:" + error.message);
        Toast.makeText(activity, "绑定手机号码失败", Toast.LENGTH_SHORT).show();
        if(activity.loadingPopup != null)
            activity.loadingPopup.dismiss();
    }
    
}
