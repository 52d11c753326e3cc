/*
 * Feeds manor groups into rows that are themselves MyLigeanceView instances. Each row fills itself
 * through bind(), which gets its position, the item, this adapter as its selection and page
 * callback, and the two arrow drawables. onSelect keeps selection single by clearing every item
 * before setting one, then redraws all rows. getPage creates one Page per group position on first
 * request and keeps it for the adapter's lifetime, so paging state outlives row recycling.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvabex.common.base.Page;
import com.alvabex.view.FindLigeanceView;
import com.alvabex.view.MyLigeanceView;
import com.alvabex.widget.NoScrollGridView;
import com.brividor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LigeanceListAdapter extends BaseAdapter implements MyLigeanceView.OnLigeanceSelectListener {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Both arrows are loaded once in the constructor and shared by every row.
	 */
	private Drawable arrowRight;
	private Drawable arrowDown;
	
	/**
	 * Keyed by group position, not by item, so a position keeps its Page even if the item list
	 * changes.
	 */
	private Map<Integer, Page> pages = new HashMap<Integer, Page>();
	
	private List<FindLigeanceView.ManorItem> items;
	
	public LigeanceListAdapter(Context context, List<FindLigeanceView.ManorItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.arrowRight = context.getResources().getDrawable(R.drawable.ligeance_arrow_right);
		this.arrowDown = context.getResources().getDrawable(R.drawable.ligeance_arrow_down);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public FindLigeanceView.ManorItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class LigeanceViewHolder {
		public TextView cityText;
		public NoScrollGridView list;
		public TextView loadMoreText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and bind() below refills all of its content.
		MyLigeanceView ligeanceView = (MyLigeanceView) convertView;
		if (ligeanceView == null) {
			ligeanceView = (MyLigeanceView) inflater.inflate(R.layout.widget_list_item_ligeance, parent, false);
			LigeanceViewHolder holder = new LigeanceViewHolder();
			assert ligeanceView != null;
			holder.cityText = (TextView) ligeanceView.findViewById(R.id.ligeance_city);
			holder.list = (NoScrollGridView) ligeanceView.findViewById(R.id.ligeance_list);
			holder.loadMoreText = (TextView) ligeanceView.findViewById(R.id.ligeance_loadermore);
			ligeanceView.setTag(holder);
		}
		
		ligeanceView.bind(position, getItemAt(position), this, arrowRight, arrowDown);
		
		return ligeanceView;
	}

	@Override
	public void onSelect(int groupPosition, boolean selected) {
		for( FindLigeanceView.ManorItem item : items ) {
			item.setSelected(false);
		}
		getItemAt(groupPosition).setSelected(selected);
		notifyDataSetChanged();
	}
	
	@Override
	public Page getPage(int groupPosition) {
		Page page = pages.get(groupPosition);
		if( page == null ) {
			page = new Page();
			pages.put(groupPosition, page);
		}
		return page;
	}

}
