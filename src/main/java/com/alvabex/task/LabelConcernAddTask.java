/*
 * Background step of ConcernTask.start: passes the owner's type, name and addCallback to
 * addConcernLabel. The returned Boolean is always true and carries no result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class LabelConcernAddTask extends AsyncTask<Integer, Integer, Boolean> {
    final ConcernTask owner;

    LabelConcernAddTask(ConcernTask concernTask) {
        super();
        owner = concernTask;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getLabelApi().addConcernLabel(owner.type, owner.name, owner.addCallback);
        return Boolean.valueOf(true);
    }
}
