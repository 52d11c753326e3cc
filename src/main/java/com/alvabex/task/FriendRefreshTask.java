/*
 * Single-use AsyncTask that passes uid and a UserInfoCallback, built from the context, to
 * requestCollect. start() is execute(), so each instance can start only once, and the outcome is
 * handled by the callback.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.UserInfoCallback;

/**
 * 发布或删除照片后重新取一次自己的用户信息（base_get_user_info），存入本地库。
 */
public class FriendRefreshTask extends AsyncTask<Integer, Integer, Boolean> {
    public static final String TAG = "FriendRefreshTask";

    private String uid;
    private TouristAwareCallback callback;

    public FriendRefreshTask(Context context, String uid) {
        this.uid = uid;
        this.callback = new UserInfoCallback(context);
    }

    public void start() {
        execute();
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getUserService().requestCollect(uid, callback);
        return Boolean.valueOf(true);
    }
}
