/*
 * Carries out the decision that LoginCheckCallback posts to the view's handler. Message 0 hides
 * the view and notifies the listener if one is set, and message 1 opens the login screen.
 */
package com.alvabex.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alvabex.activity.LoginActivity;

class LoginCheckHandler extends Handler {

	final WaittingLoginCheckView waitingView;
	
	LoginCheckHandler(WaittingLoginCheckView waitingView) {
		this.waitingView = waitingView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			waitingView.setVisibility(View.GONE);
			if (waitingView.listener != null) {
				waitingView.listener.onCheckFinished();
			}
			break;
		case 1:
			LoginActivity.start2(waitingView.context);
			// The view's context is cast to Activity, so the view must sit in an Activity; that
			// activity is finished after the login screen starts.
			Activity act = (Activity) waitingView.context;
			act.finish();
			break;
		}
		
		super.handleMessage(msg);
	}
}
