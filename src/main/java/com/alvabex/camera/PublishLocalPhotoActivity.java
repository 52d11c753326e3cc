/*
 * Shows a grid of device images that have coordinates, newest first, and lets the user pick up to
 * nine into the photo set passed in; the confirm button returns that set as the result. Cursor
 * rows become GPSPhoto objects lazily, cached by grid position, and a list of selected URLs drives
 * both the toggle on tap and the check mark drawn on each cell.
 */
package com.alvabex.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.util.ImageLoader;
import com.brividor.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 本地图片批量选择器
 */
public class PublishLocalPhotoActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	private PhotoCursorAdapter adapter;

	private PhotoSet photoSet;

	private File cacheDir;
	/**
	 * GPSPhoto cache keyed by cursor position, filled in bindView; getPhoto returns null for a row
	 * that has not been bound yet.
	 */
	private HashMap<Integer, GPSPhoto> photoMap = new HashMap<Integer, GPSPhoto>();
	/**
	 * Selection is matched by URL, so photos passed in from an earlier pick show as selected in
	 * the grid.
	 */
	private ArrayList<String> selectedUrls = new ArrayList<String>();

	/**
	 * Opens the picker for a result; the set comes back under the extra "photoSet" with a capital
	 * S, while it is sent in under "photoset".
	 */
	public static void start(Activity context, PhotoSet set, int requestCode) {
		Intent intent = new Intent(context, PublishLocalPhotoActivity.class);
		intent.putExtra("photoset", set);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_photo_list);

		cacheDir = getCacheDir();
		photoSet = (PhotoSet) getIntent().getSerializableExtra("photoset");
		// Without a set passed in, an empty one is created so the list is never null later.
		if (photoSet == null) {
			photoSet = new PhotoSet();
			photoSet.setList(new ArrayList<GPSPhoto>());
		} else {
			for (GPSPhoto p : photoSet.getList()) {
				selectedUrls.add(p.getUrl());
			}
		}

		String[] projection = { Images.Thumbnails._ID, Images.Media.DATE_TAKEN,
				Images.Media.DATA, Images.Media.DISPLAY_NAME, "latitude",
				"longitude" };
		// Only images whose path contains DCIM or brividor and whose latitude and longitude are
		// both non-empty are listed.
		String selection = " ( _data like '%DCIM%' OR _data like '%brividor%') AND latitude != '' AND longitude != ''";
		Cursor cursor = getContentResolver()
				.query(Images.Media.EXTERNAL_CONTENT_URI, projection,
						selection, null, Media.DATE_TAKEN + " DESC");

		adapter = new PhotoCursorAdapter(this, cursor);
		gridView = (GridView) findViewById(R.id.allGrid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		setTitle(getString(R.string.photo_list_title, "" + selectedUrls.size()));
		setBackButton(true);
		setRightVisible(true);
		setRightText("确定");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom, R.anim.zoomout);
	}

	@Override
	protected void onRightClicked() {
		// Reuses the launching intent, so the result carries its original extras plus the updated
		// set.
		Intent data = getIntent();
		data.putExtra("photoSet", photoSet);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GPSPhoto photo = adapter.getPhoto(position);
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();

		List<GPSPhoto> photos = photoSet.getList();
		String url = photo.getUrl();
		// Tapping a selected photo deselects it; otherwise it is added while fewer than nine are
		// selected, and the ninth-plus tap only shows a toast.
		if (selectedUrls.contains(url)) {
			selectedUrls.remove(url);
			photos.remove(photo);
			holder.selectedView.setVisibility(View.GONE);
		} else {
			if (photos.size() < 9) {
				photos.add(photo);
				holder.selectedView.setVisibility(View.VISIBLE);
				selectedUrls.add(url);
			} else {
				showToast("最多只能选择9个");
			}
		}
		setTitle(getString(R.string.photo_list_title, "" + photos.size()));
	}

	// 图片展示项
	private class PhotoViewHolder {
		ImageView photoView;
		View selectedView;
	}

	// 数据加载适配器
	class PhotoCursorAdapter extends CursorAdapter {

		SimpleImageLoadingListener loadingListener;

		public PhotoCursorAdapter(Context context, Cursor c) {
			// The true flag asks CursorAdapter to requery automatically when the underlying data
			// changes.
			super(context, c, true);
			loadingListener = new LocalPhotoLoadListener(this,
					PublishLocalPhotoActivity.this);
		}

		@Override
		public Object getItem(int position) {
			return getPhoto(position);
		}

		public GPSPhoto getPhoto(int position) {
			return photoMap.get(position);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			int position = cursor.getPosition();
			GPSPhoto photo = getPhoto(position);

			// The first bind of a row parses its coordinates, path and date into a new GPSPhoto;
			// later binds reuse the cached object.
			if (photo == null) {
				String lat = cursor.getString(cursor.getColumnIndex("latitude"));
				String lon = cursor
						.getString(cursor.getColumnIndex("longitude"));
				long date = cursor.getLong(cursor
						.getColumnIndex(Media.DATE_TAKEN));
				String data = cursor.getString(cursor
						.getColumnIndex(Images.Media.DATA));
				Geo geo = new Geo();
				// Double.valueOf throws NumberFormatException on text that is not a number; the
				// query only rules out empty values.
				geo.setLat(Double.valueOf(lat));
				geo.setLon(Double.valueOf(lon));
				photo = new GPSPhoto();
				photo.setUrl(data);
				photo.setGeo(geo);
				photo.setPtime(new Date(date));
				photoMap.put(position, photo);
			}

			PhotoViewHolder holder = (PhotoViewHolder) view.getTag();

			photo = getPhoto(position);
			if (selectedUrls.contains(photo.getUrl())) {
				holder.selectedView.setVisibility(View.VISIBLE);
			} else {
				holder.selectedView.setVisibility(View.GONE);
			}

			// The cell image is loaded from the file path through ImageLoader, with the listener
			// built once in the constructor.
			ImageLoader.display("file://" + photo.getUrl(), holder.photoView,
					loadingListener);
		}

		@Override
		public View newView(Context mContext, Cursor cursor, ViewGroup parent) {
			PhotoViewHolder holder = new PhotoViewHolder();
			View view = View.inflate(PublishLocalPhotoActivity.this,
					R.layout.publish_local_photo_item, null);
			holder.photoView = (ImageView) view.findViewById(R.id.photoView);
			holder.selectedView = (View) view.findViewById(R.id.selectedView);
			view.setTag(holder);
			return view;
		}
	}
}
