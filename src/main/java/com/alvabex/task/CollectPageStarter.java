/*
 * Loads numbered pages of the list API by type, for the fixed key given at construction, through
 * CollectByTypeTask.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;

public class CollectPageStarter {
    public static final String TAG = "CollectTask";

    private AsyncTask<Integer, Integer, Boolean> loadTask;
    private Context context;

    String key;
    Page page;
    TouristAwareCallback callback;

    public CollectPageStarter(Context context, String key, final TouristAwareCallback callback) {
        loadTask = new CollectByTypeTask(this);
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    public void loadPage(int currentPageNum) {
        page = new Page(currentPageNum);
        // On the first call the task from the constructor is still PENDING and is used. After that
        // its status is RUNNING or FINISHED, so a new one replaces it, because an AsyncTask
        // executes only once.
        if (loadTask.getStatus() != AsyncTask.Status.PENDING) {
            loadTask = new CollectByTypeTask(this);
        }
        loadTask.execute();
    }

}
