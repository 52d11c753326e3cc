package com.alvabex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvabex.util.ImageLoader;
import com.brividor.R;

public class PhotoListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
	public static final String EXTRA_PATHS = "PATHS";
	public static final String EXTRA_IDS = "IDS";
	private long[] ids;
	private String[] paths;
	private GridView gridView;

	public static void start(Context context, String[] paths, long[] ids) {
		Intent starter = new Intent(context, PhotoListActivity.class);
		starter.putExtra(EXTRA_PATHS, paths);
		starter.putExtra(EXTRA_IDS, ids);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_list);
		
		Intent intent = getIntent();
		ids = intent.getLongArrayExtra(EXTRA_IDS);
		paths = intent.getStringArrayExtra(EXTRA_PATHS);

		gridView = (GridView) findViewById(R.id.allGrid);
		gridView.setAdapter(new PhotoGridAdapter());
		gridView.setOnItemClickListener(this);
		
		// The title is filled with the photo count; for example, 5 paths give "5".
		setTitle(getString(R.string.photo_list_title, paths.length + ""));
		setBackButton(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the zoom transition replaces the default exit animation.
		overridePendingTransition(R.anim.zoom, R.anim.zoomout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] newArray = new String[paths.length];
		for (int index = 0; index < paths.length; index++) {
			if (paths[index].startsWith("http")) {
				newArray[index] = paths[index];
			} else {
				newArray[index] = "file://" + paths[index];
			}

		}

		// The tapped cell's width, height and on-screen x/y are passed along with the position.
		int w = view.getWidth();
		int h = view.getHeight();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		PhotoActivity.start(this, newArray, position, w, h, location[0], location[1]);
	}

	private class PhotoGridAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return getPath(position);
		}

		@Override
		public int getCount() {
			return ids.length;
		}

		public String getPath(int position) {
			return paths[position];
		}

		@Override
		public long getItemId(int position) {
			return ids[position];
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Recycled cells reuse the ImageView stored in the tag; the placeholder is set first
			// so a reused cell does not keep its previous image while the new one loads.
			if (convertView == null) {
				convertView = View.inflate(PhotoListActivity.this, R.layout.item_thumbnail, null);
				imageView = (ImageView) convertView.findViewById(R.id.photoView);
				convertView.setTag(imageView);
			} else {
				imageView = (ImageView) convertView.getTag();
			}
			imageView.setImageResource(R.drawable.loadpic);
			ImageLoader.display(getPath(position), imageView, (ProgressBar) null);
			return convertView;
		}
	}

}
