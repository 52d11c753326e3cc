/*
 * Dialog button listener that closes the shortcut camera activity whatever button index is
 * reported.
 */
package com.alvabex.camera;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final ShortCutCameraActivity activity;

	FinishClickListener(ShortCutCameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
