/*
 * Background step of ConcernTask2.follow: calls addConcern with the owner's uid and addCallback.
 * The returned Boolean is always true and carries no result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ConcernAddTask extends AsyncTask<Integer, Integer, Boolean> {
    final ConcernTask2 owner;

    ConcernAddTask(ConcernTask2 concernTask) {
        super();
        owner = concernTask;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getFriendService().addConcern(owner.uid, owner.addCallback);
        return Boolean.valueOf(true);
    }
}
