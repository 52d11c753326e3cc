/*
 * Binds rows of a chat cursor into one layout that holds both a received bubble on the left and a
 * sent bubble on the right. bindView shows one bubble and hides the other according to the TYPE
 * column. Text, state and time come from the columns ChatDao names. Both avatar strings can be
 * replaced later, which rebinds the visible rows.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.util.DateUtils;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

/**
 * 私信对话：CHAT 表里一个会话的消息，对方的在左，自己发的在右
 */
public class ChatAdapter extends CursorAdapter {

	/** TYPE：自己发出的 */
	public static final int TYPE_SEND = 1;
	/** STATE：发送失败 */
	public static final int STATE_FAILED = 3;

	private LayoutInflater inflater;
	/** 对方的头像 */
	private String ownIcon;
	/** 自己的头像 */
	private String icon;
	/** 对方的 uid */
	private String uid;

	public ChatAdapter(Context context, Cursor cursor, String ownIcon, String icon, String uid) {
		// false means no auto-requery and no content observer on the cursor.
		super(context, cursor, false);
		this.inflater = LayoutInflater.from(context);
		this.ownIcon = ownIcon;
		this.icon = icon;
		this.uid = uid;
	}

	/** 自己的头像取到了 */
	public void setIcon(String icon) {
		this.icon = icon;
		notifyDataSetChanged();
	}

	/** 对方的头像取到了 */
	public void setOwnIcon(String ownIcon) {
		this.ownIcon = ownIcon;
		notifyDataSetChanged();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.widget_list_item_chat_detail, parent, false);
		// Views are looked up once per inflated row and kept in the tag for bindView to reuse.
		ChatHolder holder = new ChatHolder();
		holder.timeText = (TextView) view.findViewById(R.id.tv_chat_time);
		holder.senderLayout = view.findViewById(R.id.layout_chat_sender);
		holder.senderHead = (ImageView) view.findViewById(R.id.img_chat_sender_head);
		holder.senderMessage = (TextView) view.findViewById(R.id.tv_chat_sender_message);
		holder.myLayout = view.findViewById(R.id.layout_chat_my);
		holder.myHead = (ImageView) view.findViewById(R.id.img_chat_my_head);
		holder.myMessage = (TextView) view.findViewById(R.id.tv_chat_my_message);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ChatHolder holder = (ChatHolder) view.getTag();

		// Column indexes are looked up by name on every bind.
		String msg = cursor.getString(cursor.getColumnIndex(ChatDao.Properties.Msg.columnName));
		int type = cursor.getInt(cursor.getColumnIndex(ChatDao.Properties.Type.columnName));
		int state = cursor.getInt(cursor.getColumnIndex(ChatDao.Properties.State.columnName));
		long ctime = cursor.getLong(cursor.getColumnIndex(ChatDao.Properties.Ctime.columnName));

		// The time shows month, day, hour and minute, with no year.
		holder.timeText.setText(DateUtils.formatTime(ctime, "MM-dd HH:mm"));

		if (type == TYPE_SEND) {
			// Both layouts get their visibility set on every bind, because a recycled row may have
			// shown the other kind.
			holder.senderLayout.setVisibility(View.GONE);
			holder.myLayout.setVisibility(View.VISIBLE);
			// Only STATE_FAILED disables the bubble; any other state enables it again when the row
			// is reused.
			holder.myMessage.setText(msg);
			// 发送失败的消息淡一些
			holder.myMessage.setEnabled(state != STATE_FAILED);
			showHead(icon, holder.myHead);
		} else {
			holder.myLayout.setVisibility(View.GONE);
			holder.senderLayout.setVisibility(View.VISIBLE);
			holder.senderMessage.setText(msg);
			showHead(ownIcon, holder.senderHead);
		}
	}

	private void showHead(String url, ImageView head) {
		// A null or empty value shows the default head; otherwise it is first turned into an
		// avatar URL.
		if (url != null && !"".equals(url)) {
			ImageLoader.display(UpaiyunUrls.getAvatarUrl(url), head, (ProgressBar) null);
		} else {
			head.setImageResource(R.drawable.head_default);
		}
	}

	static class ChatHolder {
		TextView timeText;
		View senderLayout;
		ImageView senderHead;
		TextView senderMessage;
		View myLayout;
		ImageView myHead;
		TextView myMessage;
	}
}
