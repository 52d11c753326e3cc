/*
 * Shows hot labels through a grid adapter. loadData starts HotLabelLoadTask and the base class
 * load. handleData takes the list under the result's "labels" key, replacing the shown labels when
 * flag is 0 and appending otherwise.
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
 * 热门标签
 */
public class HotLabelView extends TabBaseView {

	private static final String TAG = "HotLabelView";
	Context context;
	private HotGridAdapter adapter;

	public HotLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Shared with the adapter, so every change here is followed by notifyDataSetChanged.
	 */
	private List<Hot> hotLabels = new ArrayList<Hot>();

	@Override
	public void initView() {
		adapter = new HotGridAdapter(context, hotLabels);
		HotLabelItemClickListener listener = new HotLabelItemClickListener(this);
		initList(adapter, listener, this);
	}

	@Override
	public void loadData() {
		HotLabelLoadTask task = new HotLabelLoadTask(this);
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

		List<Hot> labels = (List<Hot>) result.get("labels");
		if (labels != null && labels.size() != 0) {
			if (flag == 0) {
				hotLabels.clear();
			}
			hotLabels.addAll(labels);
			adapter.notifyDataSetChanged();
			return true;
		} else {
			// An empty page clears the list only when flag is 0; true is returned only when labels
			// were added.
			if (flag == 0) {
				hotLabels.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
	}

}
