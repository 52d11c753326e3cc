/*
 * Follows or unfollows one user by uid. follow() runs a new ConcernAddTask and unfollow() a new
 * ConcernCancelTask, which pass uid and the matching callback to the friend service. Both
 * callbacks are built once and report only success, as onFollowed(true) or onUnfollowed(true).
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 关注 / 取消关注一个用户（base_add_concern / base_cancel_concern），成功后回调 ConcernCallback。
 */
public class ConcernTask2 {
    public static final String TAG = "ConcernTask";

    private AsyncTask<Integer, Integer, Boolean> addTask;
    private AsyncTask<Integer, Integer, Boolean> cancelTask;
    private Context context;

    String uid;
    ConcernCallback callback;
    TouristAwareCallback addCallback;
    TouristAwareCallback cancelCallback;

    public ConcernTask2(Context context, String uid, ConcernCallback callback) {
        addTask = new ConcernAddTask(this);
        cancelTask = new ConcernCancelTask(this);
        this.context = context;
        this.uid = uid;
        this.callback = callback;
        initCallbacks();
    }

    private void initCallbacks() {
        addCallback = new ConcernAddCallback(this, this.context);
        cancelCallback = new ConcernCancelCallback(this, this.context);
    }

    public void follow() {
        // Built anew on each call because an AsyncTask executes only once; the constructor's
        // instance is never run.
        addTask = new ConcernAddTask(this);
        addTask.execute();
    }

    public void unfollow() {
        cancelTask = new ConcernCancelTask(this);
        cancelTask.execute();
    }

    public interface ConcernCallback {
        void onFollowed(boolean success);
        void onUnfollowed(boolean success);
    }
}
