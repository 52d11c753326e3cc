/*
 * Wraps one DeleteRecordTask, created in the constructor and given this object, which holds
 * recordId and the callback. start() executes it, so each instance starts only once.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 删除一条收藏记录（photo_delete_collect），结果交给调用方的回调。
 */
public class RecordDeleter {
    public static final String TAG = "DeleteRecordTask";

    private AsyncTask<Integer, Integer, Boolean> task;
    private Context context;

    String recordId;
    TouristAwareCallback callback;

    public RecordDeleter(Context context, String recordId, TouristAwareCallback callback) {
        task = new DeleteRecordTask(this);
        this.context = context;
        this.recordId = recordId;
        this.callback = callback;
    }

    public void start() {
        task.execute();
    }
}
