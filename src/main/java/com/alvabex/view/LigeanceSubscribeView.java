package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.adapter.ManorSubscribeAdapter;
import com.alvabex.common.model.ManorSubscribe;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订阅：我关注的领地及其最新照片
 */
public class LigeanceSubscribeView extends TabBaseView {

	private static final String TAG = "LigeanceSubscribeView";

	Context context;
	private List<ManorSubscribe> subscribes = new ArrayList<ManorSubscribe>();
	private ManorSubscribeAdapter adapter;

	public LigeanceSubscribeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView() {
		adapter = new ManorSubscribeAdapter(context, subscribes);
		SubscribeItemClickListener listener = new SubscribeItemClickListener(this);
		initList(adapter, listener, this);
	}

	@Override
	public void loadData() {
		// uid is read from the session on every load, before the task runs, so a change of
		// logged-in user is picked up by the next load.
		uid = SdkContext.getInstance().session.uid;
		// Loading runs through SubscribeLoadTask, not through an API call with requestCallback.
		new SubscribeLoadTask(this).execute();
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
		List<ManorSubscribe> list = (List<ManorSubscribe>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// Here the list is cleared on refresh before the empty check, so an empty refresh and a
		// full one both notify the adapter. An empty later page only notifies it again.
		if (action == ACTION_REFRESH) {
			subscribes.clear();
		}
		if (list == null || list.size() == 0) {
			adapter.notifyDataSetChanged();
			return false;
		}
		subscribes.addAll(list);
		adapter.notifyDataSetChanged();
		return true;
	}
}
