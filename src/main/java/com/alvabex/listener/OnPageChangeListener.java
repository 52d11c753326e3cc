/*
 * Callbacks for scroll progress, the newly selected page index, and changes of scroll state in a
 * paged view.
 */
package com.alvabex.listener;

/**
 * 标签页切换的回调，由自定义的 ViewPager 控件（AlvaBexViewpager、MyViewpager、NewGPSViewpager）转发。
 */
public interface OnPageChangeListener {

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
