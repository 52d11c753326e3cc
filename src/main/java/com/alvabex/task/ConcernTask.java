/*
 * Follows or unfollows one label given by type and name. start() runs a new LabelConcernAddTask
 * and cancel() a new LabelConcernCancelTask, each reading type, name and the matching callback
 * from this object. The callbacks are built once in the constructor and shared by every run;
 * LabelConcernAddCallback calls onConcernAdded on success.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 关注 / 取消关注一个标签（photo_add_concern_label / photo_cancel_concern_label），成功后回调 ConcernListener。
 */
public class ConcernTask {
    public static final String TAG = "ConcernLabelTask";

    private AsyncTask<Integer, Integer, Boolean> addTask;
    private AsyncTask<Integer, Integer, Boolean> cancelTask;
    private Context context;

    String type;
    String name;
    ConcernListener listener;
    TouristAwareCallback addCallback;
    TouristAwareCallback cancelCallback;

    public ConcernTask(Context context, String type, String name, ConcernListener listener) {
        addTask = new LabelConcernAddTask(this);
        cancelTask = new LabelConcernCancelTask(this);
        this.context = context;
        this.type = type;
        this.name = name;
        this.listener = listener;
        initCallbacks();
    }

    private void initCallbacks() {
        addCallback = new LabelConcernAddCallback(this, this.context);
        cancelCallback = new LabelConcernCancelCallback(this, this.context);
    }

    /** 关注 */
    public void start() {
        // A fresh task is built per call because an AsyncTask can execute only once; this lets
        // start() be repeated.
        addTask = new LabelConcernAddTask(this);
        addTask.execute();
    }

    /** 取消关注 */
    public void cancel() {
        cancelTask = new LabelConcernCancelTask(this);
        cancelTask.execute();
    }

    public interface ConcernListener {
        void onConcernAdded();
        void onConcernRemoved();
    }
}
