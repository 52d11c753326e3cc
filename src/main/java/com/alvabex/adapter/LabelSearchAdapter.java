/*
 * Lists label search results in the same row layout the user search adapters use, showing each
 * label's name beside a fixed tag icon. Rows are recycled through a holder in the view tag.
 * setItems swaps in a new list reference and redraws.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvabex.common.model.Label;
import com.brividor.R;

import java.util.List;

public class LabelSearchAdapter extends BaseAdapter {

	private List<Label> labels;
	private LayoutInflater inflater;
	
	public LabelSearchAdapter(Context context, List<Label> labels) {
		this.labels = labels;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public class LabelViewHolder {
		public TextView nameText;
		public ImageView headImage;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_global_search, null);
			holder = new LabelViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.global_search_result_name);
			holder.headImage = (ImageView) convertView.findViewById(R.id.global_search_result_head);
			convertView.setTag(holder);
		} else {
			holder = (LabelViewHolder) convertView.getTag();
		}
		
		Label label = labels.get(position);
		holder.nameText.setText(label.getName());
		// The same icon is set on every bind, so a reused view never keeps an avatar from another
		// adapter's data.
		holder.headImage.setImageResource(R.drawable.global_tag_searh);
		
		return convertView;
	}
	
	/**
	 * Keeps the list by reference, so edits the caller makes later need another
	 * notifyDataSetChanged.
	 */
	public void setItems(List<Label> labels) {
		this.labels = labels;
		notifyDataSetChanged() ;
	}

}
