/*
 * Worker for PraiseManager.removePraise that sends the owner's praiseId and removeCallback to the
 * photo API's removePraise on a background thread.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class PraiseRemoveTask extends AsyncTask<Integer, Integer, Boolean> {
    final PraiseManager owner;

    PraiseRemoveTask(PraiseManager praiseManager) {
        super();
        owner = praiseManager;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getPhotoApi().removePraise(owner.praiseId, owner.removeCallback);
        return Boolean.valueOf(true);
    }
}
