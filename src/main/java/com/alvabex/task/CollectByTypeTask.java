/*
 * Worker for CollectPageStarter: on a background thread it reads the owner's key, page and
 * callback as they are at that moment and passes them to the list API's loadPageByType.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectByTypeTask extends AsyncTask<Integer, Integer, Boolean> {
    final CollectPageStarter owner;

    CollectByTypeTask(CollectPageStarter collectPageStarter) {
        super();
        owner = collectPageStarter;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getListApi().loadPageByType(owner.key, owner.page, owner.callback);
        return Boolean.valueOf(true);
    }

}
