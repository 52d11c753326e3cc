/*
 * Pages a ViewPager over a list of already built View objects instead of creating pages on demand.
 * instantiateItem attaches the stored view to the pager and destroyItem detaches it.
 * getItemPosition maps a view back to its index, so calling setViews with notify set drops pages
 * that are no longer in the list.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 分页标签的 ViewPager：每页一个现成的 View（TabBaseView）
 */
public class MyViewpagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<View> views = new ArrayList<View>();

	public MyViewpagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置各页；notify 为 true 时刷新 ViewPager
	 */
	public void setViews(ArrayList<View> views, boolean notify) {
		this.views = views;
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Same as setViews.
	 */
	public void setData(ArrayList<View> views, boolean notify) {
		setViews(views, notify);
	}

	public View getView(int position) {
		return views.get(position);
	}

	public View getPageView(int position) {
		return getView(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * A view missing from the current list reports POSITION_NONE, which makes the pager remove it
	 * after notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = views.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// Skips re-adding a view that is still attached to this container, because Android refuses
		// to add a view that already has a parent.
		if (view.getParent() != container) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the View returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}
}
