/*
 * Lists UserFriend entries through NewbAdapter, loaded by NewBLoadTask from loadData. handleData
 * merges each page into itemList. On error code "1004" or "1003" it shows the no-network layout
 * and empties the list. The layout is hidden again only after a non-empty page arrives.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alvabex.adapter.NewbAdapter;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewBView extends TabBaseView {

	private static final String TAG = "NearbyLatelyView";
	
	private NewbAdapter adapter;
	private View noNetworkLayout;
	private ArrayList<UserFriend> itemList = new ArrayList<UserFriend>();
	Context context;

	public NewBView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView(){
		adapter = new NewbAdapter(context, itemList);
		NewBItemClickListener listener = new NewBItemClickListener(this);
		this.initList(adapter, listener, this);
		noNetworkLayout = findViewById(R.id.internet_not_work_layout);
	}

	@Override
	public void loadData() {
		NewBLoadTask task = new NewBLoadTask(this);
		task.execute();
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleData(Map<String, Object> data, RespError error,
			int pageIndex) {
		if (data == null) {
			if(error != null && ("1004".equals(error.code) || "1003".equals(error.code))){
				noNetworkLayout.setVisibility(View.VISIBLE);
				itemList.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		List<UserFriend> list = (List<UserFriend>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// An empty page 0 clears the rows, while a later empty page keeps them. Both cases return
		// false.
		if (list == null || list.size() == 0) {
			if (pageIndex == 0) {
				itemList.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		// Page 0 replaces the list, and later pages append to it.
		if (pageIndex == 0) {
			itemList.clear();
		}
		// Only a non-empty page hides the no-network layout.
		noNetworkLayout.setVisibility(View.GONE);
		itemList.addAll(list);
		adapter.notifyDataSetChanged();
		return true;
	}
}
