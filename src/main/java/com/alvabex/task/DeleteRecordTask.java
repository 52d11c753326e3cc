/*
 * Worker for RecordDeleter that, on a background thread, asks the collect API to delete the
 * owner's recordId and report the result to the owner's callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class DeleteRecordTask extends AsyncTask<Integer, Integer, Boolean> {
    final RecordDeleter owner;

    DeleteRecordTask(RecordDeleter recordDeleter) {
        super();
        owner = recordDeleter;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getCollectApi().deleteRecord(owner.recordId, owner.callback);
        return Boolean.valueOf(true);
    }
    
}
