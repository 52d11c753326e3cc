/*
 * Forwards ViewPager page events to the owning AlvaBexViewpager; each callback goes on to the
 * pager's dataSource only when it is non-null, so with no dataSource set those events are dropped.
 */
package com.alvabex.view;

import android.support.v4.view.ViewPager;

class AlvaBexViewpagerPageListener implements ViewPager.OnPageChangeListener {
    final AlvaBexViewpager pagerView;
    
    AlvaBexViewpagerPageListener(AlvaBexViewpager viewpager) {
        pagerView = viewpager;
    }
    
    @Override
    public void onPageSelected(int pos) {
        // The tab indicator moves before dataSource hears of the selection, and it moves even when
        // no dataSource is set.
        pagerView.setTabCurrentItem(pos);
        if (pagerView.dataSource != null) {
            pagerView.dataSource.onPageSelected(pos);
        }
    }
    
    @Override
    public void onPageScrolled(int pos, float offset, int offsetPixel) {
        if (pagerView.dataSource != null) {
            pagerView.dataSource.onPageScrolled(pos, offset, offsetPixel);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pagerView.dataSource != null) {
            pagerView.dataSource.onPageScrollStateChanged(state);
        }
    }
}
