/*
 * Shows a user's homepage as a list, with a HomepageHeaderView as the list header and photo sets
 * from the photo service below it. setUserInfo stores the uid, hands it to the header and loads
 * photos, and a refresh also reloads the header statistics. handleData groups each page of photos
 * into sets by gid, newest first, and either replaces the list or extends it. initView must run
 * before the setters that forward to headerView.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.alvabex.adapter.HomepageAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.map.AlvaBexMapView;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页
 */
public class HomepageView extends TabBaseView {

	private static final String TAG = "NearbyLatelyView";

	private Context context;
	private HomepageAdapter adapter;
	private ArrayList<PhotoSet> photoSets;

	public HomepageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		photoSets = new ArrayList<PhotoSet>();

		// Each photo request asks for 5 items through page.
		page.size = 5;
	}

	HomepageHeaderView headerView;
	private EmptyStateListener noNetListener;

	@Override
	public void initView() {
		ListView listView = (ListView)findViewById(R.id.refresh_absListView);
		// The header is inflated on its own, and initViews binds its children before it is added
		// to the list or given listeners.
		headerView = (HomepageHeaderView) View.inflate(context,
				R.layout.widget_list_header_homepage, null);
		headerView.initViews();
		listView.addHeaderView(headerView);
		headerView.setOnClickListener(new HomepageClickListener(this));
		
		adapter = new HomepageAdapter(context, photoSets);
		HomepageItemClickListener itemClickListener = new HomepageItemClickListener(this);
		initList(adapter, itemClickListener, this);
		listView.setOnScrollListener(new HomepageScrollListener(this));
	}

	int mode;

	public void setOnTakePhotoListener(HomepageHeaderView.TakePhotoListener listener) {
		// Only this setter checks headerView; the other forwarding setters assume initView has
		// already run.
		if (headerView != null) {
			headerView.setmOnTakePhotoListener(listener);
		}
		
	}
	
	public void setUserInfo(String userId) {
		// uid is set first because loadData and onRefresh2 read it.
		uid = userId;
		headerView.setUserInfo(userId);
		loadData();
	}

	public void setOnShareClickListener(NickListener listener) {
		headerView.setOnShareClickListener(listener);
	}

	public void setOnShareClickListener(HomepageHeaderView.ShareListener listener) {
		headerView.setOnShareClickListener(listener);
	}

	public interface NickListener {
		void onNickLoaded(String content);
	}

	public void setMapListener(AlvaBexMapView.SnapshotCallback listener) {
		headerView.setMapListener(listener);
	}
	
	public void setTitlelListener(HomepageHeaderView.RefreshListener listener) {
		this.titleListener = listener;
	}
	
	HomepageHeaderView.RefreshListener titleListener;

	@Override
	public void loadData() {
		// getUserPhotos answers through requestCallback. The header statistics reload only when
		// the action is ACTION_REFRESH, so loading further pages leaves them unchanged.
		super.loadData();
		AlvabexSdk.getClient().getPhotoService()
				.getUserPhotos(uid, page, 1, requestCallback);
		if (getAction() == ACTION_REFRESH) {
			headerView.loadHeaderData();
		} 

	}

	@Override
	public void onFinishRefresh() {
		AppLog.d(TAG, "refreshFinish()");
		
		// titleListener is called with no null check, so it must be set.
		titleListener.onRefresh();
		finishRefreshing();
	}

	@Override
	public boolean handleData(Map<String, Object> result, RespError error, int flag) {
		// With no result, the list is cleared and the empty state reported only when the error
		// code is 1004 or 1003 and a listener is set; any other error keeps the current photos.
		// Returns false in every case.
		if (result == null) {
			if (error != null
					&& ("1004".equals(error.code) || "1003"
							.equals(error.code))
							&& null != noNetListener) {
				noNetListener.onEmptyState(true);
				photoSets.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}


		List<GPSPhoto> photos = (List<GPSPhoto>) result.get(IntentKeys.ResultKeys.KEY_LIST);
		List<PhotoSet> photoSetList;
		if (photos != null && photos.size() != 0) {
			// flag 0 replaces the current sets; any other flag appends to them.
			if (flag == 0) {
				photoSets.clear();
			}
			if (null != noNetListener) {
				noNetListener.onEmptyState(false);
			}
			
			photoSetList = groupPhotosByGid(photos);
			photoSets.addAll(photoSetList);
			
			adapter.notifyDataSetChanged();
			return true;
		} else {
			// An empty page clears the list only when flag is 0, so an empty later page keeps the
			// photos already loaded.
			if (flag == 0) {
				photoSets.clear();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
	}

	/**
	 * 按GID分组
	 * 
	 * @return 有序的photoSet
	 */
	private List<PhotoSet> groupPhotosByGid(List<GPSPhoto> photos) {
		// Each new set takes its ctime and name from the first photo with that gid. Geos are
		// converted in place by GeoSearcher.
		HashMap<String, PhotoSet> map = new HashMap<String, PhotoSet>();
		for (GPSPhoto photo : photos) {
			String gid = photo.getGid();
			Geo geo = photo.getGeo();
			if(geo != null){
				LatLng latLng = GeoSearcher.getInstance(getContext()).toLatLng(geo);
				geo.setLat(latLng.latitude);
				geo.setLon(latLng.longitude);
			}
			
			PhotoSet set;
			// 没有则新建一项
			if(!map.containsKey(gid)){
				set = new PhotoSet();
				set.setList(new ArrayList<GPSPhoto>());
				set.setCtime(photo.getCtime());
				set.setName(photo.getName());
				set.setGid(gid);
				map.put(gid, set);				
			}else{
				set = map.get(gid);
			}
			set.getList().add(photo);
		}
		
		// 按日期倒排序
		Collection<PhotoSet> list = map.values();
		List<PhotoSet> sets = new ArrayList<PhotoSet>();
		for(PhotoSet s : list){
			// Insertion sort by ctime, newest first: each set goes before the first entry with an
			// older time. With times [30, 10] and a new 20, index ends at 1, giving [30, 20, 10].
			// Equal times go after the existing entry, and HashMap order is arbitrary, so ties
			// have no fixed order.
			int index = 0;
			for(int i = 0; i < sets.size(); i++){
				PhotoSet tmp = sets.get(i);
				if(s.getCtime().getTime() > tmp.getCtime().getTime()){
					break;
				}
				index = i+1;
			}
			sets.add(index, s);
		}
		
		return sets;
	}

	public void initTitleBar() {
		headerView.refreshScanTip();
	}
	
	public void resumeMap() {
		headerView.resumeMap();
	}
	public void onRefreshRequest() {
		// mode 0 asks for a refresh and any other value asks to load more; the header then resumes
		// its map and its tip.
		if (mode == 0) {
			titleListener.onRefresh();
		} else {
			titleListener.onLoadMore();
		}
		headerView.onResume();
	}
	
	public void onPause() {
		headerView.onPause();
	}

    public interface EmptyStateListener {
    	void onEmptyState(boolean isEmpty);
    }

    public void setInternetNotWorkListente(EmptyStateListener listener) {
    	this.noNetListener = listener;
    }

	@Override
	public void onRefresh2() {
		super.onRefresh2();
		// Reloads the header and photos only when a uid has already been set.
		if (uid != null) {
			setUserInfo(uid);
		}
	}

	
}
