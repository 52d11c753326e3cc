/*
 * Builds the app's status-bar notifications. Private messages use notification 1 and all other
 * messages notification 2, so each new one replaces the previous one of its kind. The Context
 * given to each show call is stored as an application context and reused by the intent builders
 * and by cancel; messageIntent picks the target screen from the type of the data object, and
 * notify wraps the intent in a PendingIntent and posts it.
 */
package com.alvabex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.Fans;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.Notice;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.UserDao;
import com.alvabex.sdk.account.SdkContext;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通知栏：私信一条通知，评论/赞/收藏/关注/系统通知共用一条通知（新的替换旧的）。
 * 点开通知打开的页面与“消息”列表里点这一条相同，并带上 informId（页面据此刷新消息列表）。
 */
public class NotificationHelper {

	/**
	 * Also used as the PendingIntent request code, so each kind has its own pending intent.
	 */
	static final int CHAT_NOTIFICATION_ID = 1;
	static final int NOTICE_NOTIFICATION_ID = 2;

	// 通知点开的页面（按类名给出）
	static final String CHAT_ACTIVITY = "com.alvabex.activity.ChatActivity";
	static final String PHOTO_DETAIL_ACTIVITY = "com.alvabex.activity.PhotoDetailActivity";
	static final String HOMEPAGE_ACTIVITY = "com.alvabex.activity.HomepageActivity";
	static final String INFORM_DETAIL_ACTIVITY = "com.alvabex.activity.InformDetailActivity";
	static final String MAIN_ACTIVITY = "com.alvabex.activity.MainActivity";
	static final String LABEL_DETAIL_ACTIVITY = "com.alvabex.activity.LabelDetailActivity";
	static final String LIGEANCE_DETAIL_ACTIVITY = "com.alvabex.activity.LigeanceDetailActivity";

	/** 页面用来认出“从通知打开”的附加数据 */
	public static final String EXTRA_INFORM_ID = "informId";
	public static final String EXTRA_FROM_NOTIFICATION = "isFromNotification";

	private static NotificationHelper instance;

	/**
	 * Application context kept from the last show call; cancel falls back to the SDK context when
	 * no show call has run yet.
	 */
	private Context context;

	private NotificationHelper() {
	}

	public static synchronized NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	/** 私信：标题是对方的昵称，点开进入和对方的聊天 */
	public void showChatNotification(Context context, Chat chat) {
		remember(context);
		String name = null;
		// The nickname comes from the local user table; a missing uid, user or nickname falls back
		// to the app name.
		User user = chat.getUid() == null ? null : DbManager.getInstance().getUserDao().loadByUid(chat.getUid());
		if (user != null) {
			name = user.getNick();
		}
		if (name == null || name.length() == 0) {
			name = this.context.getString(R.string.app_name);
		}

		Intent intent = activityIntent(CHAT_ACTIVITY);
		// The thread id is added as a long only when present; gid, uid and name are always added,
		// keyed by the DAO column names.
		if (chat.getChatthreadid() != null) {
			intent.putExtra(ChatDao.Properties.ChatThreadID.columnName, chat.getChatthreadid().longValue());
		}
		intent.putExtra(ChatDao.Properties.Gid.columnName, chat.getGid());
		intent.putExtra(ChatDao.Properties.Uid.columnName, chat.getUid());
		intent.putExtra(UserDao.Properties.Name.columnName, name);
		intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
		notify(CHAT_NOTIFICATION_ID, name, chat.getMsg(), intent);
	}

	/**
	 * 评论、赞、收藏、关注、系统通知
	 *
	 * @param ns 消息类型 message:comment|praise|collect|fan|notice
	 * @param data 消息内容（Comment、Praise、Collect、Fans、Notice）
	 * @param text 通知的文字
	 * @param aboutFriend 是好友的动态（点开进入好友动态页）
	 * @param informId 消息 id
	 * @param sender 发送者（uid@域名）
	 */
	public void showMessageNotification(Context context, String ns, Object data, String text, boolean aboutFriend,
			String informId, String sender) {
		remember(context);
		Intent intent = messageIntent(ns, data, aboutFriend, senderUid(sender));
		intent.putExtra(EXTRA_INFORM_ID, informId);
		notify(NOTICE_NOTIFICATION_ID, this.context.getString(R.string.app_name), text, intent);
	}

	public void cancelChatNotification() {
		cancel(CHAT_NOTIFICATION_ID);
	}

	public void cancelNoticeNotification() {
		cancel(NOTICE_NOTIFICATION_ID);
	}

