/*
 * Handles the result of a photo-group request. On error it shows a short toast. On success it
 * opens the photo detail screen at index 0 with the PhotoSet found under the "photo" key of the
 * reply.
 */
package com.alvabex.view;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

import java.util.Map;

class TglDetailCallback extends TouristAwareCallback {

    final TglDetailView view;

    TglDetailCallback(TglDetailView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onError(RespError exception) {
        Toast.makeText(this.view.context, R.string.tgl_group_error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        // The value under "photo" must be a PhotoSet, or the cast fails.
        PhotoSet set = (PhotoSet) data.get("photo");

        //Switch to PhotoView
        PhotoDetailActivity.start(this.view.context, set, 0);
    }
}
