/*
 * Shows the photos from a MediaStore image cursor in a grid and marks the ones already picked.
 * getPhoto reads one cursor row into a GPSPhoto, but returns the matching object from photoSet
 * when that path is already selected. getView uses getPhoto to draw a thumbnail, show or hide the
 * selected mark, and attach a SystemPhotoClickListener that carries the position. The cursor,
 * photoSet and selectedPaths are held by reference and read again on every bind.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.util.ImageLoader;
import com.alvabex.view.localphoto.LocalPhotoTabs;
import com.brividor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统相册的照片（MediaStore 查询的游标），点选加入 photoSet，最多 9 张
 */
public class SystemPhotoAdapter extends BaseAdapter {
	Context mContext;
	private Cursor cursor;
	private boolean gps;
	private LayoutInflater inflater;
	PhotoSet photoSet;
	ArrayList<String> selectedPaths;
	LocalPhotoTabs.PhotoPickListener callback;

	public SystemPhotoAdapter(Context context, Cursor cursor, boolean gps, PhotoSet set,
			ArrayList<String> selectedPaths, LocalPhotoTabs.PhotoPickListener callback) {
		this.mContext = context;
		this.cursor = cursor;
		this.gps = gps;
		this.photoSet = set;
		this.selectedPaths = selectedPaths;
		this.callback = callback;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null cursor gives an empty grid instead of failing.
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	/**
	 * 游标第 i 行的照片：路径、拍摄时间，带地理信息的还有经纬度
	 */
	public GPSPhoto getPhoto(int i) {
		// Moves the cursor's position, which is shared with anything else reading the same cursor.
		// i must lie between 0 and getCount() - 1.
		cursor.moveToPosition(i);
		String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		// 同一张照片用选中的那个对象，移除时才认得出
		for (GPSPhoto selected : photoSet.getList()) {
			if (selected.getUrl().equals(path)) {
				return selected;
			}
		}
		GPSPhoto photo = new GPSPhoto();
		photo.setUrl(path);
		// DATE_TAKEN is in milliseconds, which is what Date expects. Zero or less leaves ptime
		// unset.
		long taken = cursor.getLong(cursor.getColumnIndex(Media.DATE_TAKEN));
		if (taken > 0) {
			photo.setPtime(new Date(taken));
		}
		// Latitude and longitude are read only when gps is set, so in that case the cursor must
		// have been queried with those columns.
		if (gps) {
			Geo geo = new Geo();
			geo.setLat(cursor.getDouble(cursor.getColumnIndex("latitude")));
			geo.setLon(cursor.getDouble(cursor.getColumnIndex("longitude")));
			photo.setGeo(geo);
		}
		return photo;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SystemPhotoHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.publish_local_photo_item, parent, false);
			holder = new SystemPhotoHolder();

			assert view != null;
			holder.image = (ImageView) view.findViewById(R.id.photoView);
			holder.selectedMark = view.findViewById(R.id.selectedView);

			view.setTag(holder);
		} else {
			holder = (SystemPhotoHolder) view.getTag();
		}

		GPSPhoto photo = getPhoto(position);
		// A photo counts as selected if its path is in selectedPaths or is already in photoSet.
		if (selectedPaths.contains(photo.getUrl()) || containsUrl(photoSet.getList(), photo.getUrl())) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.GONE);
		}

		ImageLoader.displayImage("file://" + photo.getUrl(), holder.image, (ProgressBar) null);

		// A new listener is set on every bind, so a recycled view reports its current position
		// rather than the one it was created for.
		view.setOnClickListener(new SystemPhotoClickListener(this, position));

		return view;
	}

	/**
	 * Linear scan comparing paths with equals. Every photo in the list must have a non-null url.
	 */
	final boolean containsUrl(List<GPSPhoto> photos, String url) {
		for (GPSPhoto photo : photos) {
			if (photo.getUrl().equals(url)) {
				return true;
			}
		}
		return false;
	}

	class SystemPhotoHolder {
		public ImageView image;
		public View selectedMark;
	}
}
