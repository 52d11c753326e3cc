/*
 * Runs collect-API searches by keyword and filter, 15 results per page, and reports to the
 * MobileBindListener given at construction.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.api.MobileBindListener;

public class GlobalSearcher {
    public static final String TAG = "GlobalSearchTask";

    private MobileBindListener callback;
    private String keyword;
    private Page page;
    private String filter;
    private SearchTask searchTask;

    public GlobalSearcher(Context context, MobileBindListener callback) {
        this.callback = callback;
    }

    public void search(String keyword, String filter, int currentPageNum) {
        this.keyword = keyword;
        this.page = new Page(currentPageNum);
        this.page.size = 15;
        this.filter = filter;
        // SearchTask reads keyword, filter and page from this object only when doInBackground
        // runs. A new task is made for each search, and a later call overwrites the values that a
        // still-pending task will read.
        this.searchTask = new SearchTask();
        this.searchTask.execute();
    }

    private class SearchTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Integer... integers) {
            AlvabexSdk.getClient().getCollectApi().search(keyword, filter, page, callback);
            return true;
        }
    }
}
