/*
 * Lists UserFriend entries in a ListView with a footer that reports load requests back to this
 * view. initView builds the adapter over friendList and hands it, with an item click listener, to
 * initList. loadData runs NearbyLatelyLoadTask, and handleData merges each result page into
 * friendList while switching between the list and a no-network layout. A refresh first requests
 * the current location, and the base refresh can then run through getOnRefresh.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.alvabex.adapter.LatelyAdapter;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyLatelyView extends TabBaseView implements LigeanceNearbyFooterView.OnFooterLoadListener {

	private static final String TAG = "NearbyLatelyView";
	
	private LatelyAdapter adapter;
	ListView listView;
	private LigeanceNearbyFooterView footerView;
	private View headerView;
	View noNetworkLayout;
	private List<UserFriend> friendList = new ArrayList<UserFriend>();
	Context context;

	public NearbyLatelyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView(){
		adapter = new LatelyAdapter(context, friendList);

		noNetworkLayout = findViewById(R.id.internet_not_work_layout);
		listView = (ListView) findViewById(R.id.refresh_absListView);
		listView.addFooterView(getFooterView());
		NearbyLatelyItemClickListener listener = new NearbyLatelyItemClickListener(this);
		this.initList(adapter, listener, this);
	}
	
	private View getFooterView(){
		// Inflated once and reused, with this view registered as its load listener.
		if(footerView == null){
			footerView = (LigeanceNearbyFooterView) View.inflate(context, R.layout.widget_list_item_nearby_footer, null);
			footerView.setOnFooterLoadListener(this);
		}
		return footerView;
	}

	private View getHeaderView() {
		if (headerView == null) {
			headerView = View.inflate(context, R.layout.widget_list_item_nearby_header, null);
			headerView.setOnClickListener(new NearbyLatelyEmptyClickListener(this));
		}
		return headerView;
	}
	@Override
	public void loadData() {
		NearbyLatelyLoadTask task = new NearbyLatelyLoadTask(this);
		task.execute();
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@Override
	public void onRefresh2() {
		// Refresh starts with a location request, and NearbyLatelyGeoCallback receives the result.
		NearbyLatelyGeoCallback callback = new NearbyLatelyGeoCallback(this);
		CurrentLocation.requestLocation(getContext(), callback);
	}
	/**
	 * Runs the base class's onRefresh2, skipping this class's override that requests a location.
	 */
	final void getOnRefresh(){
		super.onRefresh2();
	}

	private void initTitleBar(){
		footerView.setOnFooterLoadListener(this);
	}

	@Override
	public boolean handleData(Map<String, Object> data, RespError error,
									 int pageIndex) {
		if (data == null) {
			// Only error codes "1004" and "1003" swap the list for the no-network layout. Other
			// errors leave the views as they are and still return false.
			if(error != null && ("1004".equals(error.code) || "1003".equals(error.code))){
				noNetworkLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			return false;
		}
		listView.setVisibility(View.VISIBLE);
		noNetworkLayout.setVisibility(View.GONE);
		List<UserFriend> list = (List<UserFriend>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// An empty page 0 clears what was shown. An empty later page keeps the earlier pages and
		// returns false.
		if (list == null || list.size() == 0) {
			if (pageIndex == 0) {
				friendList.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		// Page 0 replaces the list and later pages append: page 0 with 10 friends, then page 1
		// with 10, gives 20 rows.
		if (pageIndex == 0) {
			friendList.clear();
		}
		friendList.addAll(list);
		adapter.notifyDataSetChanged();
		// true tells the caller that this page added rows.
		return true;
	}

	@Override
	public void onLoadEnd() {
	}
}
