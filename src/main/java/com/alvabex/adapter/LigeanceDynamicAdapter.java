/*
 * Backs a list of photo-set posts, each a DynamicItem pairing a PhotoSet with its ManorUser. Row
 * layout and binding live in LigeanceDynamicItemView. A new row is inflated and initialised once,
 * and every bind passes the item to setDynamicItemValue.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.view.LigeanceDynamicItemView;
import com.brividor.R;

import java.util.List;

public class LigeanceDynamicAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = "LigeanceDynamicAdapter";
	private Context context;
	private List<DynamicItem> items;

	/**
	 * 动态项类
	 */
	public static class DynamicItem {
		public PhotoSet photoSet;
		public ManorUser user;

		public DynamicItem(PhotoSet photoSet, ManorUser user) {
			this.photoSet = photoSet;
			this.user = user;
		}
	}

    public LigeanceDynamicAdapter(Context context, List<DynamicItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDynamicItem(position);
    }

    public DynamicItem getDynamicItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast directly, so the layout's root must be a
        // LigeanceDynamicItemView.
        LigeanceDynamicItemView itemView = (LigeanceDynamicItemView) convertView;
        if (itemView == null) {
            itemView = (LigeanceDynamicItemView) View.inflate(context, R.layout.widget_list_item_ligeancedynamic, null);
            assert itemView != null;
            // initViews runs only after a fresh inflation; recycled views keep the children they
            // already looked up.
            itemView.initViews();
        }
        itemView.setDynamicItemValue(getDynamicItem(position));
        return itemView;
    }
}
