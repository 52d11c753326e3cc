/*
 * Background task that reloads the NewB view's current page. Each run creates a new
 * CollectCurrentPageLoader that reports to the view's requestCallback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.task.CollectCurrentPageLoader;

class NewBLoadTask extends AsyncTask<Integer, Void, Boolean> {
    final NewBView newBView;

    NewBLoadTask(NewBView newBView) {
        this.newBView = newBView;
    }

    @Override
    protected Boolean doInBackground(final Integer... params) {
        CollectCurrentPageLoader loader = new CollectCurrentPageLoader(newBView.getContext(), newBView.requestCallback);
        loader.reloadPage(newBView.page);
        return true;
    }
}
