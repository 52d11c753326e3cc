/*
 * Tab view listing the GPS photos that the GPSPhoto DAO returns from loadAll, read through the
 * DbManager singleton each time initView runs.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.adapter.GpsPhotoAdapter2;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;

import java.util.List;

public class FindRevisitView extends TabBaseView {
	
	private static final String TAG = "FindRevisitView";
	
	private Context context;

	public FindRevisitView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	@Override
	public void initView() {
		DbManager dbManager = DbManager.getInstance();
		// The full result goes to the adapter at once, with no paging or filtering.
		List<GPSPhoto> photos = dbManager.getGPSPhotoDao().loadAll();
		GpsPhotoAdapter2 adapter = new GpsPhotoAdapter2(context, photos);
		// No click listener is attached, so initList receives null for it.
		OnItemClickListener listener = null;
		initList(adapter, listener, this);
	}

	@Override
	public void loadData() {
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		// Logs each refresh completion before calling finishRefreshing.
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

}
