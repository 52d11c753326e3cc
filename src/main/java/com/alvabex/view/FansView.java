/*
 * Tab view listing fans: loadData starts a FansLoadTask, and handleData clears or appends items by
 * page, switching between the list, an empty label and a no-network layout. The adapter wraps the
 * same items list that handleData changes.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvabex.adapter.FansConcernAdapter;
import com.alvabex.common.model.Fans;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.ResponseKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FansView extends TabBaseView {
	private static final String TAG = "NearbyLatelyView";
	Context context;
	private List<Fans> items = new ArrayList<Fans>();
	private FansConcernAdapter adapter;
	String uid3;
	private TextView emptyView;
	private View noNetworkLayout;
	
	public FansView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	public void initView() {
		adapter = new FansConcernAdapter(context, items);
		FansItemListener lis = new FansItemListener(this);
		initList(this.adapter, lis, this);
		
		emptyView = (TextView) findViewById(R.id.alvabex_myfans_null);
		noNetworkLayout = findViewById(R.id.internet_not_work_layout);
	}
	
	private void appendFans(List<Fans> l) {
		adapter.notifyDataSetInvalidated();
		items.addAll(l);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void setUid(String uid) {
		this.uid3 = uid;
	}

	@Override
	public void loadData() {
		new FansLoadTask(this).execute();
		super.loadData();
	}


	@Override
	public void onFinishRefresh() {
		AppLog.debug(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@Override
	public boolean handleData(Map<String, Object> response, RespError error,int page) {
		if (response == null) {
			// On error code 1004 or 1003 the list is emptied as well, so old fans do not stay
			// behind the no-network layout.
			if (error != null
					&& ("1004".equals(error.code) || "1003".equals(error.code))) {
				noNetworkLayout.setVisibility(View.VISIBLE);
				items.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		// Page 0 replaces earlier items; later pages append.
		if (page == 0) {
			items.clear();
		}
		List<Fans> l = (List<Fans>) response.get(ResponseKeys.KEY_LIST);
		if (l != null && l.size() != 0) {
			// Arriving data hides both the empty label and the no-network layout.
			emptyView.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.GONE);
			items.addAll(l);
			adapter.notifyDataSetChanged();
		} else {

			// Only an empty first page shows the empty label; an empty later page keeps the items
			// already loaded, and both cases return false.
			if (page == 0) {
				emptyView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		return true;
	}
}
