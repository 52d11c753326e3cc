package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.adapter.LigeanceGridAdapter;
import com.alvabex.common.model.Manor;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的领地列表：我是领主（type 1）或平民（type 2）的领地，可按城市筛选
 */
public class LigeanceListView extends TabBaseView {

	private static final String TAG = "LigeanceListView";

	Context context;
	private int type = 1;
	/** 城市编码，null 为全部城市 */
	private String region;
	private List<Manor> manors = new ArrayList<Manor>();
	private LigeanceGridAdapter adapter;

	public LigeanceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void init() {
		initView();
	}

	@Override
	public void initView() {
		adapter = new LigeanceGridAdapter(context, manors);
		ListItemClickListener listener = new ListItemClickListener(this);
		initList(adapter, listener, this);
	}

	/**
	 * 按类型和城市重新查询
	 */
	public void updateQuery(int type, String region) {
		this.type = type;
		this.region = region;
		// The adapter gets the new type before the list is cleared and refreshed, so rows from the
		// new results are drawn for that type.
		adapter.setType(type);
		manors.clear();
		adapter.notifyDataSetChanged();
		onRefresh2();
	}

	/**
	 * 切换领主 / 平民
	 */
	public void switchType(int type, String region) {
		// Does exactly what updateQuery does.
		updateQuery(type, region);
	}

	@Override
	public void loadData() {
		String userId = SdkContext.getInstance().session.uid;
		// The fourth argument is always null here.
		AlvabexSdk.getClient().getLigeanceApi().getCityManorList(type, userId, region, null, page, requestCallback);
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
		List<Manor> list = (List<Manor>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// A refresh with no manors empties the grid; an empty later page keeps what is already
		// loaded.
		if (list == null || list.size() == 0) {
			if (action == ACTION_REFRESH) {
				manors.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		// A refresh replaces the list; any other action appends the page.
		if (action == ACTION_REFRESH) {
			manors.clear();
		}
		manors.addAll(list);
		adapter.notifyDataSetChanged();
		return true;
	}
}
