/*
 * Footer of a nearby list that loads a few nearby photos. The constructor fixes the page size at
 * PHOTO_COUNT (4), and onFinishInflate looks up the photo views. Setting the load listener starts
 * a NearbyLoadTask with a NearbyPhotosCallback, so each call to the setter starts another load.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvabex.common.base.Page;
import com.brividor.R;

/**
 * 附近的人列表底部：附近的几张照片
 */
public class LigeanceNearbyFooterView extends LinearLayout {

	/** 照片格子数，一次取这么多张 */
	private static final int PHOTO_COUNT = 4;

	Page page;
	View photoLayout;
	ViewGroup photoContainer;
	private OnFooterLoadListener loadListener;

	public interface OnFooterLoadListener {
		void onLoadEnd();
	}

	public LigeanceNearbyFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The page is made in the constructor, so it exists before any load can start.
		page = new Page();
		page.size = PHOTO_COUNT;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		photoLayout = findViewById(R.id.nearby_photo_layout);
		photoContainer = (ViewGroup) findViewById(R.id.ligeance_item_nearby_photos);
	}

	/**
	 * 设置监听并加载附近的照片
	 */
	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		this.loadListener = listener;
		new NearbyLoadTask(this, new NearbyPhotosCallback(this, getContext())).execute();
	}
}
