/*
 * Writes the birthday string picked in BirthdayPickerDialog into EditRegisterInfoActivity's
 * birthday view as given, with no parsing or checks.
 */
package com.alvabex.activity;

import com.alvabex.Popup.BirthdayPickerDialog;

class EditRegisterInfoPopupListener implements BirthdayPickerDialog.DateSelectListener{

	final EditRegisterInfoActivity activity;

	EditRegisterInfoPopupListener(EditRegisterInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String birthday) {
		activity.birthdayView.setText(birthday);
	}

}
