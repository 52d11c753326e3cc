/*
 * Runs the phone check for BindPhoneActivity in an AsyncTask. It reads the trimmed phone number
 * from accountText and passes it to the account client's checkPhone, together with a
 * BindPhoneCaptchaCallback that reports back to the activity.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class BindPhoneCheckTask extends AsyncTask<Integer, Integer, Integer> {

    final BindPhoneActivity activity;
    TouristAwareCallback callback;
    
    BindPhoneCheckTask(BindPhoneActivity activity) {
        this.activity = activity;
        this.callback = new BindPhoneCaptchaCallback(this, activity);
    }
    
    @Override
    protected Integer doInBackground(Integer... values) {
        String phone = activity.accountText.getText().toString().trim();
        AlvabexSdk.getClient().getAccount().checkPhone(phone, callback);
        // It returns null because the outcome is delivered only through the callback.
        return null;
    }
}
