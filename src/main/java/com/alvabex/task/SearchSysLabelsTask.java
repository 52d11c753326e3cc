/*
 * Searches system labels by keyword and page number, sending results to the MobileBindListener
 * given at construction. Each search call stores the keyword and a new Page in fields, then runs a
 * fresh inner AsyncTask that reads those fields on its worker thread.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.api.MobileBindListener;

public class SearchSysLabelsTask {
	public static final String TASK_NAME = "SearchSysLabelsTask";

	private SearchSysLabelsAsyncTask asyncTask;
	private MobileBindListener service;

	private String keyword;
	private Page page;

	public SearchSysLabelsTask(Context context, MobileBindListener service) {
		super();
		this.service = service;
	}

	public void search(String keyword, int pageNo) {
		this.keyword = keyword;
		this.page = new Page(pageNo);
		// A new AsyncTask per search is needed because a finished AsyncTask cannot be executed
		// again.
		asyncTask = new SearchSysLabelsAsyncTask();
		asyncTask.execute();
	}

	private class SearchSysLabelsAsyncTask extends
			AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			return searchSysLabels(params);
		}

		protected Boolean searchSysLabels(Integer... params) {
			AlvabexSdk.getClient().getUserService().searchSysLabels(keyword, page, service);
			return (true);
		}
	}
}
