/*
 * Feeds the small photo grid inside one recent-activity row, where the first cell is a count tile
 * rather than a photo. The constructor copies the given photos behind an empty ManorPhoto
 * placeholder, so the grid has one more cell than there are photos. Position 0 reads the role and
 * count from the parent LastDynamicItem, so setParentItem must be called before the grid draws.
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

import com.alvabex.common.model.ManorPhoto;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙的Adapter
 * 
 */
public class LastDynamicPhotoAdapter extends BaseAdapter {

	Context context;
	private List<ManorPhoto> photos;
	private LayoutInflater inflater;

	public LastDynamicPhotoAdapter(Context context, List<ManorPhoto> photos) {
		this.context = context;
		// A new list is built, so the caller's list is not modified; with 3 input photos getCount
		// returns 4 and position 2 shows input photo 1.
		this.photos = new ArrayList<ManorPhoto>();
		// Add first placeholder
		this.photos.add(new ManorPhoto());
		this.photos.addAll(photos);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Owning row item, used for the tile colour, the count text and the click-through from the
	 * tile.
	 */
	LigeanceLastDynamicAdapter.LastDynamicItem parentItem;

	public LigeanceLastDynamicAdapter.LastDynamicItem getParentItem() {
		return parentItem;
	}

	public void setParentItem(LigeanceLastDynamicAdapter.LastDynamicItem item) {
		this.parentItem = item;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhotoAt(position);
	}

	public ManorPhoto getPhotoAt(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LastDynamicPhotoHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.widget_grid_item_ligeance_lastdynamic, parent,
					false);
			holder = new LastDynamicPhotoHolder();
			assert convertView != null;
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.totalText = (TextView) convertView
					.findViewById(R.id.dynamic_total);
			convertView.setTag(holder);
		} else {
			holder = (LastDynamicPhotoHolder) convertView.getTag();
		}

		// Both views are shown or hidden on each branch because a recycled cell may have been
		// either kind. Role 1 turns the tile red; any other role turns it green.
		if (position == 0) { // 占位图片，显示请求后的总和
			holder.image.setVisibility(View.GONE);
			holder.totalText.setVisibility(View.VISIBLE);
			int colorId = R.color.brividor_text_color_green_new;
			if (1 == parentItem.getRole()) {
				colorId = R.color.brividor_text_color_red;
			}
			int color = context.getResources().getColor(colorId);
			holder.totalText.setBackgroundColor(color);
			holder.totalText.setText(String.format(
					context.getString(R.string.ligeance_dynamiclast_count),
					parentItem.getCount2()));
			holder.totalText.setOnClickListener(new PhotoCountClickListener(
					this, holder));
		} else {
			String photoUrl = UpaiyunUrls
					.appendSuffixC(getPhotoAt(position).getUrl());
			ImageLoader.displayImage(photoUrl, holder.image, (ProgressBar) null);
			holder.image.setVisibility(View.VISIBLE);
			holder.totalText.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class LastDynamicPhotoHolder {
		ImageView image;
		ProgressBar progress;
		TextView totalText;
	}

}
