/*
 * Dialog button handler that reopens the camera of the owning CameraActivity by calling its
 * openCamera on any button press.
 */
package com.alvabex.camera;

import android.content.DialogInterface;

class CameraExitListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	CameraExitListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openCamera();
	}
}
