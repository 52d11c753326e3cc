/*
 * Tab view listing users for a Hot item and a share type, both set together by setHotAndType;
 * shareType is "0" until then. loadData runs ShareHotLoadTask before the base load, and handleData
 * updates users, which the adapter wraps.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.adapter.UserFriendAdapter;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserOfShareHotView extends TabBaseView {
	private static final String LOG_TAG = "NearbyLatelyView";
	
	private UserFriendAdapter adapter;
	private ArrayList<UserFriend> users = new ArrayList<UserFriend>();
	String shareType = "0";
	Hot hot;
	
	Context context;
	
	public UserOfShareHotView(Context context, AttributeSet attr) {
		super(context,attr);
		this.context = context;
	}
	
	@Override
	public void initView() {
		adapter = new UserFriendAdapter(context, users);
		OnItemClickListener listener = new ShareHotItemListener(this);
		initList(adapter, listener, this);
	}	
	
	public void setHotAndType(Hot hot, String shareType) {
		this.hot = hot;
		this.shareType = shareType;
	}
	
	@Override
	public void loadData() {
		new ShareHotLoadTask(this).execute();
		super.loadData();
	}
	
	@Override
	public void onFinishRefresh() {
		AppLog.log(LOG_TAG, "refreshFinish()");
		finishRefreshing();
	}	

	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int domain) {
		if (data == null)	return false;
		List<UserFriend> listFriend = (List<UserFriend>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		// A null or empty list with domain 0 clears the users shown, while other domains keep
		// them; both cases return false.
		if ((listFriend == null) ||(listFriend.size() == 0)) {
			if (domain == 0) {
				users.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		} else {
			// Non-empty results replace the list for domain 0 and are appended for any other
			// domain.
			if (domain == 0) 	users.clear();
			users.addAll(listFriend);
			adapter.notifyDataSetChanged();
			return true;
		}
	}
	
	

}
