/*
 * Runs the phone check for SetPasswordActivity in an AsyncTask. It reads the trimmed number from
 * nameView and calls checkPhone with a PasswordCheckCallback that reports back to the activity.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class PasswordCheckTask extends AsyncTask<Integer, Integer, Integer> {

    final SetPasswordActivity activity;
    TouristAwareCallback callback;
    
    PasswordCheckTask(SetPasswordActivity activity) {
        this.activity = activity;
        this.callback = new PasswordCheckCallback(this,activity);
        
    }
    
    @Override
    protected Integer doInBackground(Integer... values) {
        String phone = activity.nameView.getText().toString().trim();
        AlvabexSdk.getClient().getAccount().checkPhone(phone, callback);
        // The result is always null; success or failure arrives only through the callback.
        return null;
    }
}
