/*
 * Tab view listing users suggested for uid, with an optional sex filter. loadData calls
 * getInterestingUsers with the inherited page and requestCallback. handleData merges the results
 * into friends, drops repeats, reapplies the filter, and then starts a CollectTimestampTask with
 * pageInfo and an InterestingLoadCallback.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.alvabex.adapter.UserFriendAdapter;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.CollectTimestampTask;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserOfInterestingView extends TabBaseView {
	
	private static final String LOG_TAG = "NearbyLatelyView";
	
	UserFriendAdapter adapter;
	ArrayList<UserFriend> friends = new ArrayList<UserFriend>();
	
	private String uid;
	
	private View notWorkLayout;
	private ArrayList<UserFriend> filteredUsers = new ArrayList<UserFriend>();
	int sexFilter = -1;
	
	TextView emptyView;
		
	Page pageInfo;
	
	Context context;
	
	public UserOfInterestingView(Context context, AttributeSet attr) {
		super(context,attr);
		this.context = context;
	}

	@Override
	public void initView() {
		adapter = new UserFriendAdapter(context, friends);
		// pageInfo starts at 1 and onRefresh2 resets it to 1; it is separate from the inherited
		// page that loadData sends.
		pageInfo = new Page(1);
		
		OnItemClickListener listener = new InterestingItemListener(this);
		emptyView = (TextView) findViewById(R.id.alvabex_addnew_null);
		notWorkLayout = findViewById(R.id.internet_not_work_layout);
		initList(adapter, listener, this);
	}
	
	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	@Override
	public void loadData() {
		AlvabexSdk.getClient().getSocialApi().getInterestingUsers(uid, page, requestCallback);
		super.loadData();
	}
	
	@Override
	public void onFinishRefresh() {
		AppLog.log(LOG_TAG, "refreshFinish()");
		finishRefreshing();
	}	
	
	@Override
	public void onRefresh2() {
		pageInfo.no = 1;
		super.onRefresh2();
	}	
	
	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int domain) {
		
		if (data == null) {
			// Error codes "1004" or "1003" show the not-work layout and give the adapter an
			// emptied filteredUsers; other failures leave the list as it was.
			if ((error != null) && (("1004".equals(error.code)) || ("1003".equals(error.code)))) {
				notWorkLayout.setVisibility(View.VISIBLE);
				filteredUsers.clear();
				adapter.setItems(filteredUsers);
			}
			return false;
		}
		// The empty view is set from the adapter count before the merge and set again afterwards.
		emptyView.setVisibility( (adapter.getCount() > 0) ? View.GONE : View.VISIBLE);
		List<UserFriend> listFriend = (List<UserFriend>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		if (listFriend == null) {
			return false;
		} else {

			if (domain == 0) 
				friends.clear();

			notWorkLayout.setVisibility(View.GONE);
			// Repeats are dropped before adding; after a domain 0 clear, friends is empty, so
			// nothing is removed.
			removeKnownUsers(listFriend);
			friends.addAll(listFriend);		
			
			filterBySex(sexFilter);
			getIntersectionUser();

			emptyView.setVisibility( (adapter.getCount() > 0) ? View.GONE : View.VISIBLE);
			return true;
		}	
	}
	
	private void getIntersectionUser() {
		InterestingLoadCallback handler = new InterestingLoadCallback(this, context);
		CollectTimestampTask task = new CollectTimestampTask(context, uid, pageInfo, handler);
		task.start();
	}
	
	/**
	 * Removes from the caller's newUsers, in place, every user whose uid matches one already in
	 * friends; for example, friends holding a and b with newUsers holding b and c leaves only c.
	 */
	void removeKnownUsers(List<UserFriend> newUsers) {
		if (friends.size() != 0) {
			List<UserFriend> toRemove = new ArrayList<UserFriend>();
			for (UserFriend user : newUsers) {
				String uid =  user.getUid();
				for (UserFriend friend : friends) {
					if (uid.equals(friend.getUid())) {
						toRemove.add(user);
						break;
					}
				}
			}
			newUsers.removeAll(toRemove);
		}
	}
	
	public void filterBySex(int gender) {
		// A gender of -1 means no filter, so the adapter shows friends itself.
		if (gender == -1) {
			sexFilter = gender;
			adapter.setItems(friends);
			adapter.notifyDataSetChanged();
		} else {
			sexFilter = gender;
			filteredUsers.clear();
			for (UserFriend f : friends) {
				Integer sex = f.getSex();
				// A missing sex counts as 0, so gender 0 also keeps users whose sex is unset.
				if (f.getSex() == null) sex = 0;
				if (gender == sex) filteredUsers.add(f);
			}
			adapter.setItems(filteredUsers);
		}
	}

}
