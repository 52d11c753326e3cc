/*
 * One-to-one chat screen backed by local DAO tables. onCreate opens the database, registers a
 * receiver for ACTION_UPDATE and reads the thread id and peer data from the extras.
 * afterSetContentView resolves the thread, the title and icons, then binds a cursor of the
 * thread's messages to ChatAdapter. Sending makes sure a ChatThread row exists, stores the message
 * locally, refreshes the list and starts ChatSendTask. Helper listeners, handlers and receivers
 * get this activity through their constructors and share its fields, such as pendingChat and
 * chatThreadId.
 */
package com.alvabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alvabex.adapter.ChatAdapter;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.ChatThread;
import com.alvabex.common.model.User;
import com.alvabex.library.db.DaoMaster;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.ChatThreadDao;
import com.alvabex.library.db.dao.UserDao;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectSimpleTask;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.DbManager;
import com.alvabex.util.NetworkChecker;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

public class ChatActivity extends BaseTitleActivity implements View.OnClickListener {
	String tag = "CHATACTIVITY";

	private String gid;
	String uid;
	String icon;
	private String name;

	private ListView listView;
	private EditText inputEdit;
	Button sendButton;

	ChatAdapter adapter;
	
	
	ChatDao chatDao;
	private ChatThreadDao chatThreadDao;
	String ownIcon;
	private SQLiteDatabase database;
	private Cursor cursor;
	
	public final int TYPE_TEXT = 2;
	public final int TYPE_IMAGE = 3;
	
	private boolean isNewThread = false;
	
	/**
	 * Action of the broadcast that ChatMessageReceiver is registered for in onCreate. The receiver
	 * is unregistered in onDestroy.
	 */
	public static String ACTION_UPDATE = "ACTION_UPDATE_CHAT";

	public static void start(Context context, String uid, String name) {
		Intent intent = new Intent();
		intent.setClass(context, ChatActivity.class);
		intent.putExtra(ChatDao.Properties.Uid.columnName, uid);
		intent.putExtra(UserDao.Properties.Name.columnName, name);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Row id of the chat thread. It stays 0 when the extras have no thread id, because getLong
	 * defaults to 0, and any value of 0 or below is treated as no thread yet.
	 */
	private long chatThreadId;
	private boolean fromNotification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "notes-db", null);
		database = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(database);
		// The session returned here is not kept. The DAOs used below come from DbManager.
		daoMaster.newSession();
		
		chatDao = DbManager.getInstance().getChatDao();
		chatThreadDao = DbManager.getInstance().getChatThreadDao();
		registerReceiver(receiver, new IntentFilter(ACTION_UPDATE));
		
