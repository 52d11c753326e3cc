/*
 * Holds the phone number, new password and captcha for one password reset from
 * SetPasswordActivity. In the background it passes them to the account client's resetPassword,
 * together with a SetPasswordSubmitCallback built in the constructor.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class SetPasswordSubmitTask extends AsyncTask<Integer, Integer, Boolean> {
    
    final SetPasswordActivity activity;
    
    final String phone;
    final String password;
    final String captcha;
    TouristAwareCallback callback;

    SetPasswordSubmitTask(SetPasswordActivity activity, String phone, String password, String captcha) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.captcha = captcha;
        this.callback = new SetPasswordSubmitCallback(this, activity);
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        AlvabexSdk.getClient().getAccount().resetPassword(phone, password, captcha, callback);
        // It always returns true; the real outcome reaches only the callback.
        return true;
    }
}