	/** 点开消息通知打开的页面，同“消息”列表里点这一条 */
	Intent messageIntent(String ns, Object data, boolean aboutFriend, String senderUid) {
		// Friend activity always opens the inform detail page, whatever the data.
		if (aboutFriend) {
			return activityIntent(INFORM_DETAIL_ACTIVITY);
		}
		if (data instanceof Comment) {
			Comment comment = (Comment) data;
			// Comments and praises pass the photo owner's uid; collects pass none.
			return photoIntent(comment.getPid(), comment.buid, comment.photourl);
		}
		if (data instanceof Praise) {
			Praise praise = (Praise) data;
			return photoIntent(praise.getPhotoid(), praise.buid, praise.photourl);
		}
		if (data instanceof Collect) {
			Collect collect = (Collect) data;
			return photoIntent(collect.getPhotoid(), null, collect.photourl);
		}
		if (data instanceof Fans) {
			String uid = ((Fans) data).getUid();
			// Example: Fans with a null uid and sender "42@host" opens the homepage of "42".
			return homepageIntent(uid != null ? uid : senderUid);
		}
		if (data instanceof Notice) {
			Notice notice = (Notice) data;
			// Notices use the "sid" prop and the numeric type: type 2 with sid "x" opens the label
			// page for a Hot named "x" with hot type "0". A notice without sid or with any other
			// type falls through to the main screen.
			Map<String, String> props = notice.getProps();
			String sid = props == null ? null : props.get("sid");
			Integer type = notice.getType();
			if (sid != null && type != null && type.intValue() == 1) {
				// 拍迹详情
				return photoIntent(sid, null, null);
			}
			if (sid != null && type != null && type.intValue() == 2) {
				// 热点标签详情页
				Hot hot = new Hot();
				hot.name = sid;
				Intent intent = activityIntent(LABEL_DETAIL_ACTIVITY);
				intent.putExtra(IntentKeys.hotKey, hot);
				intent.putExtra(IntentKeys.hotTypeKey, "0");
				return intent;
			}
			if (sid != null && type != null && type.intValue() == 3) {
				// 热点等动详情页
				Intent intent = activityIntent(LIGEANCE_DETAIL_ACTIVITY);
				intent.putExtra(LigeanceDetailActivity.GEO_EXTRA, new Geo());
				intent.putExtra(LigeanceDetailActivity.CIRCLE_ID_EXTRA, sid);
				return intent;
			}
			if (sid != null && type != null && type.intValue() == 4) {
				// 用户主页
				return homepageIntent(sid);
			}
		}
		// Any unmatched data, including null, opens the main screen.
		return activityIntent(MAIN_ACTIVITY);
	}

	private Intent photoIntent(String pid, String uid, String url) {
		// Builds a one-photo PhotoSet holding only id, owner and url, with an empty label list,
		// opened at position 0.
		GPSPhoto photo = new GPSPhoto();
		photo.setPid(pid);
		photo.setUid(uid);
		photo.setUrl(url);
		photo.setLabels(new ArrayList<Label>());
		List<GPSPhoto> photos = new ArrayList<GPSPhoto>();
		photos.add(photo);
		PhotoSet set = new PhotoSet();
		set.setUid(uid);
		set.setList(photos);

		Intent intent = activityIntent(PHOTO_DETAIL_ACTIVITY);
		intent.putExtra(IntentKeys.alvaBexDataKey, set);
		intent.putExtra(IntentKeys.positionKey, 0);
		return intent;
	}

	private Intent homepageIntent(String uid) {
		Intent intent = activityIntent(HOMEPAGE_ACTIVITY);
		intent.putExtra(IntentKeys.userDataKey, uid);
		return intent;
	}

	private Intent activityIntent(String className) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		// The stored context is an application context, which needs NEW_TASK to start an activity;
		// SINGLE_TOP reuses the screen when it is already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	private void notify(int id, String title, String text, Intent intent) {
		// FLAG_UPDATE_CURRENT replaces the extras of the existing pending intent with the same
		// request code, so a tap opens the latest message rather than the first.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification when tapped; of the defaults only the sound is
		// used.
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentIntent(contentIntent)
				.getNotification();
		// Posting with an id already shown replaces that notification.
		manager().notify(id, notification);
	}

	private void cancel(int id) {
		// Lets cancel work before any show call has stored a context; with neither available
		// nothing is cancelled.
		if (context == null && SdkContext.getInstance() != null) {
			context = SdkContext.getInstance().context;
		}
		if (context != null) {
			manager().cancel(id);
		}
	}

	private NotificationManager manager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void remember(Context context) {
		this.context = context.getApplicationContext();
	}

	/** "uid@域名" 中的 uid */
	private static String senderUid(String sender) {
		if (sender == null) {
			return null;
		}
		int at = sender.indexOf('@');
		// Without '@' the whole string is the uid; "42@host" gives "42".
		return at < 0 ? sender : sender.substring(0, at);
	}
}
