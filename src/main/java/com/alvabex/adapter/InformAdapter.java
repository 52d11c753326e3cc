/*
 * Binds rows of the notification cursor. bindView reads INFORM_TYPE, sends type 1 to
 * bindFriendAction and every other type to bindInform, and then sets the unread dot and the time
 * for both kinds. Rows in the notice namespace take their title from a string resource, plus the
 * nick and icon of the matching local user when a sender is present. Both bind methods are
 * protected, so a subclass can change either kind of row.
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

import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.util.DateUtils;
import com.alvabex.util.DbManager;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

/**
 * 通知列表（InformDao.getInformListCursor）：评论、赞、收藏、关注和系统通知各一行，
 * 好友动态（INFORM_TYPE 1）只有最新的一条，合成 "好友动态" 一行
 */
public class InformAdapter extends CursorAdapter {

	/** INFORM_TYPE：好友动态 */
	public static final int TYPE_FRIEND_ACTION = 1;

	/**
	 * The namespace value bindInform compares against to pick out system notices.
	 */
	static final String NS_NOTICE = "message:notice";

	/**
	 * Used when a row's name is null, and in bindInform also when it is empty.
	 */
	private static final String DEFAULT_NAME = "某人";

	protected Context context;
	private LayoutInflater inflater;

	public InformAdapter(Context context, Cursor cursor) {
		super(context, cursor, false);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.widget_list_item_inform, parent, false);
		InformHolder holder = new InformHolder();
		holder.portrait = (ImageView) view.findViewById(R.id.inform_item_portrait);
		holder.point = view.findViewById(R.id.inform_item_point);
		holder.name = (TextView) view.findViewById(R.id.inform_item_name);
		holder.content = (TextView) view.findViewById(R.id.inform_item_content);
		holder.time = (TextView) view.findViewById(R.id.inform_item_time);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		InformHolder holder = (InformHolder) view.getTag();

		int type = cursor.getInt(cursor.getColumnIndex(InformDao.Properties.informType.columnName));
		if (type == TYPE_FRIEND_ACTION) {
			bindFriendAction(holder, cursor);
		} else {
			bindInform(holder, cursor);
		}

		int read = cursor.getInt(cursor.getColumnIndex(InformDao.Properties.Read.columnName));
		// A read value of 0 shows the dot; any other value hides it.
		holder.point.setVisibility(read == 0 ? View.VISIBLE : View.GONE);
		long time = cursor.getLong(cursor.getColumnIndex(InformDao.Properties.time.columnName));
		holder.time.setText(DateUtils.formatTime(time, "MM-dd HH:mm"));
	}

	/** 好友动态的入口：标题 "好友动态"，内容是最新的一条 */
	protected void bindFriendAction(InformHolder holder, Cursor cursor) {
		String name = getString(cursor, InformDao.Properties.Name.columnName);
		String content = getString(cursor, InformDao.Properties.Content.columnName);
		showPortrait(holder.portrait, getString(cursor, InformDao.Properties.Icon.columnName));
		holder.name.setText(R.string.friend_action);
		// The actor and the action are joined with a space: a null name with content "liked" gives
		// DEFAULT_NAME followed by " liked".
		holder.content.setText((name == null ? DEFAULT_NAME : name) + " " + (content == null ? "" : content));
	}

	/** 一条通知：谁，做了什么；系统通知的发送者取本地 USER 表 */
	protected void bindInform(InformHolder holder, Cursor cursor) {
		String ns = getString(cursor, InformDao.Properties.Ns.columnName);
		String name = getString(cursor, InformDao.Properties.Name.columnName);
		String icon = getString(cursor, InformDao.Properties.Icon.columnName);
		String content = getString(cursor, InformDao.Properties.Content.columnName);

		if (NS_NOTICE.equals(ns)) {
			name = context.getString(R.string.friend_tabname_inform);
			String sender = getString(cursor, InformDao.Properties.Sender.columnName);
			// A sender with no matching local user keeps the resource title and the row's own
			// icon.
			if (sender != null) {
				// The uid is the part before the first '@': sender "u1@s" loads "u1", and a sender
				// with no '@' is used whole.
				User user = DbManager.getInstance().getUserDao().loadByUid(sender.split("@")[0]);
				if (user != null) {
					name = user.getNick() != null ? user.getNick() : name;
					// The user's icon replaces the row's icon even when it is null, and a null
					// icon then shows the default head.
					icon = user.getIcon();
				}
			}
		}

		showPortrait(holder.portrait, icon);
		holder.name.setText(name == null || name.equals("") ? DEFAULT_NAME : name);
		holder.content.setText(content == null ? "" : content);
	}

	private void showPortrait(ImageView portrait, String icon) {
		// A null or empty icon shows the bundled default head.
		if (icon != null && !"".equals(icon)) {
			ImageLoader.display(UpaiyunUrls.getAvatarUrl(icon), portrait, (ProgressBar) null);
		} else {
			portrait.setImageResource(R.drawable.head_default);
		}
	}

	private static String getString(Cursor cursor, String column) {
		// The column index is looked up by name on every call.
		return cursor.getString(cursor.getColumnIndex(column));
	}

	static class InformHolder {
		ImageView portrait;
		View point;
		TextView name;
		TextView content;
		TextView time;
	}
}
