/*
 * Receives the date picked in the birthday dialog and writes it to the date view, tagging the view
 * with true to mark that a date was chosen.
 */
package com.alvabex.activity;

import com.alvabex.Popup.BirthdayPickerDialog;

class PopupTextCallback implements BirthdayPickerDialog.DateSelectListener {

	final PersonalInfoActivity activity;
	
	PopupTextCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSelected(String result) {
		activity.dateView.setTag(true);
		activity.dateView.setText(result);
	}

}
