/*
 * Worker for ReportSubmitter that, on a background thread, passes the owner's Report and callback
 * to the photo API's submitReport.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ReportSubmitTask extends AsyncTask<Integer, Integer, Boolean> {
    final ReportSubmitter owner;

    ReportSubmitTask(ReportSubmitter reportSubmitter) {
        super();
        owner = reportSubmitter;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getPhotoApi().submitReport(owner.report, owner.callback);
        return Boolean.valueOf(true);
    }
}
