/*
 * Worker for CollectPageLoader that sends the owner's key, current page and callback to the
 * collect API's loadPageByKey on a background thread.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectPageLoadTask extends AsyncTask<Integer, Integer, Boolean> {
    final CollectPageLoader owner;

    CollectPageLoadTask(CollectPageLoader collectPageLoader) {
        super();
        owner = collectPageLoader;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getCollectApi().loadPageByKey(owner.key, owner.page, owner.callback);
        return Boolean.valueOf(true);
    }

}
