/*
 * Adds or removes one praise, identified by praiseId, and reports to a PraiseListener. addPraise
 * and removePraise each start a new task, which reads praiseId and the matching callback from this
 * object. On success the callbacks notify listener.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class PraiseManager {
    public static final String TAG = "PraiseTask";
    private static final String PRAISE_KEY = "praise";
    private static final String PRID_KEY = "prid";

    private AsyncTask<Integer, Integer, Boolean> addTask;
    private  AsyncTask<Integer, Integer, Boolean> removeTask;
    private Context context;

    String praiseId;
    PraiseListener listener;
    TouristAwareCallback addCallback;
    TouristAwareCallback removeCallback;

    public PraiseManager(Context context, final PraiseListener listener, String praiseId) {
        addTask = new PraiseAddTask(this);
        removeTask = new PraiseRemoveTask(this);
        this.context = context;
        this.listener = listener;
        this.praiseId = praiseId;
        // Called last because both callbacks are built with this.context, which must already be
        // set.
        initCallbacks();
    }

    private void initCallbacks() {
        addCallback = new PraiseAddCallback(this, this.context);
        removeCallback = new PraiseRemoveCallback(this, this.context);
    }

    public void addPraise() {
        // A new task is made each time, because the task from the constructor or from a previous
        // call can execute only once.
        addTask = new PraiseAddTask(this);
        addTask.execute();
    }

    public void removePraise() {
        removeTask = new PraiseRemoveTask(this);
        removeTask.execute();
    }

    public interface PraiseListener {
        void onPraiseRemoved();
        void onPraiseAdded();
    }
}
