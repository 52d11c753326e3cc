/*
 * On message 1, checks the local database for unread inform and chat messages and sets the main
 * screen's message red point and the friend fragment's inform dot from them.
 */
package com.alvabex.activity;

import android.os.Handler;
import android.os.Message;

import com.alvabex.fragment.FriendFragment;
import com.alvabex.util.DbManager;

class UnreadHandler extends Handler {

	final MainActivity activity;
	
	UnreadHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			boolean informUnread = DbManager.getInstance().getInformDao()
					.existUnReadMessage();
			boolean chatUnread = DbManager.getInstance().getChatDao()
					.existUnReadMessage();
			activity.setMessageRedPointVisible(informUnread);
			
			if (activity.friendFragment == null) {
				activity.friendFragment = new FriendFragment();
			}
			activity.friendFragment.setInformDotVisible(informUnread);

			// Runs after the inform result is applied, so the red point is on when either kind is
			// unread, e.g. no informs but one unread chat.
			if (chatUnread) 
				activity.setMessageRedPointVisible(true);
			
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
