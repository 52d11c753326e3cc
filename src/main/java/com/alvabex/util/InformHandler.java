/*
 * Turns one pushed Message, read from a Bundle under the key "extra", into local records and
 * system notifications, and starts the fetch of offline messages. handleMessage loads the
 * logged-in user, skips ids already known to informDao, then branches on the namespace: chats go
 * to chatDao, while comments, fans, praises, collects and notices become Inform rows. Comments and
 * praises on a photo owned by someone other than uid take the insertDetailInform path.
 * OfflineMessageCallback reuses the package-private fields and insert methods for batched offline
 * messages. currentUser and userIcon are set only by handleMessage, so inserts made before it runs
 * store an empty nick and, where userIcon is used, a null icon.
 */
package com.alvabex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alvabex.activity.ChatActivity;
import com.alvabex.activity.InformDetailActivity;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.Fans;
import com.alvabex.common.model.Inform;
import com.alvabex.common.model.Message;
import com.alvabex.common.model.Notice;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.task.CollectSimpleTask;
import com.alvabex.task.GuardedPageLoader;
import com.alvabex.task.TouristAwareCallback;

import java.util.List;
import java.util.Map;

public class InformHandler {

	String logTag ="InformUtils";
	Context context;
	ChatDao chatDao;
	private InformDao informDao;
	private User currentUser;
	/**
	 * Last Inform built by insertDetailInform; being a field, its value carries over from one call
	 * to the next.
	 */
	private Inform pendingInform;
	/**
	 * Push payload; handleMessage and insertChatMessage both expect a Message under "extra".
	 */
	private Bundle extras;
	private String userIcon;
	/**
	 * Fallback display name for missing names; OfflineMessageCallback reads it too.
	 */
	String unknownName = "某人";
	String uid;
	
	public InformHandler(Context context, Bundle extras, String uid) {
		// The callback keeps a reference to this handler and reads its fields only when a response
		// arrives, so it sees them once the lines below have set them.
		callback = new OfflineMessageCallback(this, context);
		this.context = context;
		this.extras = extras;
		this.uid = uid;
		informDao = DbManager.getInstance().getInformDao();
		chatDao = DbManager.getInstance().getChatDao();
	}

