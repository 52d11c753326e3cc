/*
 * Tab view whose photo list is shared with an adapter built by the subclass. The list is filled
 * from network responses and from the local database. handleData saves each non-empty page to the
 * database and merges it into the list. updatePhotos and reloadFromDB load stored rows instead.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 足迹列表标签页
 */
public abstract class GPSPhotoTabView extends TabBaseView {
	private static final String TAG = "GPSPhotoTabView";
	public BaseAdapter adapter;

	private List<GPSPhoto> photos = new ArrayList<GPSPhoto>();

	public GPSPhotoTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// createAdapter runs during this constructor, so overrides must not rely on subclass
		// fields; the field initializer has already made photos non-null.
		adapter = createAdapter(context, photos);
	}

	public abstract void getGPSPhotoListByNetwork();

	@Override
	public void loadData() {
		AppLog.log(TAG, "requestNetwordAlvaBexList()");
		// getGPSPhotoListByNetwork runs off the main thread, so implementations must not touch
		// views directly.
		new GPSPhotoListTask(this).execute();
		super.loadData();
	}

	public void updatePhotos(List<GPSPhoto> list){
		// A null or empty list replaces the contents with stored rows; a non-empty list is
		// appended without clearing.
		if(list == null || list.size() == 0){
			photos.clear();
			list = getListFromDB();
		}
		adapter.notifyDataSetInvalidated();
		photos.addAll(list);
		adapter.notifyDataSetChanged();
	}
	
	private List<GPSPhoto> getListFromDB() {
		return DbManager.getInstance().getGPSPhotoDao().loadAll();
	}

	public void reloadFromDB() {
		adapter.notifyDataSetInvalidated();
		photos.clear();
		photos.addAll(getListFromDB());
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean handleData(Map<String, Object> map, RespError error, int pageIndex) {
		if (map == null) {
			return false;
		}
		IntentKeys.ResponseKeys keys = null;
		
		@SuppressWarnings("unchecked")
		List<GPSPhoto> photos = (List<GPSPhoto>) map.get(keys.KEY_LIST);
		if (photos != null && photos.size() != 0) {
			DbManager.getInstance().savePhotos(photos);
			// Page 0 replaces the list and later pages append; a null or empty page returns false
			// and leaves the list as it was.
			if(pageIndex == 0){
				this.photos.clear();
			}
			this.photos.addAll(photos);
			adapter.notifyDataSetChanged();
			return true;
		}else{
			return false;
		}
	}

	public abstract BaseAdapter createAdapter(Context context,
			List<GPSPhoto> photos2);
}
