package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.adapter.LabelAdapter;
import com.alvabex.common.model.Label;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的标签：用户发布照片时用过的标签
 */
public class MyLabelsView extends TabBaseView {

	private static final String TAG = "MyLabelsView";

	Context context;
	private List<Label> labels = new ArrayList<Label>();
	private LabelAdapter adapter;

	public MyLabelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView() {
		adapter = new LabelAdapter(context, labels);
		LabelItemClickListener listener = new LabelItemClickListener(this);
		initList(adapter, listener, this);
	}

	@Override
	public void loadData() {
		// uid comes from the base view as it stands at load time; it is not read from the session
		// here.
		AlvabexSdk.getClient().getUserService().getUserUploadLabels(uid, page, requestCallback);
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int action) {
		if (data == null) {
			return false;
		}
		List<Label> list = (List<Label>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// A refresh with no labels empties the list; an empty later page keeps the loaded labels.
		if (list == null || list.size() == 0) {
			if (action == ACTION_REFRESH) {
				labels.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		// A refresh replaces the labels; any other action appends the page.
		if (action == ACTION_REFRESH) {
			labels.clear();
		}
		labels.addAll(list);
		adapter.notifyDataSetChanged();
		return true;
	}
}
