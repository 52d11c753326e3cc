/*
 * Worker for GuardedPageLoader that calls the client's fetchPage with the owner's page and
 * callback, passing null for the first two arguments.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class GuardedPageLoadTask extends AsyncTask<Integer, Integer, Boolean> {
    final GuardedPageLoader owner;

    GuardedPageLoadTask(GuardedPageLoader guardedPageLoader) {
        super();
        owner = guardedPageLoader;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().fetchPage(null, null, owner.page, owner.callback);
        return Boolean.valueOf(true);
    }

}