	public void handleMessage() {
		// Reloaded on each call so new informs carry the current nick and icon; if no user row is
		// found, userIcon keeps whatever an earlier call set.
		currentUser = DbManager.getInstance().getUserDao().loadByUid(uid);
		if(currentUser!=null) {
			userIcon = currentUser.getIcon();
		}
		// A missing value makes getTitle throw on null, and a value of another type fails the
		// cast.
		Message m = (Message) extras.get("extra");

		// 提醒内容,标题
		String msg = m.getTitle();
		// id
		String serverId = m.getId();

		// 判断是否曾经收到过同一id的消息，未收到过才处理
		boolean isTheSameId = informDao.getInformByInformId(serverId) < 0;

		// Proceeds only when the inform lookup returned a negative value; chat messages also face
		// a second check against chatDao.
		if (isTheSameId) {
			String sender = m.getFrom();
			if ("message:chat".equals(m.getNs())) {
				insertChatMessage(extras);
			}
			else if ("message:comment".equals(m.getNs())) {
				Log.e(logTag, "收到评论了");
				// 如果收到评论消息，弹出通知栏
				// 评论
				Comment comment = (Comment) m.getData();
				// 如果登录用户的Uid 和被评论者的Uid一致，则直接插入数据库
				if ((comment.buid != null && !comment.buid.equals(uid))) {
					// 对应拍迹的ID，并在通知栏用浮动文本显示一下
					String actionType = "评论了'"
							+ (comment.bname == null ? unknownName : comment.bname)
							+ "' 的拍迹";
					// rname falls back on empty as well as null, but bname only on null, so rname
					// "A" with bname "" gives 你的好友 'A' 评论了'' 的拍迹.
					String rname = comment.getRname();
					if (rname == null || rname.equals("")) {
						rname = "某人";
					}
					// Taken when buid is set and differs from uid, e.g. uid "42" and buid "7": the
					// photo is someone else's, so a detail record is stored and true is passed to
					// the notification; buid "42" or null goes to the else branch.
					insertDetailInform(actionType, comment, m.getNs(), serverId);
					NotificationHelper.getInstance().showMessageNotification(
							context, m.getNs(), comment, "你的好友 '" + rname + "' "
									+ actionType, true, serverId, sender);
				} else {
					// 提醒内容,标题
					String msg0 = m.getTitle();
					// A blank or whitespace-only title is replaced; the notification prepends the
					// commenter name with no separator, e.g. "A评论了你的拍迹".
					if (msg0 == null || "".equals(msg0.trim())) {
						msg0 = "评论了你的拍迹";
					}
					insertInform(comment, m.getNs(), msg0, serverId);
					NotificationHelper.getInstance().showMessageNotification(
							context,  m.getNs(), comment, (comment.getRname() == null ? unknownName
									: comment.getRname()) + msg0, false, serverId, sender);
				}

			} else if ("message:fan".equals(m.getNs())) {
				// 如果收到关注消息，弹出通知栏
				Log.e(logTag, "收到关注了");
				// Only a null title is replaced; an empty one is kept, so the notification shows
				// just the nick.
				if (msg == null) {
					msg = "关注了你";
				}
				Fans fan = (Fans) m.getData();
				insertInform(fan, m.getNs(), msg, serverId);
				NotificationHelper.getInstance().showMessageNotification(
						context, m.getNs(), fan, (fan.getNick() == null ? unknownName : fan
								.getNick()) + msg, false, serverId, sender);
			} else if ("message:praise".equals(m.getNs())) {
				Log.e(logTag, "收到赞了");
				// 如果是赞消息，弹出通知栏（并且显示一下是对那个好友拍迹）
				// 赞
				Praise praise = (Praise) m.getData();
				// 如果登录用户的Uid 和被评论者的Uid一致，则直接插入数据库
				if ((praise.buid != null && !praise.buid.equals(uid))) {
					// Same fallback and owner rule as the comment branch, using the praiser's
					// name.
					String praiserName = praise.getName();
					if (praiserName == null || praiserName.equals("")) {
						praiserName = "某人";
					}
					String actionType = "赞了'"
							+ (praise.bname == null ? unknownName : praise.bname)
							+ "' 的拍迹";
					insertDetailInform(actionType, praise, m.getNs(), serverId);
					NotificationHelper.getInstance().showMessageNotification(
							context, m.getNs(), praise, "你的好友 '" + praiserName + "' "
									+ actionType, true, serverId, sender);
				} else {
					// Praises on the user's own photo always use the fixed phrase; the message
					// title is not used.
					insertInform(praise, m.getNs(), "赞了你的拍迹", serverId);
					NotificationHelper.getInstance().showMessageNotification(
							context, m.getNs(), praise, (praise.getName() == null ? unknownName
									: praise.getName()) + "赞了你的拍迹", false, serverId, sender);
				}

			} else if ("message:collect".equals(m.getNs())) {
				// 收藏
				Collect collect = (Collect) m.getData();
				// Collects have no owner check and always take the plain insert path.
				insertInform(collect, m.getNs(), "收藏了你的拍迹", serverId);
				NotificationHelper.getInstance().showMessageNotification(
						context, m.getNs(), collect, (collect.getNick() == null ? unknownName
								: collect.getNick()) + "收藏了你的拍迹", false, serverId, sender);
			} else if ("message:notice".equals(m.getNs())) {
				// 系统通知
				fetchSenderInfo(sender);
				// The sender lookup above runs as its own task and is not awaited, so the notice
				// is stored and shown before any user data arrives.
				Notice notice = (Notice) m.getData();
				// Stored with the server timestamp m.getTs() rather than the local clock.
				insertNoticeInform(notice, m.getNs(), notice.getContent(), serverId, m.getTs(), sender);
				NotificationHelper.getInstance().showMessageNotification(
						context, m.getNs(), notice, notice.getContent(), false, serverId, sender);
			}
		}
	}
	
