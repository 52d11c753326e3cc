/*
 * Shows details for one Hot item passed in the start intent. The screen is a grid from
 * LabelDetailView with a header holding concern, photo and share counts and a row of avatars of
 * users who follow the item. The concerned flag decides whether the header button adds or removes
 * the current user's concern through ConcernTask. The task reports back through onConcernAdded or
 * onConcernRemoved, after which toggleConcern adjusts concernCount and concernUsers locally and
 * redraws the header with updateConcern instead of reloading. Photo and share counts arrive from
 * the detail view through updateCounts.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvabex.common.model.ConcernUser;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.User;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.CollectSimpleTask;
import com.alvabex.task.ConcernTask;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.view.HeaderGridView;
import com.alvabex.view.LabelDetailView;
import com.alvabex.view.PraiseHorizontalLayout;
import com.brividor.R;

import java.util.List;

public class LabelDetailActivity extends BaseTitleActivity implements
		View.OnClickListener, ConcernTask.ConcernListener, LabelDetailView.DetailListener,
		PraiseHorizontalLayout.PraiseClickListener {

	private static final String TAG = "HotDetailActivity";

	PraiseHorizontalLayout praiseLayout;
	private LabelDetailView detailView;
	private TextView concernNumView, photoNumView, shareNumView;
	private Button cancelButton;
	boolean concerned;
	int concernCount;
	Hot hot;
	List<ConcernUser> concernUsers;
	
	/**
	 * This default is replaced in onCreate by the hotTypeKey extra.
	 */
	public String fromSource="0" ; 

	public static void start(Context context, Hot hot,String fromSource) {
		Intent intent = new Intent();
		intent.setClass(context, LabelDetailActivity.class);
		intent.putExtra(IntentKeys.hotKey, hot);
		intent.putExtra(IntentKeys.hotTypeKey, fromSource);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read before the layout is set because afterSetContentView hands them to
		// the detail view; without a Hot, no layout is set at all.
		hot = (Hot) getIntent().getSerializableExtra(IntentKeys.hotKey);
		fromSource = getIntent().getStringExtra(IntentKeys.hotTypeKey);
		if (hot != null) {
			setContentView(R.layout.activity_layout_hotdetail);
			setBackButton(true);
			setTitle(hot.name);
			loadConcernUsers();
		}
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		detailView = (LabelDetailView) findViewById(R.id.labeldetail_root);
		HeaderGridView gridView = (HeaderGridView)findViewById(R.id.refresh_absListView);
		// The header is added before the detail view is initialised and loaded.
		addHeader(gridView);
		detailView.initView();
		detailView.bindData(hot,fromSource,this);
		detailView.loadData();
	}

	private void addHeader(HeaderGridView grid) {
		View header = View.inflate(this, R.layout.widget_list_header_labeldetail, null);
		grid.addHeaderView(header);
		praiseLayout = (PraiseHorizontalLayout) header.findViewById(R.id.hotdetail_layout_concern_people);
		cancelButton = (Button) header.findViewById(R.id.hotdetail_layout_concern_cancel);
		cancelButton.setOnClickListener(this);
		concernNumView = (TextView) header.findViewById(R.id.hotdetail_layout_concern_num);
		photoNumView = (TextView) header.findViewById(R.id.hotdetail_layout_photo_num);
		shareNumView = (TextView) header.findViewById(R.id.hotdetail_layout_share_num);
		shareNumView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotdetail_layout_concern_cancel:
			// Each tap makes a fresh task, which cancels when already concerned and starts
			// otherwise; the flag changes only when the task reports back.
			ConcernTask task = new ConcernTask(this, hot.type, hot.name, this);
			if (concerned) {
				task.cancel();
			} else {
				task.start();
			}
			break;
		case R.id.hotdetail_layout_share_num:
			UserOfShareHotActivity.start(this, hot,fromSource);
			break;
		}
	}

	/**
	 * Redraws the header: the text comes from the count, avatars are added in list order until
	 * addPraise returns false, and the button label follows concerned. On the first call, while
	 * remainingWidth is still 0, it sets this as the listener and measures the available width.
	 */
	void updateConcern(int count, List<ConcernUser> users) {
		concernNumView.setText(String.format(getString(R.string.landmark_concern_text), count));
		if (praiseLayout.remainingWidth == 0) {
			praiseLayout.setListener(this);
			praiseLayout.measureWidthFromGrandparent();
		}
		for (ConcernUser u : users) {
			String iconUrl = UpaiyunUrls.suffixIfUpaiyunA(u.getIcon());
			boolean next = praiseLayout.addPraise(u.getUid(), iconUrl);
			if (!next) break;
		}
		if (concerned) {
			cancelButton.setText(getString(R.string.hot_detail_remove_concern));
		} else {
			cancelButton.setText(getString(R.string.hot_detail_add_concern));
		}
	}

	private void loadConcernUsers() {
		LabelUsersCallback cb = new LabelUsersCallback(this, this);
		new LabelUsersTask(this, cb) .execute();

	}

	@Override
	public void onPraiseUserClick(String uid) {
		AppLog.log(TAG, "启动用户详情页面");
		HomepageActivity.start(this, uid);
	}

	@Override
	public void onMoreUsersClick() {
		AppLog.log(TAG, "启动更多用户页面");
		UserOfConcernHotActivity.start(this,  hot);
		
	}

	@Override
	public void updateCounts(int photoCount, int shareCount) {
		photoNumView.setText(String.format(getString(R.string.hotdetail_concern_photo_num), photoCount));
		shareNumView.setText(String.format(getString(R.string.hotdetail_concern_share_num), shareCount));
	}

	@Override
	public void onConcernAdded() {
		concerned = true;
		toggleConcern();
	}

	@Override
	public void onConcernRemoved() {
		concerned = false;
		toggleConcern();
	}
	
	/**
	 * Example: with concernCount 5 and concerned now true, the count becomes 6. If the current
	 * user is stored locally, their entry is put first and the avatars are redrawn; otherwise
	 * addSelfConcern fetches it. On removal the count drops to 4 and the first entry with the
	 * current uid is removed.
	 */
	private void toggleConcern() {
		String uid = SdkContext.getInstance().session.uid;
		int stringId;
		if (concerned) {
			concernCount++;
			stringId = R.string.hot_detail_remove_concern;
			User u = DbManager.getInstance().getUserDao().load(uid);
			if (u != null) {
				ConcernUser cu = new ConcernUser();
				cu.setUid(uid);
				cu.setIcon(u.getIcon());
				concernUsers.add(0, cu);
				praiseLayout.removeAllViews();
				updateConcern(concernCount, concernUsers);
			} else  {
				addSelfConcern(uid);
			}
		} else {
			stringId = R.string.hot_detail_add_concern;
			concernCount--;
			for (ConcernUser user : concernUsers) {
				if (uid.equals(user.getUid())) {
					// Breaking right after the removal stops the for-each loop from continuing
					// over a modified list, which would throw ConcurrentModificationException.
					concernUsers.remove(user);
					break;
				}

			}
			// removeAllViews is needed because updateConcern only appends avatars.
			praiseLayout.removeAllViews();
			updateConcern(concernCount, concernUsers);
		}
		cancelButton.setText(stringId);
	}
	
	/**
	 * Used when the current user is not in the local user table, so their details come from
	 * CollectSimpleTask and LabelAddUserCallback.
	 */
	private void addSelfConcern(String uid) {
		LabelAddUserCallback cb = new LabelAddUserCallback(this, this, uid);
		new CollectSimpleTask(this, uid, cb).start();
	}
}
