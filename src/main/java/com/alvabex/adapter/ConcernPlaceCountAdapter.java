/*
 * Lists ConcernPlace items with a fixed place logo, the location name and a formatted count line,
 * reusing the good-friend row layout. getView inflates a row and tags it with a PlaceCountHolder
 * only when no recycled view is passed. bindPlace rewrites all three views on every call, so a
 * recycled row shows none of its earlier values.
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

public class ConcernPlaceCountAdapter extends BaseAdapter {

	static class PlaceCountHolder extends Object {
		ImageView logo;
		TextView nameView;
		TextView countView;
	}

	private LayoutInflater inflater;
	private List<ConcernPlace> places;
	private Context context;

	public ConcernPlaceCountAdapter(Context context, List<ConcernPlace> places) {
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
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.widget_list_item_goodfriend,
					parent, false);

			PlaceCountHolder pHolder = new PlaceCountHolder();
			assert itemView != null;
			pHolder.logo = (ImageView) itemView
					.findViewById(R.id.gf_item_portrait);
			pHolder.nameView = (TextView) itemView
					.findViewById(R.id.gf_item_name);
			pHolder.countView = (TextView) itemView
					.findViewById(R.id.gf_item_content);
			itemView.setTag(pHolder);
		}

		PlaceCountHolder placeH = (PlaceCountHolder) itemView.getTag();
		bindPlace(placeH, position);
		return itemView;
	}

	private void bindPlace(PlaceCountHolder holder, int position) {
		ConcernPlace concernPlace = (ConcernPlace) getItem(position);
		holder.logo.setImageResource(R.drawable.myconcern_place_logo);

		holder.nameView.setText(concernPlace.getLoc());

		Integer count = concernPlace.getCount();
		// A null count is shown as 0 rather than passing null into the format.
		if (count == null) {
			count = 0;
		}

		// String.format fills the count into the myconcern_addr_content resource pattern; that
		// pattern must use a placeholder compatible with an Integer, or String.format throws
		// IllegalFormatConversionException.
		String content = String.format(
				context.getString(R.string.myconcern_addr_content), count);
		holder.countView.setText(content);
	}
}
