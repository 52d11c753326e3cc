/*
 * Holds the phone number, password and captcha for one registration attempt from RegisterActivity.
 * In the background it passes them to the client's register call, together with a RegisterCallback
 * built in the constructor.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class RegisterTask extends AsyncTask<Integer, Integer, Boolean> {
    
    final RegisterActivity activity;

    final String phone;
    final String password;
    final String captcha;
    TouristAwareCallback callback;
    
    RegisterTask(RegisterActivity activity, String phone, String password, String captcha) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.captcha = captcha;
        this.callback = new RegisterCallback(this,activity);
    }

    @Override
    protected Boolean doInBackground(Integer... values) {
        AlvabexSdk.getClient().register(phone, password, captcha, callback);
        // It always returns true; whether registration worked is reported only to the callback.
        return true;
    }
}
