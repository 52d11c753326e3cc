/*
 * Fills a grid of hot items, each cell showing a thumbnail loaded from the item's url, its name,
 * and its count followed by a localized suffix. Cells are recycled through a holder kept in the
 * view tag. The list given to the constructor is used directly and nothing here replaces it.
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

import com.alvabex.common.model.Hot;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

public class HotGridAdapter extends BaseAdapter {

	private Context context;
	private List<Hot> hotList;
	private LayoutInflater inflater;

	public HotGridAdapter(Context context, List<Hot> hotList) {
		this.context = context;
		this.hotList = hotList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return hotList.size();
	}

	@Override
	public Object getItem(int position) {
		return hotList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotViewHolder holder;
		if (convertView == null) {
			// Passing the parent with false applies the grid's layout params without attaching the
			// cell.
			convertView = inflater.inflate(R.layout.widget_grid_item_hot, parent, false);
			holder = new HotViewHolder();
			assert convertView != null;
			holder.portraitImage = (ImageView) convertView.findViewById(R.id.hot_item_portrait);
			holder.nameText = (TextView) convertView.findViewById(R.id.hot_item_name);
			holder.numberText = (TextView) convertView.findViewById(R.id.hot_item_number);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}

		Hot hot = (Hot) getItem(position);
		ImageLoader.display(UpaiyunUrls.getThumbnailUrl(hot.url), holder.portraitImage,
				(ProgressBar) null);
		holder.nameText.setText(hot.name);
		// The count and the suffix string are joined directly. For example, a count of 12 gives
		// "12" followed by the suffix text.
		holder.numberText.setText(hot.count
				+ context.getString(R.string.nearby_hot_item_num));

		return convertView;
	}

	/**
	 * Caches the cell's child views so rebinding a recycled cell avoids repeated lookups.
	 */
	static class HotViewHolder {
		ImageView portraitImage;
		TextView spareText;
		TextView nameText;
		TextView numberText;
	}

}
