/*
 * Fetches a numbered page from the collect API. loadPage stores a new Page for the number and
 * starts a fresh CollectPageFetchTask, which reads that page and the callback from this object, so
 * loadPage may be called repeatedly.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;

public class CollectPageFetcher {
    public static final String TAG = "CollectTask";

    private AsyncTask<Integer, Integer, Boolean> loadTask;
    private Context context;
    private String key;

    Page page;
    TouristAwareCallback callback;

    public CollectPageFetcher(Context context, TouristAwareCallback callback) {
        loadTask = new CollectPageFetchTask(this);
        this.context = context;
        this.callback = callback;
    }

    public void loadPage(int currentPageNum) {
        page = new Page(currentPageNum);
        loadTask = new CollectPageFetchTask(this);
        loadTask.execute();
    }

}
