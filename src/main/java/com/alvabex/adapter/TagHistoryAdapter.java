/*
 * Lists previously searched tag names, one row per string with a fixed tag icon, using the same
 * global search row layout as the manor lists. Rows are recycled through a TagViewHolder kept in
 * the view tag. setData replaces the list and refreshes the view.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brividor.R;

import java.util.List;

/**
 * 标签搜索历史：搜过的标签名
 */
public class TagHistoryAdapter extends BaseAdapter {

	private List<String> tags;
	private LayoutInflater inflater;

	public TagHistoryAdapter(Context context, List<String> tags) {
		this.tags = tags;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift whenever setData changes the order.
		return position;
	}

	public class TagViewHolder {
		public TextView nameText;
		public ImageView headImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_global_search, null);
			holder = new TagViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.global_search_result_name);
			holder.headImage = (ImageView) convertView.findViewById(R.id.global_search_result_head);
			// Storing the holder lets recycled rows skip the view lookups in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		// Each row shows the raw tag string at that position.
		holder.nameText.setText(tags.get(position));
		holder.headImage.setImageResource(R.drawable.global_tag_searh);

		return convertView;
	}

	/**
	 * Must not receive null, since getCount calls size on the list.
	 */
	public void setData(List<String> tags) {
		this.tags = tags;
		notifyDataSetChanged();
	}

}
