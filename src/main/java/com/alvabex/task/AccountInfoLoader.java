/*
 * Holds a MobileBindListener and, when loadAccountInfo is called, runs an AccountInfoTask that
 * passes that listener to the client's account-info request.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.api.MobileBindListener;

public class AccountInfoLoader {
    public static final String TAG = "MyAccountInfoTask";

    private AsyncTask<Integer, Integer, Boolean> loadTask;

    MobileBindListener callback;

    public AccountInfoLoader(final MobileBindListener callback) {
        loadTask = new AccountInfoTask(this);
        this.callback = callback;
    }

    public void loadAccountInfo() {
        // The task built in the constructor is reused, and an AsyncTask executes only once, so a
        // second call throws IllegalStateException.
        loadTask.execute();
    }

}
