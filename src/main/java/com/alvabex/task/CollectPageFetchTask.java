/*
 * Worker for CollectPageFetcher that passes the owner's page and callback to the collect API's
 * loadPage on a background thread.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectPageFetchTask extends AsyncTask<Integer, Integer, Boolean> {
    final CollectPageFetcher owner;

    CollectPageFetchTask(CollectPageFetcher collectPageFetcher) {
        super();
        owner = collectPageFetcher;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getCollectApi().loadPage(owner.page, owner.callback);
        return Boolean.valueOf(true);
    }
}
