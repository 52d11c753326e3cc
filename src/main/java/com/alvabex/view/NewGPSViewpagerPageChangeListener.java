/*
 * Page-change listener for NewGPSViewpager. When a page is selected it moves the pager's tab to
 * the new position. It passes selection, scroll and scroll-state events on to the pager's listener
 * field when that field is set.
 */
package com.alvabex.view;

import android.support.v4.view.ViewPager;

class NewGPSViewpagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewGPSViewpager newGPSViewpager;

    NewGPSViewpagerPageChangeListener(NewGPSViewpager newGPSViewpager) {
        this.newGPSViewpager = newGPSViewpager;
    }

    @Override
    public void onPageSelected(final int position) {
        // The tab moves first, before any outside listener reacts to the same position.
        newGPSViewpager.setTabCurrentItem(position);
        if (newGPSViewpager.listener != null) {
            newGPSViewpager.listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Scroll events are only passed on and change no tab state.
        if (newGPSViewpager.listener != null) {
            newGPSViewpager.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        if (newGPSViewpager.listener != null) {
            newGPSViewpager.listener.onPageScrollStateChanged(state);
        }
    }
}