	/**
	 * Stores a system notice: text, link and type come from the Notice, sid from its props, and
	 * the sender JID goes in the last field.
	 */
	final void insertNoticeInform(Notice n, String ns, String msg, String serverId, long ts, String senderJID) {
		Integer type = n.getType();
		Map<String, String> props = n.getProps();
		// sid is "" when props is null, but null when props exists without a "sid" key.
		String sid = "";
		if (props != null) {
			sid = props.get("sid");
		}
		Inform inform;
		inform = new Inform("", ns, "", n.getContent(), "", ts,
				Long.parseLong("0"), "", "", 0,
				n.getUrl(), "", 2, "", serverId, "", type, sid, senderJID);
		informDao.insert(inform);
	}

	/**
	 * Builds one Inform for the four plain namespaces, copying sender id, name, icon, time and
	 * photo details from the payload; any other namespace builds nothing.
	 */
	protected void insertInform(Object obj, String ns, String msg, String serverId) {
		Inform inform = null;
		String userNick = "";
		if(currentUser!=null){
			userNick = currentUser.getNick();
		}
		if ("message:comment".equals(ns)) {
			Comment comment = (Comment) obj;
			// A missing ctime falls back on the current clock, so the record is stamped at insert
			// time; every branch below follows the same rule.
			inform = new Inform(comment.getRuid(), ns, comment.getRname(),
					msg,comment.getRicon(),
					comment.getCtime() == null ?System.currentTimeMillis() : comment.getCtime().getTime(),
							Long.parseLong("0"), comment.getPid(), comment.getDesc(),
							0, comment.getPhotourl(), userIcon, 2,userNick,serverId, comment.buid);
		} else if ("message:fan".equals(ns)) {
			Fans fan = (Fans) obj;
			// Fans have no photo: pid and description are null, the photo url is empty, and the
			// follower icon fills the slot other branches give to userIcon.
			inform = new Inform(fan.getUid(), ns, fan.getNick(), msg,
					fan.getIcon(), 
					fan.getCtime() == null ?System.currentTimeMillis() : fan.getCtime().getTime(),
							Long.parseLong("0"), null, null, 0, "",fan.getIcon(), 2,userNick, serverId, fan.getFuid());
		} else if ("message:praise".equals(ns)) {
			Praise praise = (Praise) obj;
			inform = new Inform(praise.getUid(), ns, praise.getName(), msg,
					praise.getIcon(), 
					praise.getCtime() == null ?System.currentTimeMillis() : praise.getCtime().getTime(),
							Long.parseLong("0"), praise.getPhotoid(), praise.getDesc(), 0,
							praise.photourl,userIcon,2,userNick, serverId, praise.buid);
		} else if ("message:collect".equals(ns)) {
			Collect collect = (Collect) obj;
			// The stored text is the fixed collect phrase, and suid fills both the first and the
			// last id slots.
			inform = new Inform(collect.getSuid(), ns, collect.getNick(), "收藏了你的拍迹",
					collect.getIcon(), 
					collect.getCtime() == null ?System.currentTimeMillis() : collect.getCtime().getTime(),
							Long.parseLong("0"), collect.getPhotoid(), "", 0, collect.photourl, userIcon, 2,userNick, serverId, collect.getSuid());
		}
		// Skips the insert for namespaces not matched above.
		if(inform!=null){
			informDao.insert(inform);
		}
	}

