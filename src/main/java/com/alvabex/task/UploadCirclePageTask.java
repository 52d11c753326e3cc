/*
 * Worker for ConcernHelper that takes the circle id, location and geo values from the owner's
 * page, adds the owner's label, and sends them to the photo API's uploadCircleLocation with no
 * callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class UploadCirclePageTask extends AsyncTask<Integer, Integer, Boolean> {
    final ConcernHelper owner;

    UploadCirclePageTask(ConcernHelper concernHelper1) {
        super();
        owner = concernHelper1;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getPhotoApi().uploadCircleLocation("", owner.page.getCircleid(), owner.page.getLoc(), owner.page.getGeo(), owner.label);
        return Boolean.valueOf(true);
    }
}
