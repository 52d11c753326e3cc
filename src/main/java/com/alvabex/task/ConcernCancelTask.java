/*
 * Background step of ConcernTask2.unfollow: calls cancelConcern with the owner's uid and
 * cancelCallback. The returned Boolean is always true and carries no result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ConcernCancelTask extends AsyncTask<Integer, Integer, Boolean> {
    final ConcernTask2 owner;

    ConcernCancelTask(ConcernTask2 concernTask) {
        super();
        owner = concernTask;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getFriendService().cancelConcern(owner.uid, owner.cancelCallback);
        return Boolean.valueOf(true);
    }
}
