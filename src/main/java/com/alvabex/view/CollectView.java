/*
 * Tab view listing collect items: loadData starts a CollectTask, and handleData takes each page of
 * results into the list the adapter shows, switching an empty-state label on or off. The adapter
 * is built over the same items list that handleData fills, so changes appear after
 * notifyDataSetChanged.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvabex.adapter.CollectAdapter;
import com.alvabex.common.model.Collect;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.ResponseKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectView extends TabBaseView {
	private static final String TAG = "CollectView";
	Context context;
	private List<Collect> items = new ArrayList<Collect>();
	private CollectAdapter adapter;
	private String uid2;
	
	private TextView emptyView;
	
	public CollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	public void initView() {
		adapter = new CollectAdapter(context, items);
		CollectItemClickListener listener = new CollectItemClickListener(this);
		initList(this.adapter, listener, this);
		
		emptyView = (TextView) findViewById(R.id.alvabex_collect_null);
	}
	
	@Override
	public void setUid(String uid) {
		this.uid2 = uid;
	}

	@Override
	public void loadData() {
		new CollectTask(this).execute();
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.debug(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@Override
	public boolean handleData(Map<String, Object> response, RespError error,int page) {
		// A null response returns false without touching the list or the label.
		if (response == null) {
			return false;
		}
		// Page 0 is a fresh load, so earlier items are dropped; later pages append.
		if (page == 0) {
			items.clear();
		}
		List<Collect> l = (List<Collect>) response.get(ResponseKeys.KEY_LIST);
		if (l != null && l.size() != 0) {
			emptyView.setVisibility(View.GONE);
			items.addAll(l);
			adapter.notifyDataSetChanged();
		} else {
			// An empty first page still notifies, so the cleared list is redrawn under the empty
			// label; every empty page returns false.
			if (page == 0) {
				emptyView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		return true;
	}

}
