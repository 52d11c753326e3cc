/*
 * Drives a two-step back press on the main screen: message 1 either hides the rule layout or arms
 * exit and shows a tip, and message 2, which this handler sends itself 2000 ms later, disarms exit
 * again.
 */
package com.alvabex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brividor.R;

class ExitHandler extends Handler {

	final MainActivity activity;
	
	ExitHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// While the rule layout is showing, the press only closes it and exit is not armed.
			if (activity.gameRuleLayout != null
					&& activity.gameRuleLayout.getVisibility() == View.VISIBLE) {
				activity.gameRuleLayout.setVisibility(View.GONE);
			} else {
				activity.canExit = true;
				Toast.makeText(activity, R.string.exitapp_tips,
						Toast.LENGTH_SHORT).show();
				sendEmptyMessageDelayed(2, 2000);
			}
			break;
		case 2:
			activity.canExit = false;
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
