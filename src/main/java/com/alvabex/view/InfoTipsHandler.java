/*
 * Hides the header's info tips view when it receives message code 10086; any other code is
 * ignored.
 */
package com.alvabex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InfoTipsHandler extends Handler {

	final HomepageHeaderView owner;

	InfoTipsHandler(HomepageHeaderView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10086:
			owner.infoTipsView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
