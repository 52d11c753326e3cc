/*
 * Wraps one AddressRankingLoadTask created in the constructor. start() executes it, so each loader
 * can start only once, since an AsyncTask runs a single time.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 用户去过的地点排行（base_go_address_ranking），结果交给调用方的回调。
 */
public class AddressRankingLoader {
    public static final String TAG = "AddressRankingTask";

    private AsyncTask<Integer, Integer, Boolean> loadTask;
    private Context context;

    /**
     * Read by the task on its background thread.
     */
    String uid;
    TouristAwareCallback callback;

    public AddressRankingLoader(Context context, String uid, TouristAwareCallback callback) {
        loadTask = new AddressRankingLoadTask(this);
        this.context = context;
        this.uid = uid;
        this.callback = callback;
    }

    public void start() {
        loadTask.execute();
    }
}
