/*
 * Page-change listener for MyViewpager that keeps its tab in step with the selected page and
 * passes all three ViewPager callbacks on to the pager's listener field.
 */
package com.alvabex.view;

import android.support.v4.view.ViewPager;

class MyViewpagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyViewpager viewPager;

    MyViewpagerPageChangeListener(MyViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageSelected(final int position) {
        // The tab moves before the outside listener runs, so that listener already sees the tab at
        // position.
        viewPager.setTabCurrentItem(position);
        // listener may be null, and every call through it is guarded, so an unset listener only
        // means nothing is passed on.
        if (viewPager.listener != null) {
            viewPager.listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (viewPager.listener != null) {
            viewPager.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        if (viewPager.listener != null) {
            viewPager.listener.onPageScrollStateChanged(state);
        }
    }
}
