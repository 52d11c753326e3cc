/*
 * Background task that requests comments for the current photo, using the page stored for the
 * photo set's current position.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.AlvabexSdk;

class PhotoDetailLoadTask extends AsyncTask<Integer, Void, Boolean> {
    final PhotoDetailView photoDetailView;

    PhotoDetailLoadTask(PhotoDetailView photoDetailView) {
        this.photoDetailView = photoDetailView;
    }

    @Override
    protected Boolean doInBackground(final Integer... params) {
        Page page = photoDetailView.getPage(photoDetailView.photoSetView.getCurrentPosition());
        // A refresh action resets the page number to 1, so loading starts again from the first
        // page. Any other action keeps the stored page number.
        if (photoDetailView.getAction() == TabBaseView.ACTION_REFRESH) {
            page.no = 1;
        }
        String pid = photoDetailView.getCurrentPhoto().getPid();
        // The results reach the view's requestCallback.
        AlvabexSdk.getClient().getPhotoService().requestComments(pid, page, photoDetailView.requestCallback);
        return true;
    }
}