		//获取对方的id和聊天内容
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			chatThreadId = extras.getLong(ChatDao.Properties.ChatThreadID.columnName);
			gid = getIntent().getStringExtra(ChatDao.Properties.Gid.columnName);
			uid = getIntent().getStringExtra(ChatDao.Properties.Uid.columnName);
			icon = getIntent().getStringExtra(UserDao.Properties.Icon.columnName);
			name = getIntent().getStringExtra(UserDao.Properties.Name.columnName);
			fromNotification = getIntent().getBooleanExtra("isFromNotification", false);
		}

		setContentView(R.layout.activity_layout_chat);

		setLeftEnabled(true);
		setLeftVisible(true);
	}

	/**
	 * 设置标题
	 * @param title
	 */
	void setTitleText(String title) {
		super.setTitle(title);
	}
	
	
	TextWatcher textWatcher = new ChatInputWatcher(this);
	
	@Override
	public void afterSetContentView() {
		sendButton = (Button) findViewById(R.id.chat_btn_send);
		inputEdit = (EditText) findViewById(R.id.chat_et_content);
		listView = (ListView) findViewById(R.id.chat_listview);
	
		sendButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(textWatcher);

		
		// Without a thread id, the thread is taken from an existing chat with this uid if there is
		// one. isNewThread is set either way.
		if(chatThreadId <= 0){
			Chat chat = chatDao.getChatByUserId(uid);
			if(chat != null){
				chatThreadId = chat.getChatthreadid();
			}
			isNewThread = true ;
		}else{
			chatDao.updateChatToReaded(chatThreadId);
		}
		String selfUid = SdkContext.getInstance().session.uid;
		User selfUser = DbManager.getInstance().getUserDao().loadByUid(selfUid);
		if(selfUser != null ){
			// icon ends up holding the signed-in user's own icon, which overrides any icon extra.
			// If that user isn't stored locally, it is fetched over the network.
			icon = selfUser.getIcon();
		}else{
			CollectSimpleTask task = new CollectSimpleTask(this, selfUid, new ChatUserInfoCallback(this,this));
			task.start();
		}
		
		User threadUser = DbManager.getInstance().getUserDao().loadByUid(uid);
		if(threadUser != null ){
			// Title priority is stored nick, then stored name, then the name extra, then a fixed
			// placeholder.
			if(threadUser.getNick() != null){
				setTitleText(threadUser.getNick());
			}else if(threadUser.getName() != null){
				setTitleText(threadUser.getName());
			}else if(name != null){
				setTitleText("" + name);
			}else {
				setTitleText("某人");
			}
			// ownIcon takes the peer user's icon, not the signed-in user's.
			ownIcon = threadUser.getIcon();
		}else {
			// One fixed uid gets a fixed title. Other unknown users fall back to the name extra,
			// then to the raw uid, and are then fetched over the network.
			if(uid != null && uid.equals("10000000000000000000000000010000")){
				setTitleText("拍迹小秘");
			}else if(name != null){
				setTitleText("" + name);
			}else {
				setTitleText(""+ uid);
			}
			loadThreadUser();
		}

		cursor = chatDao.getChatListByChatThreadId(this ,chatThreadId);
		adapter = new ChatAdapter(this, cursor, ownIcon, icon, uid);
		listView.setAdapter(adapter);
		if(cursor != null ){
			// Scrolls to the last row so the newest message is visible.
			listView.setSelection(cursor.getCount()-1);
		}
		// Opening from a notification marks the thread read and tells local listeners through
		// ACTION_FRIEND_MESSAGE.
		if(fromNotification){
			chatDao.updateChatToReaded(chatThreadId);
			Intent intent = new Intent("ACTION_FRIEND_MESSAGE");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	TouristAwareCallback userListener = new ChatNetRequestCallback(this, this);
	
	private void loadThreadUser(){
		CollectSimpleTask task = new CollectSimpleTask(this, uid, userListener);
		task.start();
	}
	
	@Override
	protected void onBackClicked() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.chat_btn_send:
			// When there is no network the click does nothing, and the typed text stays in the
			// input.
			if(NetworkChecker.isConnected(this)){
				initTitleBar();
				Intent intent = new Intent("ACTION_FRIEND_MESSAGE");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				isNewThread = false;
			}	
			break;
		}
	}
	
	Handler handler  = new ChatRefreshHandler(this);
	
	public ChatThread createThread(ChatThread chatThread){

		// A new thread starts with zero messages. The row id returned by insert becomes the
		// current chatThreadId, so later messages attach to it.
		chatThread.setMessageCount(0);
		chatThread.setRecipientUserIds(uid);
		long id = chatThreadDao.insert(chatThread);
		this.chatThreadId = id;
		return chatThread;
	}
	
	Chat pendingChat;

	public void initTitleBar() {
		ChatThread chatThread = null;
		// Creates a thread when there is no id, or when the stored id no longer matches a row.
		if(chatThreadId <= 0){
			chatThread = new ChatThread();
			createThread(chatThread);
		}else{
			chatThread = chatThreadDao.loadByRowId(chatThreadId);
			if(chatThread == null){
				chatThread = new ChatThread();
				createThread(chatThread);
			}
		}
		
		// The text is read before the input is cleared further down.
		String content  = inputEdit.getText().toString();
		pendingChat = new Chat(Long.valueOf(1), null, gid, uid,
				content, null,  null, 1, 1, 1, System.currentTimeMillis(), chatThreadId);
		chatThread.setMessageCount(chatThread.getMessageCount() + 1);
		chatThreadDao.update(chatThread);
		long id = insertChat(null, gid, uid, content, 1, 1, 1, System.currentTimeMillis(), chatThreadId);
		inputEdit.setText("");
		// Gives pendingChat the id of the row just inserted, before ChatSendTask starts, so the
		// send work can refer to the stored message.
		pendingChat.setId(id);
		refreshMessages();

		ChatSendTask task = new ChatSendTask(this);
		// Sending runs only after the message has been saved and shown locally.
		task.execute(0);
	}

	final void refreshMessages(){
		// A missing or empty cursor is replaced by a fresh query, because a thread may have been
		// created since it was opened. A cursor that already has rows is requeried in place.
		if(cursor == null || cursor.getCount() == 0){
			cursor = chatDao.getChatListByChatThreadId(this, chatThreadId);
			adapter.changeCursor(cursor);
		}else{
			cursor.requery();
		}
		int msgCount = listView.getCount();
		// Scrolls to the last item after the refresh.
		listView.setSelection(msgCount - 1);

	}
	private long insertChat(String msgId, String gid, String uid, String content,
			 int type, int state, int messageType, long time, long threadId) {
		// The row takes the current time and this.chatThreadId, not the time and threadId
		// arguments. The returned row id comes from chatDao.insert.
		Chat chat = new Chat(Long.valueOf(33), msgId, gid, uid, content, null, null, type, state,
				messageType, System.currentTimeMillis(),this.chatThreadId);
		long id = chatDao.insert(chat);
		return id;
	}

	public BroadcastReceiver receiver = new ChatMessageReceiver(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
