/*
 * Shows recent activity grouped by the user's role, one row per LastDynamicItem. Each row gets a
 * role heading with an icon and a total from bindIdentity, and a nested grid from bindPhotos.
 * bindPhotos builds a new LastDynamicPhotoAdapter for the row's photos and gives it the item, so
 * the grid's first cell can show the item's count. Tapping the heading opens LigeanceListActivity
 * with the item's role and totals.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.common.model.ManorPhoto;
import com.alvabex.widget.NoScrollGridView;
import com.brividor.R;

import java.util.List;

/**
 * 领地动态的Adapter
 * 
 */
public class LigeanceLastDynamicAdapter extends BaseAdapter {

	/**
	 * 动态项类
	 * 
	 */
	public static class LastDynamicItem {
		/**
		 * Decides which total and icon the heading uses and which colour the photo grid's count
		 * tile gets.
		 */
		int role;
		/**
		 * Shown on the photo grid's first tile and reset to 0 when that tile is tapped.
		 */
		int count;
		private int seigniorTotal;
		private int civilianTotal;
		List<ManorPhoto> photos;

		public void setRole(int role) {
			this.role = role;
		}

		public int getRole() {
			return role;
		}

		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Getter for count, read by LastDynamicPhotoAdapter and PhotoCountClickListener.
		 */
		public int getCount2() {
			return count;
		}
		
		public void setSeigniorTotal(int total) {
			seigniorTotal = total;
		}
		
		public int getSeigniorTotal() {
			return seigniorTotal;
		}
		
		public void setCivilianTotal(int total) {
			civilianTotal = total;
		}
		
		public int getCivilianTotal() {
			return civilianTotal;
		}

		public void setPhotos(List<ManorPhoto> photos) { 
			this.photos = photos;
		}

		public List<ManorPhoto> getPhotos() {
			return photos;
		}

	}

	Context context;
	private List<LastDynamicItem> items;
	private LayoutInflater inflater;

	public LigeanceLastDynamicAdapter(Context context,
			List<LastDynamicItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getLastDynamicItem(position);
	}

	public LastDynamicItem getLastDynamicItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LastDynamicHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.widget_list_item_ligeance_dynamiclast, parent,
					false);
			holder = new LastDynamicHolder();
			assert convertView != null;
			holder.identityText = (TextView) convertView
					.findViewById(R.id.ligeance_dynamic_last_item_identity);
			holder.countText = (TextView) convertView
					.findViewById(R.id.ligeance_dynamic_last_item_identity_count);
			holder.photoGrid = (NoScrollGridView) convertView
					.findViewById(R.id.ligeance_dynamic_last_item_photos);
			convertView.setTag(holder);
		} else {
			holder = (LastDynamicHolder) convertView.getTag();
		}

		LastDynamicItem item = getLastDynamicItem(position);
		bindIdentity(holder, item);
		bindPhotos(holder, item);

		return convertView;
	}

	private void bindIdentity(LastDynamicHolder holder, LastDynamicItem item) {
		final int role;
		final int icon;
		int count = 0;
		// role 1 is the seignior (owner) of the ligeance
		if (item.getRole() == 1) {
			role = R.string.ligeance_dynamiclast_text_myligeance;
			icon = R.drawable.ligeance_logo_seignior;
			count = item.getSeigniorTotal();
		} else {
			role = R.string.ligeance_dynamiclast_text_myphoto;
			icon = R.drawable.ligeance_logo_civilian;
			count = item.getCivilianTotal();
		}

		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// intrinsic size first; without them the icon would have zero size.
		Drawable roleDrawable = context.getResources().getDrawable(icon);
		roleDrawable.setBounds(0, 0, roleDrawable.getIntrinsicWidth(),
				roleDrawable.getIntrinsicHeight());
		holder.identityText
				.setCompoundDrawables(roleDrawable, null, null, null);
		holder.identityText.setText(role);

		String text = String.format(
				context.getString(R.string.ligeance_dynamiclast_text_ligeancetotal), count);
		// After the total is set, the heading's parent, which must be a LinearLayout, gets a new
		// listener bound to this row's item, so a recycled row opens the list for its current
		// item.
		holder.countText.setText(text);
		((LinearLayout) holder.identityText.getParent())
				.setOnClickListener(new LigeanceListClickListener(this, item));
	}
	
	private void bindPhotos(LastDynamicHolder holder, LastDynamicItem item) {
		final List<ManorPhoto> photos = item.getPhotos();
		// A null or empty photo list clears the grid's adapter, so a recycled row shows no photos
		// from a previous item.
		if (photos == null || photos.size() <= 0) {
			holder.photoGrid.setAdapter(null);
			return;
		}

		// A new adapter on each bind prepends the count tile, so 2 photos give a grid of 3 cells.
		LastDynamicPhotoAdapter adapter = new LastDynamicPhotoAdapter(context,
				photos);
		// The parent item is set before the grid gets the adapter, because the grid may draw
		// position 0, which reads the item, as soon as the adapter is attached.
		adapter.setParentItem(item);
		holder.photoGrid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	static class LastDynamicHolder {
		TextView identityText;
		TextView countText;
		NoScrollGridView photoGrid;
	}

}
