/*
 * Shows a list of ConcernPlace items in rows built from the good-friend row layout. getView
 * inflates a row only when no recycled view is passed, keeps its child views in a PlaceHolder tag,
 * and then bindPlace fills the row for the current position.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvabex.common.model.ConcernPlace;
import com.brividor.R;

import java.util.List;

public class ConcernPlaceAdapter extends BaseAdapter {
	
	static class PlaceHolder extends Object {
		// 头像
		ImageView portrait;
		TextView nameView;
		TextView contentView;
	}
	
	private LayoutInflater inflater;
	private List<ConcernPlace> places;
	private Context context;
	
	/**
	 * The list is kept by reference, so later changes to it show in getCount once the list widget
	 * refreshes.
	 */
	public ConcernPlaceAdapter(Context context, List<ConcernPlace> places){
		super();
		this.context = context;
		this.places = places;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return places.size();
	}

	@Override
	public Object getItem(int position) {
		return places.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if(itemView == null){
			itemView = inflater.inflate(R.layout.widget_list_item_goodfriend, parent, false);
			
			PlaceHolder pHolder = new PlaceHolder();
			assert itemView != null;
			pHolder.portrait = (ImageView)itemView.findViewById(R.id.gf_item_portrait);
			pHolder.nameView = (TextView)itemView.findViewById(R.id.gf_item_name);
			pHolder.contentView = (TextView)itemView.findViewById(R.id.gf_item_content);
			
			itemView.setTag(pHolder);
		}
		
		PlaceHolder placeH = (PlaceHolder)itemView.getTag();
		bindPlace(placeH, position);
		return itemView;
	}

	/**
	 * Sets only the name view, from the place's location; the portrait and content views are
	 * looked up in getView but are not written here.
	 */
	private void bindPlace(PlaceHolder holder, int position) {
		ConcernPlace concernPlace = (ConcernPlace) getItem(position);
		holder.nameView.setText(concernPlace.getLoc());
	}
	
	
}
