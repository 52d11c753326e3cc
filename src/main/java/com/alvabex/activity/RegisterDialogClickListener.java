/*
 * When the dialog button is pressed, closes the registration dialog and then starts the activity's
 * countdown.
 */
package com.alvabex.activity;

import android.content.DialogInterface;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {

	final RegisterActivity activity;
	
	RegisterDialogClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showCountdown();
	}

}
