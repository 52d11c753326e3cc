/*
 * Runs when the delete dialog is confirmed, sending a request for the photo id given at
 * construction through a ReportRequester that reports back to the activity's detail listener.
 */
package com.alvabex.activity;

import android.content.DialogInterface;

import com.alvabex.task.ReportRequester;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final PhotoDetailActivity activity;
	final String photoId;
	
	DeleteConfirmListener(PhotoDetailActivity activity, String photoId) {
		this.activity = activity;
		this.photoId = photoId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ReportRequester reportRequest = new ReportRequester(activity,
				photoId, activity.detailListener, false);
		reportRequest.sendReport();
	}

}
