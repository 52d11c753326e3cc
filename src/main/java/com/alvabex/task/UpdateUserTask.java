/*
 * Wraps one UpdateUserAsyncTask, created in the constructor, which reads user and callback from
 * this object. start() executes it, so each instance starts only once.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.User;

/**
 * 提交用户资料（base_set_user_info），结果交给调用方的回调。
 */
public class UpdateUserTask {
    public static final String TAG = "UpdateUserTask";

    private AsyncTask<Integer, Integer, Boolean> task;
    private Context context;

    /**
     * The task may replace its icon with the uploaded URL.
     */
    User user;
    TouristAwareCallback callback;

    public UpdateUserTask(Context context, User user, TouristAwareCallback callback) {
        task = new UpdateUserAsyncTask(this);
        this.context = context;
        this.user = user;
        this.callback = callback;
    }

    public void start() {
        task.execute();
    }
}
