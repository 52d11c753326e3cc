/*
 * Worker for HotLabelRequester that builds a default Page and, in the background, sends it with
 * the owner's callback to the photo API's requestHotLabels.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.AlvabexSdk;

class HotLabelTask extends AsyncTask<Integer, Integer, Boolean> {
    final HotLabelRequester owner;

    HotLabelTask(HotLabelRequester hotLabelRequester) {
        super();
        owner = hotLabelRequester;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        Page page = new Page();
        AlvabexSdk.getClient().getPhotoApi().requestHotLabels(page, owner.callback);
        return Boolean.valueOf(true);
    }
}
