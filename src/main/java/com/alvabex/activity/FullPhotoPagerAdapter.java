/*
 * Supplies one pager page per URL. Each page is inflated, given its own zoom listener on the
 * image, and starts loading its image with its own progress bar. It is then added to the container
 * and returned as the page key.
 */
package com.alvabex.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvabex.util.ImageLoader;
import com.brividor.R;

/**
 * 全屏照片的每一页
 */
class FullPhotoPagerAdapter extends PagerAdapter {

	final PhotoActivity activity;
	final String[] urls;

	FullPhotoPagerAdapter(PhotoActivity activity, String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity decides the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = View.inflate(activity, R.layout.item_pager_image, null);
		ImageView imageView = (ImageView) page.findViewById(R.id.image);
		ProgressBar loading = (ProgressBar) page.findViewById(R.id.loading);
		// A new listener per page keeps each photo's zoom and pan state separate.
		imageView.setOnTouchListener(new PhotoZoomListener(activity, imageView));
		ImageLoader.display(urls[position], imageView, loading);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
