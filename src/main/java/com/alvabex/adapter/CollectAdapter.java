/*
 * Backs a grid of collected items from a list held by reference. getView reuses a recycled cell or
 * inflates a new one with a holder, then loads the item's photo and shows its name.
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

import com.alvabex.common.model.Collect;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

/**
 * 我的收藏：收藏的拍迹照片和作者
 */
public class CollectAdapter extends BaseAdapter {

	private List<Collect> collects;
	private LayoutInflater inflater;

	public CollectAdapter(Context context, List<Collect> collects) {
		this.collects = collects;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectHolder holder;
		// Only a newly inflated cell needs its views looked up; a recycled one carries its holder
		// in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_grid_item_collect, parent, false);
			holder = new CollectHolder();
			assert convertView != null;
			holder.photo = (ImageView) convertView.findViewById(R.id.alvabex_detail_photo);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.alvabex_detail_progress);
			holder.name = (TextView) convertView.findViewById(R.id.alvabex_detail_name);
			convertView.setTag(holder);
		} else {
			holder = (CollectHolder) convertView.getTag();
		}

		Collect collect = collects.get(position);
		// The photo URL passes through appendSuffixC before loading, and the cell's own progress
		// bar is handed to the loader.
		ImageLoader.displayImage(UpaiyunUrls.appendSuffixC(collect.photourl), holder.photo, holder.progress);
		// A null name shows as empty, so a recycled cell never keeps the previous name.
		holder.name.setText(collect.getSuname() == null ? "" : collect.getSuname());

		return convertView;
	}

	static class CollectHolder {
		ImageView photo;
		ProgressBar progress;
		TextView name;
	}
}
