/*
 * Shows the chat thread list backed by a database cursor. It seeds a welcome thread from the
 * system user, keeps the list current through a content observer and a local broadcast receiver,
 * and can store incoming messages as chats. initView opens the DAOs, fixes up the thread rows,
 * loads the current user's icon, then attaches the adapter, click listener, search watcher and
 * receiver. An incoming message is either only re-queried, if already stored or absent, or
 * inserted and then shown as read or as a notification, depending on whether ChatActivity is on
 * top.
 */
package com.alvabex.view;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alvabex.activity.ChatActivity;
import com.alvabex.adapter.ChatThreadAdapter;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.ChatThread;
import com.alvabex.common.model.Message;
import com.alvabex.common.model.User;
import com.alvabex.library.db.DaoMaster;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.ChatThreadDao;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectSimpleTask;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.NotificationHelper;
import com.brividor.R;

import java.util.List;

public class FriendIMView extends TabBaseView {

	public FriendIMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private SQLiteDatabase database;
	String tag = "FriendIMView";
	Context context;
	
	ChatThreadAdapter threadAdapter;

	private TouristAwareCallback iconLoader;

	ChatDao chatDao;

	/**
	 * System user uid
	 */
	public static final String SYSTEM_USER_ID = "10000000000000000000000000010000";

