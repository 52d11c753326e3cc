/*
 * Shows past label keywords as plain text rows. setLabels copies the given labels into a list the
 * adapter owns, so later changes to the caller's list do not reach the view, and null or empty
 * input just clears the rows. Each row's root is itself the TextView, so getView casts the
 * recycled view directly instead of using a holder.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvabex.common.model.SysLabel;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class LabelHistoryAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Starts empty, so getCount is 0 before setLabels is first called.
	 */
	private List<SysLabel> labels  = new ArrayList<SysLabel>();
	
	public LabelHistoryAdapter(Context context){
		this.context = context;
	}
	
	public void setLabels(List<SysLabel> labels){
		// Clearing first makes repeated calls replace the rows rather than append to them.
		this.labels.clear();
		if(labels != null && labels.size() > 0){
			this.labels.addAll(labels);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.widget_list_item_label_history, null);
		}
		
		// The cast holds only while the inflated row layout's root is a TextView.
		TextView txt = (TextView) convertView;
		txt.setText(labels.get(position).getKeyword());
		return convertView;
	}
	
	public SysLabel getLabel(int position){
		return labels.get(position);
	}

}
