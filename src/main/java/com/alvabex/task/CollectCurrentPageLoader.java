/*
 * Loads a page from the list API through CollectCurrentPageTask. The page is either a new Page
 * built from a page number or a Page the caller supplies. Each call stores the page on this object
 * and starts a fresh task, because an AsyncTask runs only once. The task reads page and callback
 * from here when it runs.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;

public class CollectCurrentPageLoader {
    public static final String TAG = "CollectTask";

    private AsyncTask<Integer, Integer, Boolean> loadTask;
    private Context context;

    Page page;
    TouristAwareCallback callback;

    public CollectCurrentPageLoader(Context context, final TouristAwareCallback callback) {
        loadTask = new CollectCurrentPageTask(this);
        this.context = context;
        this.callback = callback;
    }

    public void loadPage(int currentPageNum) {
        page = new Page(currentPageNum);
        loadTask = new CollectCurrentPageTask(this);
        loadTask.execute();
    }

    public void reloadPage(Page page) {
        this.page = page;
        loadTask = new CollectCurrentPageTask(this);
        loadTask.execute();
    }

}