	@Override
	public void initView() {
		database = new DaoMaster.DevOpenHelper(context, "notes-db", null)
				.getWritableDatabase();
		new DaoMaster(database).newSession();
		chatDao = DbManager.getInstance().getChatDao();
		chatThreadDao = DbManager.getInstance().getChatThreadDao();

		ListView gridView = (ListView) findViewById(R.id.friend_im_root);
		EditText editSearch = (EditText) findViewById(R.id.friend_im_search);
		// Fetched here so initTitleBar can inspect it. initTitleBar then replaces it, and the
		// observer and adapter below use that replacement.
		threadCursor = chatDao.getChatThreadCursor(context);

		initTitleBar();
		getUserInfo();
		threadCursor.registerContentObserver(cursorObserver);
		
		threadAdapter = new ChatThreadAdapter(context, threadCursor);
		gridView.setAdapter(threadAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		editSearch.addTextChangedListener(searchWatcher);
		LocalBroadcastManager.getInstance(context).registerReceiver(
				messageReceiver,
				new IntentFilter(FRIEND_MESSAGE_ACTION));
	

	}

	/**
	 * With no thread rows, inserts the welcome thread. Otherwise it scans the rows: each row with
	 * uid "paijixiaomi" is deleted, and the scan stops early once both kinds of row are seen. The
	 * welcome thread is inserted only when no row carries SYSTEM_USER_ID. Either way the cursor is
	 * fetched again so it reflects the inserts and deletes.
	 */
	private void initTitleBar() {
		boolean userFound = false;
		boolean welcomeFound = false;
		if (threadCursor == null || threadCursor.getCount() == 0) {
			insertWelcomeThread();
			threadCursor = chatDao.getChatThreadCursor(context);
		} else {
			threadCursor.move(-1);
			while (threadCursor.moveToNext()) {

				int uidIndex = threadCursor
						.getColumnIndex(ChatDao.Properties.Uid.columnName);
				int idIndex = threadCursor
						.getColumnIndex(ChatDao.Properties.Id.columnName);
				if (uidIndex > -1) {
					String uid = threadCursor.getString(uidIndex);
					Long id = threadCursor.getLong(idIndex);
					AppLog.log(tag, " id : " + id + " , uid : " + uid);
					
					if("paijixiaomi".equals(uid)){
						chatDao.deleteByKey(id);
						if (welcomeFound) {
							// both found, break
							break;
						} else {
							// userId found
							userFound = true;
						}
					}
					if (SYSTEM_USER_ID.equals(uid)) {
						if (userFound) {
							// both found
							welcomeFound = true;
							break;
						} else {
							// welcomechatid found
							welcomeFound = true;
						}
					}
				}

			}
			if (!welcomeFound) {
				insertWelcomeThread();
			}
			threadCursor = chatDao.getChatThreadCursor(context);

		}

	}

	private void clearState() {
	}

	/**
	 * Registered in initView for FRIEND_MESSAGE_ACTION on the local broadcast manager.
	 */
	public BroadcastReceiver messageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			handleIncomingMessage(intent);
		}
	};
	private ChatThreadDao chatThreadDao;

	Cursor threadCursor;
	String userIcon;
	Handler handler = new FriendIMHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new FriendIMItemClickListener(
			this);

	private void getUserInfo() {
		String userId = SdkContext.getInstance().session.uid;
		User user = DbManager.getInstance().getUserDao().loadByUid(userId);
		if (user != null) {
			userIcon = user.getIcon();
		} else {
			new CollectSimpleTask(context, userId, userInfoCallback).start();
		}
	}

	/**
	 * Uses getContext() because field initializers run before the constructor body assigns
	 * this.context, while the View superclass already holds the context.
	 */
	TouristAwareCallback userInfoCallback = new FriendIMUserCallback(this,
			getContext());

	/******** DB PART ********/

	public static final String FRIEND_MESSAGE_ACTION = "ACTION_FRIEND_MESSAGE";

	public static final String FRIEND_OFFLINE_MESSAGE_ACTION = "ACTION_FRIEND_OFFLINE_MESSAGE";

	/**
	 * Prefixes LIKE wildcards, brackets, parentheses and ampersand with '/' and doubles single
	 * quotes. '/' is replaced first so the slashes added afterward are not doubled again. Example:
	 * "50%_a" becomes "50/%/_a", and "it's" becomes "it''s".
	 */
	public static String escapeLike(String key) {
		return key.replace("/", "//").replace("'", "''").replace("[", "/[")
				.replace("]", "/]").replace("%", "/%").replace("&", "/&")
				.replace("_", "/_").replace("(", "/(").replace(")", "/)");
	}

	TextWatcher searchWatcher = new FriendIMSearchWatcher(this);

	ContentObserver cursorObserver = new FriendIMContentObserver(
			this, handler);

	/**
	 * The message travels as a Serializable under "extra"; its data must be a Chat.
	 */
	private void handleIncomingMessage(Intent intent) {
		Message msg = (Message) intent.getSerializableExtra("extra");
		// exists (InformHandler stored it first), or no message at all (sent from the chat page, offline messages): refresh only
		if (msg == null || chatDao.getChatByServerChatId(msg.getId()) > 0) {
			threadCursor.requery();
			return;
		}

		// insert
		Chat MessageChat = (Chat) msg.getData();
		String from = msg.getFrom();
		// Keeps only the part before the first '@', so "abc@host" becomes "abc" and the thread
		// lookup uses the bare id.
		if (from.split("@").length > 1) {
			from = from.split("@")[0];
		}
		Long threadId = chatDao.getChatThreadId(from);
		Chat chat = new Chat(Long.valueOf(1), MessageChat.getCid(),
				MessageChat.getGid(), from, MessageChat.getMsg(), null, null,
				2, 2, 0, msg.getTs(), threadId);
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the topmost task; its top activity decides whether the chat screen is
		// open.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
		boolean isAtForground = false;
		if (runningTaskInfo.size() > 0) {
			for (ActivityManager.RunningTaskInfo info : runningTaskInfo) {
				if (info.topActivity.getClassName().equals(
						"com.alvabex.activity.ChatActivity")) {
					isAtForground = true;
					break;
				}
			}
		}
		// With the chat screen on top, the chat is stored as read and the screen is told to
		// update. Otherwise it is stored unread-style and shown as a notification.
		if (isAtForground) {
			chat.setRead(1);
			chatDao.insert(chat);
			Intent updateIntent = new Intent(ChatActivity.ACTION_UPDATE);
			context.sendBroadcast(updateIntent);
		} else {
			chatDao.insert(chat);
			NotificationHelper.getInstance().showChatNotification(
					context, chat);
		}
		// update cursor
		if (threadCursor != null) {
			threadCursor.requery();
		}
	}
	
	/**
	 * Creates a one-message thread for SYSTEM_USER_ID and inserts its first chat with the new
	 * thread id, stamped with the current time.
	 */
	private void insertWelcomeThread() {
		ChatThread chatThread = new ChatThread();
		chatThread.setMessageCount(1);
		chatThread.setRecipientUserIds(SYSTEM_USER_ID);
		long threadId = chatThreadDao.insert(chatThread);
		int type = 2;
		int media = 2;
		String msgString = "欢迎你使用拍迹，快用相机去探索美好世界，很期待你的拍迹佳作哦~";
		String locString = null;
		String imgString = null;

		Chat first = new Chat(Long.valueOf(0), // Id
				"11000", // Cid
				null, // Gid
				SYSTEM_USER_ID, // Uid(对方Id)
				msgString, // Msg
				locString, imgString, // Img
				type, // Type
				media, // Media
				1, // Status
				System.currentTimeMillis(), threadId);
		chatDao.insert(first);
	}

	/******** END DB PART ********/

	@Override
	public void loadData() {
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
	}

}
