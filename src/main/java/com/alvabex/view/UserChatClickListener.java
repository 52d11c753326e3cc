/*
 * Opens a chat with the user shown in a dynamic item, passing that user's uid and nickname.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.ChatActivity;
import com.alvabex.common.model.ManorUser;

class UserChatClickListener implements View.OnClickListener {

	final LigeanceDynamicItemView itemView;
	final ManorUser user;
	
	UserChatClickListener(LigeanceDynamicItemView itemView, ManorUser user) {
		this.itemView = itemView;
		this.user = user;
	}
	
	@Override public void onClick(View v) {
		// uid and nick are read at click time, so later changes to the same ManorUser object are
		// picked up.
		ChatActivity.start(this.itemView.context, this.user.getUid(),this.user.getNick());
	}
}
