/*
 * Handler on the creating thread's looper: a message with what 0 re-enables the publish-finish
 * close button, and other codes do nothing.
 */
package com.alvabex.camera;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
	final PublishFinishActivity activity;

	FinishHandler(PublishFinishActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.closeButton.setEnabled(true);
			break;
		}
		super.handleMessage(msg);
	}

}
