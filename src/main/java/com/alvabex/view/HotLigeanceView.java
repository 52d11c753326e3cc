/*
 * Shows hot ligeances through a grid adapter. loadData starts HotLigeanceLoadTask and the base
 * class load. handleData takes the list under the result's "addrs" key, replacing the shown items
 * when flag is 0 and appending otherwise.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.adapter.HotGridAdapter;
import com.alvabex.common.model.Hot;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热门领地
 */
public class HotLigeanceView extends TabBaseView {

	private static final String TAG = "HotLabelView";
	Context context;
	private HotGridAdapter adapter;

	public HotLigeanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Shared with the adapter, so every change here is followed by notifyDataSetChanged.
	 */
	private List<Hot> hotAddrs = new ArrayList<Hot>();

	@Override
	public void initView() {
		adapter = new HotGridAdapter(context, hotAddrs);
		HotLigeanceItemClickListener listener = new HotLigeanceItemClickListener(this);
		initList(adapter, listener, this);
	}

	@Override
	public void loadData() {
		HotLigeanceLoadTask task = new HotLigeanceLoadTask(this);
		task.execute();

		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.d(TAG, "refreshFinish()");
		((TabBaseView) this).finishRefreshing();
	}

	@Override
	public boolean handleData(Map<String, Object> result, RespError error, int flag) {
		if (result == null) {
			return false;
		}

		List<Hot> addrs = (List<Hot>) result.get("addrs");
		if (addrs != null && addrs.size() != 0) {
			if (flag == 0) {
				hotAddrs.clear();
			}
			hotAddrs.addAll(addrs);
			adapter.notifyDataSetChanged();
			return true;
		} else {
			// An empty page clears the list only when flag is 0; true is returned only when
			// entries were added.
			if (flag == 0) {
				hotAddrs.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
	}
}
