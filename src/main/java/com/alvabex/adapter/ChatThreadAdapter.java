/*
 * Binds one row per conversation from the thread cursor. Uid, last message, read flag and time
 * come from the cursor. The other party's name and avatar come from a UserDao lookup made on every
 * bind. When a keyword is set, its first case-insensitive match in the name and in the message is
 * coloured.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.util.DateUtils;
import com.alvabex.util.DbManager;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

/**
 * 私信会话列表：每行是一个会话的最后一条消息（ChatDao.getChatThreadCursor），
 * 对方的昵称和头像取本地 USER 表；搜索时关键字标亮
 */
public class ChatThreadAdapter extends CursorAdapter {

	/**
	 * Shown when there is no local user, or when the user has neither a nick nor a name.
	 */
	private static final String DEFAULT_NAME = "某人";

	private Context context;
	private LayoutInflater inflater;
	private String keyword;

	public ChatThreadAdapter(Context context, Cursor cursor) {
		super(context, cursor, false);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** 搜索关键字，null 不标亮 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.widget_list_item_friend, parent, false);
		ThreadHolder holder = new ThreadHolder();
		holder.head = (ImageView) view.findViewById(R.id.img_friend_head);
		holder.unread = view.findViewById(R.id.img_friend_unread);
		holder.name = (TextView) view.findViewById(R.id.tv_friend_name);
		holder.message = (TextView) view.findViewById(R.id.tv_friend_message);
		holder.time = (TextView) view.findViewById(R.id.tv_friend_time);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ThreadHolder holder = (ThreadHolder) view.getTag();

		String uid = cursor.getString(cursor.getColumnIndex(ChatDao.Properties.Uid.columnName));
		String msg = cursor.getString(cursor.getColumnIndex(ChatDao.Properties.Msg.columnName));
		int read = cursor.getInt(cursor.getColumnIndex(ChatDao.Properties.Read.columnName));
		long ctime = cursor.getLong(cursor.getColumnIndex(ChatDao.Properties.Ctime.columnName));

		User user = DbManager.getInstance().getUserDao().loadByUid(uid);
		// The name falls back from nick to name to DEFAULT_NAME; an empty nick still wins over
		// name.
		String name = DEFAULT_NAME;
		String icon = null;
		if (user != null) {
			icon = user.getIcon();
			if (user.getNick() != null) {
				name = user.getNick();
			} else if (user.getName() != null) {
				name = user.getName();
			}
		}

		if (icon != null && !"".equals(icon)) {
			ImageLoader.display(UpaiyunUrls.getAvatarUrl(icon), holder.head, (ProgressBar) null);
		} else {
			holder.head.setImageResource(R.drawable.head_default);
		}
		// A read value of 0 shows the unread dot; any other value hides it.
		holder.unread.setVisibility(read == 0 ? View.VISIBLE : View.GONE);
		holder.name.setText(highlight(name));
		// A null message is shown as empty, so highlight always gets a string to search.
		holder.message.setText(highlight(msg == null ? "" : msg));
		holder.time.setText(DateUtils.formatTime(ctime, "MM-dd HH:mm"));
	}

	private CharSequence highlight(String text) {
		// An empty keyword is treated the same as null.
		if (keyword == null || keyword.equals("")) {
			return text;
		}
		// Only the first match is coloured, and it is found case-insensitively: keyword "ab" in
		// "xAbyab" starts at 1 and colours characters 1 to 2.
		int start = text.toLowerCase().indexOf(keyword.toLowerCase());
		if (start < 0) {
			return text;
		}
		SpannableString ss = new SpannableString(text);
		// The span covers keyword.length() characters from the match and is exclusive at both
		// ends.
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.friend_selected)),
				start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	static class ThreadHolder {
		ImageView head;
		View unread;
		TextView name;
		TextView message;
		TextView time;
	}
}
