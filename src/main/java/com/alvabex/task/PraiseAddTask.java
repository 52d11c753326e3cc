/*
 * Worker for PraiseManager.addPraise that sends the owner's praiseId and addCallback to the photo
 * API's addPraise on a background thread.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class PraiseAddTask extends AsyncTask<Integer, Integer, Boolean> {
    final PraiseManager owner;

    PraiseAddTask(PraiseManager praiseManager) {
        super();
        owner = praiseManager;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getPhotoApi().addPraise(owner.praiseId, owner.addCallback);
        return Boolean.valueOf(true);
    }
}
