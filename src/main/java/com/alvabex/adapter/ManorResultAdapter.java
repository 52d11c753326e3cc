/*
 * Lists manor search results in a ListView, one row per Manor, showing its circle id beside a
 * fixed manor icon. Recycled rows reuse a ManorViewHolder stored as the view tag. setData swaps
 * the list and asks the list view to redraw.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvabex.common.model.Manor;
import com.brividor.R;

import java.util.List;

/**
 * 领地搜索结果：领地编号
 */
public class ManorResultAdapter extends BaseAdapter {

	private List<Manor> manors;
	private LayoutInflater inflater;

	public ManorResultAdapter(Context context, List<Manor> manors) {
		this.manors = manors;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return manors.size();
	}

	@Override
	public Object getItem(int position) {
		return manors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change whenever setData
		// reorders the data.
		return position;
	}

	public class ManorViewHolder {
		public TextView nameText;
		public ImageView headImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManorViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row root's layout attributes are not turned into
			// layout params here.
			convertView = inflater.inflate(R.layout.widget_list_item_global_search, null);
			holder = new ManorViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.global_search_result_name);
			holder.headImage = (ImageView) convertView.findViewById(R.id.global_search_result_head);
			// The holder saved as the tag lets recycled rows skip the findViewById lookups in the
			// else branch.
			convertView.setTag(holder);
		} else {
			holder = (ManorViewHolder) convertView.getTag();
		}

		Manor manor = manors.get(position);
		// Row text is the circle id itself. The icon is the same drawable for every row.
		holder.nameText.setText(manor.getCircleid());
		holder.headImage.setImageResource(R.drawable.global_ligeance_searh);

		return convertView;
	}

	/**
	 * Keeps the given list as the backing data and redraws. A null list would fail on the next
	 * getCount.
	 */
	public void setData(List<Manor> manors) {
		this.manors = manors;
		notifyDataSetChanged();
	}

}
