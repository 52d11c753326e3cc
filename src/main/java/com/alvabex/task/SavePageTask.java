/*
 * Worker for ConcernHelper that, off the main thread, passes the owner's page and param to the
 * photo API's savePage with no callback, then returns true.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class SavePageTask extends AsyncTask<Integer, Integer, Boolean> {
    final ConcernHelper owner;

    SavePageTask(ConcernHelper concernHelper1) {
        super();
        owner = concernHelper1;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getPhotoApi().savePage(owner.page, owner.param);
        return Boolean.valueOf(true);
    }
}
