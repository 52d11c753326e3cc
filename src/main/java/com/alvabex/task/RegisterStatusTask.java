/*
 * Worker for RegisterStatusChecker that, on a background thread, calls the account API's
 * queryRegisterStatus with null, the owner's key and its MobileBindListener.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class RegisterStatusTask extends AsyncTask<Integer, Integer, Boolean> {
    final RegisterStatusChecker owner;

    RegisterStatusTask(RegisterStatusChecker registerStatusChecker) {
        super();
        owner = registerStatusChecker;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getAccountApi().queryRegisterStatus(null, owner.key, owner.callback);
        return true;
    }
}
