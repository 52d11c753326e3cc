/*
 * Refreshes the notification list when inform broadcasts arrive. ACTION_INFORM hides the note view
 * and requeries; ACTION_UPDATE_FIRST passes the largest stored inform id to updateFirst before
 * requerying. Other actions are ignored.
 */
package com.alvabex.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 消息有更新
 */
class InformUpdateReceiver extends BroadcastReceiver {

	final FriendInformView owner;

	InformUpdateReceiver(FriendInformView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("ACTION_INFORM")){
			owner.noteView.setVisibility(View.GONE);
			owner.informCursor.requery();
		}else if(intent.getAction().equals("ACTION_UPDATE_FIRST")){
			long versionId = owner.informDao.getMaxInformId();
			owner.informDao.updateFirst(versionId);
			owner.informCursor.requery();
		}
	}

}
