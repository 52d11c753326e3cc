/*
 * On the report dialog's submit click, builds a Report about the user shown on the personal-info
 * screen from the dialog's type and text, then submits it with the given callback.
 */
package com.alvabex.activity;

import android.view.View;

import com.alvabex.Popup.DialogContentViewReport;
import com.alvabex.common.model.Report;
import com.alvabex.task.ReportSubmitter;
import com.alvabex.task.TouristAwareCallback;

class ReportSubmitListener implements View.OnClickListener {
	
	final PersonalInfoActivity activity;
	final DialogContentViewReport dialog;
	final TouristAwareCallback callback;
	
	ReportSubmitListener(PersonalInfoActivity activity, DialogContentViewReport dialog, TouristAwareCallback callback) {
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
		// No photo id is set here; only the activity's target user id is sent.
		report.setTuid(activity.uid);
		report.setContent(content);
		new ReportSubmitter(activity, report, callback).submitReport();
		
	}
	
	
}
