/*
 * Worker for CollectCurrentPageLoader: in the background it hands the owner's current page and
 * callback to the list API's loadPage and returns true.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectCurrentPageTask extends AsyncTask<Integer, Integer, Boolean> {
    final CollectCurrentPageLoader owner;

    CollectCurrentPageTask(CollectCurrentPageLoader collectCurrentPageLoader) {
        super();
        owner = collectCurrentPageLoader;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getListApi().loadPage(owner.page, owner.callback);
        return Boolean.valueOf(true);
    }

}
