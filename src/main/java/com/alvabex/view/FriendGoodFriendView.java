/*
 * Lists the user's friends in a paged list topped by two header rows, a ranking entry and an
 * add-friend entry, plus a search box. initView wires the views, shows a centered loading dialog,
 * requests page data and hands the adapter to the shared list setup. Each server page arrives in
 * handleData, which dismisses the dialog, resets the list on page 0 and appends friends. The
 * adapter wraps the friends list that handleData fills.
 */
package com.alvabex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.adapter.FriendListAdapter;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendGoodFriendView extends TabBaseView {

	private EditText searchBox;
	private ListView listView;
	FriendListAdapter adapter;
	private String tag = "FriendGoodFriendView";
	Context context;
	private LoadingDialog loadingPopup;
	private RelativeLayout headerView;
	/**
	 * Backing list shared with the adapter; handleData changes it in place and then notifies the
	 * adapter.
	 */
	ArrayList<UserFriend> friends = new ArrayList<UserFriend>();
	TextWatcher searchWatcher = new FriendGoodFriendSearchWatcher(this);

	public FriendGoodFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@SuppressLint("ServiceCast")
	@Override
	public void initView() {

		listView = (ListView) findViewById(R.id.refresh_absListView);
		loadingPopup = new LoadingDialog(context);
		searchBox = (EditText) findViewById(R.id.friend_goodfriend_search);
		searchBox.addTextChangedListener(searchWatcher);

		initTitleBar();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		loadingPopup.showCentered(windowManager);

		initList(adapter, new FriendGoodFriendItemClickListener(this), this);
	}

	/**
	 * Starts the friend request, then adds the headers, then creates the adapter over friends, so
	 * initList receives a non-null adapter.
	 */
	private void initTitleBar() {
		loadData();
		Log.e(tag, "开始获取最新好友数据");
		addHeaders();
		adapter = new FriendListAdapter(context, friends);
	}

	/**
	 * Both rows sit in one vertical wrapper that is added as a single list header. headerView
	 * refers only to the first (ranking) row, so handleData can hide that row while the add-friend
	 * row stays visible.
	 */
	private void addHeaders() {

		LinearLayout tempheaderView = new LinearLayout(context);
		tempheaderView.setOrientation(LinearLayout.VERTICAL);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);

		headerView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.widget_list_header_goodfriend, null);
		((TextView) headerView.findViewById(R.id.gf_item_name))
				.setText(context.getResources()
						.getString(R.string.address_title));
		headerView.findViewById(R.id.gf_item_portrait).setBackgroundResource(
				R.drawable.friend_ranking);
		tempheaderView.addView(headerView, params);
		headerView.setOnClickListener(new FriendGoodFriendRankingClickListener(
				this));
		RelativeLayout headerView2 = (RelativeLayout) LayoutInflater.from(
				context).inflate(R.layout.widget_list_header_goodfriend,
				null);
		headerView2.findViewById(R.id.gf_item_portrait).setBackgroundResource(
				R.drawable.add_friend);
		tempheaderView.addView(headerView2, params);

		headerView2.setOnClickListener(new FriendGoodFriendAddClickListener(
				this));

		listView.addHeaderView(tempheaderView);

	}

	@Override
	public void loadData() {
		super.loadData();
		// Requests the page held by the base class; the reply comes back through requestCallback
		// into handleData.
		AlvabexSdk.getClient().getFriendApi().getFriendList(page, requestCallback);
	}

	/**
	 * Returns true only when the page brought at least one friend. This presumably lets the caller
	 * decide whether more pages exist.
	 */
	@Override
	public boolean handleData(Map<String, Object> result, RespError error,
			int page) {
		if (loadingPopup != null) {
			loadingPopup.dismiss();
		}
		if (result == null) {
			return false;
		}
		// Page 0 is a fresh load, so earlier results are dropped before new ones are added.
		if (page == 0) {
			friends.clear();
		}
		List<UserFriend> tempFriends = (List<UserFriend>) result
				.get(IntentKeys.ResponseKeys.KEY_LIST);
		if (tempFriends == null || tempFriends.size() == 0) {
			// An empty first page hides the ranking row and refreshes the now-empty list. Empty
			// later pages leave the list unchanged.
			if (page == 0) {
				headerView.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
			return false;
		} else {
			if (page == 0) {
				headerView.setVisibility(View.VISIBLE);
			}
			friends.addAll(tempFriends);
			adapter.notifyDataSetChanged();
			return true;
		}
	}

	@Override
	public void onFinishRefresh() {
		finishRefreshing();
	}

}
