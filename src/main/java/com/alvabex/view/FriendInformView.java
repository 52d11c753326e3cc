/*
 * Shows the notification list (comments, fans, praises, collects) from a database cursor and
 * converts message entities into Inform rows. initView loads the current user for icon and
 * nickname, builds the list over the inform cursor, and shows a note when the list starts empty. A
 * local broadcast receiver listens for UPDATE_FIRST_ACTION and INFORM_ACTION; it is registered in
 * initView, re-registered on attach once initView has run, and unregistered on detach.
 */
package com.alvabex.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.adapter.InformAdapter;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.Fans;
import com.alvabex.common.model.Inform;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.DbManager;
import com.brividor.R;

public class FriendInformView extends TabBaseView {
	public BroadcastReceiver updateReceiver = new InformUpdateReceiver(this);

	InformDao informDao;
	public static final String COMMENT_ACTION = "ACTION_COMMENT";
	public static final String FANS_ACTION = "ACTION_FANS";
	public static final String PRAISE_ACTION = "ACTION_PRAISE";
	public static final String COLLECT_ACTION = "ACTION_COLLECT";

	public static final String INFORM_ACTION = "ACTION_INFORM";

	public static final String UPDATE_FIRST_ACTION = "ACTION_UPDATE_FIRST";

	private String tag = "FriendInformView";
	private String userId;
	/**
	 * Fallback sender nickname used by insertMessageInform when the entity has none.
	 */
	private String defaultNickname = "某人";
	// list

	private ListView listView;
	private TextView titleView;
	private RoundImageView avatarView;
	private User currentUser;
	String userIcon;

	private InformAdapter adapter;
	Cursor informCursor;
	/**
	 * Holds the most recent row built by insertMessageInform.
	 */
	private Inform pendingInform;

	TextView noteView;

	Context context;

	public FriendInformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView() {
		userId = SdkContext.getInstance().session.uid;
		currentUser = DbManager.getInstance().getUserDao().loadByUid(userId);
		if (currentUser != null) {
			userIcon = currentUser.getIcon();
		}

		informDao = DbManager.getInstance().getInformDao();

		listView = (ListView) findViewById(R.id.friend_inform_root);
		noteView = (TextView) findViewById(R.id.friend_inform_note);

		registerUpdateReceiver();
		informCursor = informDao.getInformListCursor();
		adapter = new InformAdapter(context, informCursor);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new InformClickListener(this));

		// Checked only once here; insertMessageInform hides the note again when a row arrives.
		if (listView.getCount() == 0) {
			noteView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Handles "message:comment" and "message:praise": builds a row with status value 1 and the
	 * entity's own sender icon and name (or defaultNickname when the name is null), inserts it and
	 * hides the empty note. A missing ctime falls back to the current time.
	 */
	private void insertMessageInform(String fromId, Object object, String type,
			String userId) {
		if (type.equals("message:comment")) {
			Comment comment = (Comment) object;
			pendingInform = new Inform(comment.getRuid(), type,
					comment.getRname(), fromId, comment.getRicon(),
					comment.getCtime() == null ? System.currentTimeMillis()
							: comment.getCtime().getTime(),
					Long.parseLong("0"), comment.getPid(), comment.getDesc(),
					0, comment.photourl, comment.bicon,
					1, comment.bname == null ? defaultNickname
							: comment.bname, userId, comment.buid);
		} else if (type.equals("message:praise")) {
			Praise praise = (Praise) object;

			pendingInform = new Inform(praise.getUid(), type,
					praise.getName(), fromId, praise.getIcon(), praise
							.getCtime() == null ? System.currentTimeMillis()
							: praise.getCtime().getTime(),
					Long.parseLong("0"), praise.getPhotoid(), praise.getDesc(),
					0, praise.photourl, praise.bicon,
					1, praise.bname == null ? defaultNickname
							: praise.bname, userId, praise.buid);

		}
		informDao.insert(pendingInform);
		noteView.setVisibility(View.GONE);
	}

	/**
	 * Handles comment, fan, praise and collect types with status value 2, using the current user's
	 * icon and nickname (empty when no user was loaded). Any other type inserts nothing.
	 */
	private void insertInformFromEntity(Object object, String type,
			String fromId, String userId) {
		Inform inform = null;
		String userNick = "";
		if (currentUser != null) {
			userNick = currentUser.getNick();
		}
		if ("message:comment".equals(type)) {

			Comment comment = (Comment) object;
			// For comments, a missing ctime yields 0 rather than the current time.
			long ctime = comment.getCtime() == null ? 0L : (comment.getCtime() == null ? System
					.currentTimeMillis() : comment.getCtime().getTime());
			inform = new Inform(comment.getRuid(), type,
					comment.getRname(), fromId, comment.getRicon(),
					ctime, Long.parseLong("0"), comment.getPid(),
					comment.getDesc(), 0,
					comment.getPhotourl(), userIcon, 2, 
					userNick, userId, comment.buid);

		} else if ("message:fan".equals(type)) {

			Fans fans = (Fans) object;
			long ctime = fans.getCtime() == null ? System.currentTimeMillis() : fans
							.getCtime().getTime();
			inform = new Inform(fans.getUid(), type, fans
					.getNick(), fromId, fans.getIcon(), ctime,
					Long.parseLong("0"), null, null, 0,
					"", fans.getIcon(), 2, 
					userNick, userId, fans.getFuid());


		} else if ("message:praise".equals(type)) {

			Praise praise = (Praise) object;
			long ctime = praise.getCtime() == null ? System.currentTimeMillis()
					: praise.getCtime().getTime();
			inform = new Inform(praise.getUid(), type, praise
					.getName(), fromId, praise.getIcon(), ctime,
					Long.parseLong("0"), praise.getPhotoid(),
					praise.getDesc(), 0,
					praise.photourl, userIcon, 2, 
					userNick, userId, praise.buid);

		} else if ("message:collect".equals(type)) {

			Collect collect = (Collect) object;
			inform = new Inform(collect.getSuid(), type,
					collect.getNick(), fromId, collect.getIcon(), collect
							.getCtime() == null ? System.currentTimeMillis()
							: collect.getCtime().getTime(),
					Long.parseLong("0"), collect.getPhotoid(), "",
					0, collect.photourl, userIcon,
					2, userNick, userId, collect.getSuid());

		}
		if (inform != null) {
			informDao.insert(inform);
		}
	}

	@Override
	public void loadData() {
		super.loadData();
	}

	/**
	 * Unregisters first so repeated calls from initView and onAttachedToWindow never leave
	 * duplicate registrations. The same receiver is then registered under both actions.
	 */
	private void registerUpdateReceiver() {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
		manager.unregisterReceiver(updateReceiver);
		manager.registerReceiver(updateReceiver, new IntentFilter(UPDATE_FIRST_ACTION));
		manager.registerReceiver(updateReceiver, new IntentFilter(INFORM_ACTION));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// informDao is set only in initView, so attaching before initView leaves registration to
		// initView.
		if (informDao != null) {
			registerUpdateReceiver();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
		super.onDetachedFromWindow();
	}

	@Override
	public void onFinishRefresh() {

	}

}
