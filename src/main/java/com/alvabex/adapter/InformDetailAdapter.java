/*
 * Friend activity list adapter. It inherits all row handling from InformAdapter and binds each
 * friend action row through the same bindInform call.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.database.Cursor;

/**
 * 好友动态列表（InformDao.getFriendInformListCursor）：每条动态一行，谁对谁的拍迹做了什么
 */
public class InformDetailAdapter extends InformAdapter {

	public InformDetailAdapter(Context context, Cursor cursor) {
		super(context, cursor);
	}

	@Override
	protected void bindFriendAction(InformHolder holder, Cursor cursor) {
		bindInform(holder, cursor);
	}
}
