/*
 * Background step of ConcernTask.cancel: passes the owner's type, name and cancelCallback to
 * cancelConcernLabel. The returned Boolean is always true and carries no result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class LabelConcernCancelTask extends AsyncTask<Integer, Integer, Boolean> {
    final ConcernTask owner;

    LabelConcernCancelTask(ConcernTask concernTask) {
        super();
        owner = concernTask;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getLabelApi().cancelConcernLabel(owner.type, owner.name, owner.cancelCallback);
        return Boolean.valueOf(true);
    }
}
