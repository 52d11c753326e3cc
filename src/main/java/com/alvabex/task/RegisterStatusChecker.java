/*
 * Asks whether a given key is registered, using one RegisterStatusTask built in the constructor
 * that reads key and callback from this object. checkRegisterStatus works once per instance,
 * because an AsyncTask executes only once.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.sdk.api.MobileBindListener;

public class RegisterStatusChecker {
    public static final String TAG = "QueryRegisterStatusTask";

    private AsyncTask<Integer, Integer, Boolean> checkTask;
    private Context context;
    String key;

    MobileBindListener callback;

    public RegisterStatusChecker(Context context, String key, final MobileBindListener callback) {
        checkTask = new RegisterStatusTask(this);
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    public void checkRegisterStatus() {
        checkTask.execute();
    }


}
