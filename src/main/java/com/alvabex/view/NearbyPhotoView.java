/*
 * Shows nearby photos in a list, each row pairing a GPSPhoto with the UserFriend who owns it.
 * loadData builds a Geo from CurrentLocation and asks the photo service for a page, passing "0" or
 * "1" depending on isNewest. handleData then joins the photo and user lists through buildItems and
 * merges the page into photoItems. Two header tabs get their own click listeners, one for the
 * newest/hot toggle and one for the pick tab.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.adapter.NearbyPhotoAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyPhotoView extends TabBaseView {

	private static final String TAG = "NearbyPhotoView";
	/**
	 * Static, so one flag is shared by every instance.
	 */
	public static boolean isLoading = false;
	private List<PhotoItem> photoItems = new ArrayList<NearbyPhotoView.PhotoItem>();
	private NearbyPhotoAdapter adapter;
	private ListView listView;
	TextView newHotTab;
	private TextView pickTab;
	/**
	 * Picks the request variant in loadData: true sends "0", false sends "1".
	 */
	boolean isNewest = true;
	Context context;

	public NearbyPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView(){
		adapter = new NearbyPhotoAdapter(context, photoItems);
		NearbyPhotoItemClickListener listener = new NearbyPhotoItemClickListener(this);
		this.initList(adapter, listener, this);

		newHotTab = (TextView) findViewById(R.id.alvabex_nearby_photos_top_newhot);
		newHotTab.setOnClickListener(new NearbyPhotoTopToggleListener(this));
		pickTab = (TextView) findViewById(R.id.alvabex_nearby_photos_top_pick);
		pickTab.setOnClickListener(new NearbyPhotoEmptyClickListener(this));
	}

	@Override
	public void loadData() {
		Geo geo = new Geo();
		geo.setH("h");
		geo.setLat(CurrentLocation.latitude);
		geo.setLon(CurrentLocation.longitude);
		if(isNewest) {
			AlvabexSdk.getClient().getPhotoService().getNearbyPhotos(null, "0", geo, page, requestCallback);
		}else {
			AlvabexSdk.getClient().getPhotoService().getNearbyPhotos(null, "1", geo, page, requestCallback);
		}
		super.loadData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int pageIndex) {
		// The toggle tab is re-enabled on every response, failed ones included, before any early
		// return.
		newHotTab.setEnabled(true);
		if (data == null) {
			return false;
		}
		List<GPSPhoto> list = (List<GPSPhoto>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		List<UserFriend> friends = (List<UserFriend>) data.get(IntentKeys.ResponseKeys.KEY_USER_LIST);
		// An empty photo list on page 0 clears the rows. On later pages it leaves them in place
		// and returns false.
		if (list == null || list.size() == 0) {
			if (pageIndex == 0) {
				photoItems.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
		// Page 0 replaces the rows, and later pages append to them.
		if (pageIndex == 0) {
			photoItems.clear();
		}
		List<PhotoItem> items = buildItems(list, friends);
		photoItems.addAll(items);
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

	public static class PhotoItem {
		public PhotoItem(GPSPhoto photo, UserFriend friend) {
			this.photo = photo;
			this.friend = friend;
		}
		public GPSPhoto photo;
		public UserFriend friend;
	}

	private List<PhotoItem> buildItems(List<GPSPhoto> photos, List<UserFriend> friends) {
		// Users are indexed by uid. If two users share a uid, the later one wins.
		Map<String, UserFriend> friendsMap = new HashMap<String, UserFriend>();
		if (friends != null) {
			for (UserFriend user : friends) {
				friendsMap.put(user.getUid(), user);
			}
		}
		List<PhotoItem> items = new ArrayList<NearbyPhotoView.PhotoItem>();
		for (GPSPhoto photo : photos) {
			// A photo with no matching user, or any photo when the user list is null, gets a null
			// friend rather than being dropped. The result therefore has one item per photo, in
			// the same order.
			UserFriend friend = friendsMap.get(photo.getUid());
			items.add(new PhotoItem(photo, friend));
		}
		return items;
	}

}
