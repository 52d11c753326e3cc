/*
 * After a photo removal succeeds on the detail screen, the screen closes if that was its last
 * photo, otherwise the current photo leaves the set and the view restarts at index 0; in both
 * cases a shared flag is set and a friend refresh starts.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.FriendRefreshTask;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class PhotoReportCallback extends TouristAwareCallback {

	final PhotoDetailActivity activity;
	
	PhotoReportCallback(PhotoDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(RespError error) {
		AppLog.log("PhotoDetailActivity",
				"report faild: " + error.toString());

	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		AppLog.log("PhotoDetailActivity",
				"report onSuccess: " + result.toString());
		// Checked before removing, so a set of one ends the screen instead of leaving an empty
		// view.
		if (activity.photoSet.getList().size() == 1) {
			activity.finish();
		} else {
			activity.photoSet.getList().remove(
					activity.detailView.getCurrentPhoto());
			activity.detailView.setData(activity.photoSet, 0);
		}
		IntentKeys.Flags.photosChanged = true;
		FriendRefreshTask friendRefreshTask = new FriendRefreshTask(activity,
				SdkContext.getInstance().session.uid);
		friendRefreshTask.start();

	}

}
