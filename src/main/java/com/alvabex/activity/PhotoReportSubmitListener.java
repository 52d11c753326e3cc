/*
 * On the report dialog's submit click, builds a Report from the dialog's type and text plus the
 * owner id and photo id of the photo currently shown, and hands it to a ReportSubmitter with the
 * given callback.
 */
package com.alvabex.activity;

import android.view.View;

import com.alvabex.Popup.DialogContentViewReport;
import com.alvabex.common.model.Report;
import com.alvabex.task.ReportSubmitter;
import com.alvabex.task.TouristAwareCallback;

class PhotoReportSubmitListener implements View.OnClickListener {
	
	final PhotoDetailActivity activity;
	final DialogContentViewReport dialog;
	final TouristAwareCallback callback;
	
	PhotoReportSubmitListener(PhotoDetailActivity activity, DialogContentViewReport dialog, TouristAwareCallback callback) {
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		String type = dialog.getTypeStr();
		String content = dialog.getContent();
		Report report = new Report();
		report.setType(type);
		// Both ids are read from getCurrentPhoto at click time, so the report targets whichever
		// photo is on screen when submitted.
		report.setTuid(activity.detailView.getCurrentPhoto().getUid());
		report.setPhotoid(activity.detailView.getCurrentPhoto().getPid());
		report.setContent(content);
		new ReportSubmitter(activity, report, callback).submitReport();
		
	}
	
	
}
