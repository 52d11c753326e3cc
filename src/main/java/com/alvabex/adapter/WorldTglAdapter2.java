/*
 * Shows a grid of entries, each with a title and an optional image. The adapter keeps its own
 * list, which setItems refills. getView recycles cells through a TglViewHolder and loads the image
 * through ImageLoader only when the entry has a URL, hiding the image otherwise.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.PhotoTgl;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class WorldTglAdapter2 extends BaseAdapter {

	/**
	 * Owned by the adapter and never replaced; callers' lists are copied into it rather than
	 * shared.
	 */
	private ArrayList<PhotoTgl> tgls = new ArrayList<PhotoTgl>();
	private LayoutInflater inflater;
	private Context context;

	public WorldTglAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Clears, then copies, so later changes to the caller's list do not reach the grid until
	 * setItems is called again. A null list makes addAll throw.
	 */
	public void setItems(List<PhotoTgl> list) {
		tgls.clear();
		tgls.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tgls != null ? tgls.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getTgl(position);
	}

	public PhotoTgl getTgl(int position) {
		return tgls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TglViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_grid_item_world_tgl, parent, false);
			holder = new TglViewHolder();

			// 防止后面的说明报错，必须加View的判空。
			assert convertView != null;
			holder.typeName = (TextView) convertView.findViewById(R.id.world_item_typename);
			holder.image = (ImageView) convertView.findViewById(R.id.world_item_imageview);
			convertView.setTag(holder);
		} else {
			holder = (TglViewHolder) convertView.getTag();
		}

		PhotoTgl tgl = getTgl(position);
		if (tgl.getUrl() != null) {
			// Clearing the drawable first stops a recycled cell from showing the previous entry's
			// picture while the new one loads.
			holder.image.setImageDrawable(null);
			ImageLoader.display(UpaiyunUrls.appendSuffixE(tgl.getUrl()), holder.image, (ProgressBar) null);
			holder.image.setVisibility(View.VISIBLE);
		} else {
			// Entries without a URL hide the image; the branch above makes it visible again when a
			// recycled cell later gets one.
			holder.image.setVisibility(View.GONE);
		}
		
		holder.typeName.setText(tgl.getTitle());

		return convertView;
	}

	static class TglViewHolder {
		TextView typeName;
		ImageView image;
	}
}
