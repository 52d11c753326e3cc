/*
 * Loads a numbered page through a fresh GuardedPageLoadTask, but only when the current session is
 * not a tourist session.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.account.SdkContext;

public class GuardedPageLoader {
    private AsyncTask<Integer, Integer, Boolean> loadTask;

    private String key;
    Page page;
    TouristAwareCallback callback;

    public GuardedPageLoader(String key, final TouristAwareCallback callback) {
        loadTask = new GuardedPageLoadTask(this);
        this.key = key;
        this.callback = callback;
    }

    public void loadPageIfAllowed(int currentPageNum) {
        // For a tourist session it returns before any Page or task is created, so the callback is
        // never called.
        if(SdkContext.getInstance().session.isTourist)
            return;
        page = new Page(currentPageNum);
        loadTask = new GuardedPageLoadTask(this);
        loadTask.execute();
    }
}
