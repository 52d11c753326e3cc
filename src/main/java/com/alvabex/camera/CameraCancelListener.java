/*
 * Finishes the shortcut camera activity when the dialog it is registered on is cancelled rather
 * than answered with a button.
 */
package com.alvabex.camera;

import android.content.DialogInterface;

class CameraCancelListener implements DialogInterface.OnCancelListener {

	final ShortCutCameraActivity activity;

	CameraCancelListener(ShortCutCameraActivity shortCutCameraActivity) {
		this.activity = shortCutCameraActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
