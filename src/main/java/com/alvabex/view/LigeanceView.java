package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.alvabex.adapter.ManorUserAdapter;
import com.alvabex.common.model.ManorUser;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的领地：头部是领地数和最新动态，下面是和我同在领地里的人
 */
public class LigeanceView extends TabBaseView implements LigeanceHeaderView.InfoListener {

	private static final String TAG = "LigeanceView";

	Context context;
	private LigeanceHeaderView headerView;
	private List<ManorUser> users = new ArrayList<ManorUser>();
	private ManorUserAdapter adapter;

	public LigeanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView() {
		// This id must match the ListView that initList uses, or the header lands on another list.
		ListView listView = (ListView) findViewById(R.id.refresh_absListView);
		headerView = (LigeanceHeaderView) View.inflate(context, R.layout.widget_list_header_ligeance, null);
		headerView.initViews(this);
		// The header is added before initList receives the adapter. Passing false makes the header
		// unselectable, so taps on it are not item clicks.
		listView.addHeaderView(headerView, null, false);
		adapter = new ManorUserAdapter(context, users);
		UserItemClickListener listener = new UserItemClickListener(this);
		initList(adapter, listener, this);
	}

	@Override
	public void loadData() {
		// The header counts reload only on refresh, not on each further page.
		if (getAction() == ACTION_REFRESH) {
			headerView.loadData();
		}
		String userId = SdkContext.getInstance().session.uid;
		AlvabexSdk.getClient().getLigeanceApi().getRelationUserList(userId, page, requestCallback);
		super.loadData();
	}

	@Override
	public void onInfoUpdated(int seigniorCount, int civilianCount, RespError error) {
		// On error the empty view keeps its last visibility. It shows only when both counts are
		// zero, for example 0 + 0.
		if (error == null) {
			headerView.emptyView.setVisibility(seigniorCount + civilianCount == 0 ? View.VISIBLE : View.GONE);
		}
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
		List<ManorUser> list = (List<ManorUser>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// A refresh with no users empties the list; an empty later page keeps the loaded users.
		if (list == null || list.size() == 0) {
			if (action == ACTION_REFRESH) {
				users.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		if (action == ACTION_REFRESH) {
			users.clear();
		}
		users.addAll(list);
		adapter.notifyDataSetChanged();
		return true;
	}
}