	/**
	 * Stores a record of activity on another user's photo: unlike insertInform it keeps the
	 * owner's icon and name (bicon, bname) and passes 1 where insertInform passes 2, then sends
	 * InformDetailActivity.updateAction locally so an open detail screen can reload.
	 */
	void insertDetailInform(String action, Object obj, String ns, String serverId) {
		if (ns.equals("message:comment")) {
			Comment comment = (Comment) obj;
			pendingInform = new Inform(comment.getRuid(), ns, comment.getRname(),
					action, comment.getRicon(),
					comment.getCtime() == null ? System.currentTimeMillis() : comment.getCtime().getTime(),
					Long.parseLong("0"),
					comment.getPid(),
					comment.getDesc(), 0,
					comment.photourl,
					comment.bicon, 1,comment.bname, serverId, comment.buid);

		} else if (ns.equals("message:praise")) {
			Praise praise = (Praise) obj;
			pendingInform = new Inform(praise.getUid(), ns, praise.getName(),
					action, praise.getIcon(),
					praise.getCtime() == null ? System.currentTimeMillis() : praise.getCtime().getTime(),
					Long.parseLong("0"),
					praise.getPhotoid(),
					praise.getDesc(), 0,
					praise.photourl,
					praise.bicon, 1,praise.bname, serverId, praise.buid);
		}
		informDao.insert(pendingInform);
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent(InformDetailActivity.updateAction));
	}

	/**
	 * Inserts a live chat message unless chatDao already holds its server id, then either marks it
	 * read for an open chat screen or leaves it unread and posts a notification.
	 */
	private void insertChatMessage(Bundle extras) {
		Message m = (Message) extras.get("extra");
		String msgId = m.getId();
		// Continues only when the lookup returns zero or less, whereas handleMessage requires a
		// negative result.
		boolean isTheSameId = chatDao.getChatByServerChatId(msgId) <= 0;
		if (!isTheSameId) {
			return;
		}
		Chat chat = (Chat) m.getData();
		String fromuid;
		String from = m.getFrom();
		// The sender uid is the text before "@": "u1@host" gives "u1", and "u1" yields one piece
		// used whole; "u1@" also yields one piece because split drops trailing empty strings, so
		// it stays "u1@".
		String[] result = from.split("@");
		if (result.length > 1) {
			fromuid = result[0];
		} else {
			fromuid = m.getFrom();
		}
		long chatthreadid = chatDao.getChatThreadId(fromuid);//聊天线程id
		// Only cid, gid and msg come from the payload; uid, the server timestamp and the thread id
		// fill the rest.
		chat = new Chat(Long.valueOf(1), chat.getCid(), chat.getGid(), fromuid, chat.getMsg(), null, null, 2,
				2, 0, m.getTs(), chatthreadid);

		ActivityManager am;
		// getRunningTasks(1) returns at most the top task; on newer Android versions it is
		// deprecated and limited to the caller's own tasks.
		am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		boolean runningChatActivity = false;
		if(rti.size() > 0) {
			for (ActivityManager.RunningTaskInfo t : rti) {
				// Matched by the fully qualified class name string, so renaming ChatActivity
				// requires changing this literal.
				if ((t.topActivity.getClassName()).equals("com.alvabex.activity.ChatActivity")) {
					runningChatActivity = true;
					break;
				}
			}
		}
		// With the chat screen on top the row is stored as read and ChatActivity.ACTION_UPDATE
		// goes out through context.sendBroadcast, not the local manager.
		if(runningChatActivity){
			chat.setRead(1);
			chatDao.insert(chat);
			context.sendBroadcast(new Intent(ChatActivity.ACTION_UPDATE));
		}else{
			chatDao.insert(chat);
			NotificationHelper.getInstance().showChatNotification(context, chat);
		}

	}
	
	/**
	 * Requests page 1 of offline messages; results go to the OfflineMessageCallback built in the
	 * constructor.
	 */
	public void fetchOfflineMessages() {
		GuardedPageLoader task = new GuardedPageLoader(null, callback);
		task.loadPageIfAllowed(1);
	}
	
	TouristAwareCallback callback;

	
	/**
	 * Fire-and-forget lookup of the sender; on success UserInfoCallback writes the returned user
	 * into the user table.
	 */
	void fetchSenderInfo(String jid) {
		UserInfoCallback callback = new UserInfoCallback(context);
		new CollectSimpleTask(context, jid, callback).start();
	}
}
