/*
 * Worker for AccountInfoLoader: on a background thread it asks the SDK client for account info,
 * passes along the owner's callback, and always returns true.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class AccountInfoTask extends AsyncTask<Integer, Integer, Boolean> {
    final AccountInfoLoader owner;

    AccountInfoTask(AccountInfoLoader accountInfoLoader) {
        super();
        owner = accountInfoLoader;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().requestAccountInfo(owner.callback);

        return Boolean.valueOf(true);
    }
}
