/*
 * Base for layouts that build one clickable row per pair of text and icon resources through
 * createItemView. A tap is reported to onItemClicked as that row's text resource id.
 */
package com.alvabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class IconAndTextListLayout extends LinearLayout implements View.OnClickListener {
    
    private static final String LOG_TAG = "IconAndTextListLaout";
	
	public abstract void onItemClicked(int id);
	public abstract View createItemView(int resId, int iconId);

	public IconAndTextListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void addItems(int[] resIds, int[] iconIds) {
		// The loop counts by resIds, so iconIds needs at least as many entries; any extra icons
		// are ignored.
		int size = resIds.length;
		for(int index = 0; index < size; index++) {
			int resId = resIds[index];
			int iconId = iconIds[index];
			
			View itemView = createItemView(resId, iconId);
			itemView.setTag(Integer.valueOf(resId));
			
			itemView.setOnClickListener(this);
			this.addView(itemView);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		Integer labelId = (Integer)v.getTag();
		// A view that has no tag is skipped.
		if (labelId != null) {
		    onItemClicked(labelId.intValue());
		}
	}
	
}
