/*
 * Worker for GPSDetailsRequester that, off the main thread, requests details for the owner's photo
 * pid using photoCallback; a null photo throws NullPointerException here.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class GPSDetailsTask extends AsyncTask<Integer, Integer, Boolean> {
    final GPSDetailsRequester owner;

    GPSDetailsTask(GPSDetailsRequester requester) {
        super();
        owner = requester;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getPhotoApi().requestPhotoDetails(owner.photo.getPid(), owner.photoCallback);
        return Boolean.valueOf(true);
    }
}
