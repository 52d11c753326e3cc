/*
 * Click listener that opens a chat with the user who left one praise. It uses the adapter's
 * context and the uid and nickname captured when the row was bound.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.activity.ChatActivity;
import com.alvabex.common.model.Praise;

class PraiseChatClickListener implements View.OnClickListener {
	final Praise praise;
	final PraiseWpcAdapter adapter;

	PraiseChatClickListener(PraiseWpcAdapter outer, Praise praise) {
		this.adapter = outer;
		this.praise = praise;
	}

	@Override
	public void onClick(View v) {
		ChatActivity.start(adapter.context, praise.getUid(), praise.getNick());
	}
}
