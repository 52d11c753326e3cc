/*
 * Worker for ReportRequester that chooses between the photo API's single-item and list report
 * calls by the owner's singleMode flag.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

import java.util.ArrayList;
import java.util.List;

class ReportSendTask extends AsyncTask<Integer, Integer, Boolean> {
    final ReportRequester owner;

    ReportSendTask(ReportRequester reportRequester) {
        super();
        owner = reportRequester;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        if(owner.singleMode){
            AlvabexSdk.getClient().getPhotoApi().reportItem(owner.content, owner.callback);
        }else {
            // In list mode the single content string is wrapped in a one-element list, so "abc"
            // becomes ["abc"] before reportItems is called.
            List<String> contents = new ArrayList<>();
            contents.add(owner.content);
            AlvabexSdk.getClient().getPhotoApi().reportItems(contents, owner.callback);
        }
        return Boolean.valueOf(true);
    }
}
