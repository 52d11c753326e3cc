/*
 * On page selection, looks up the tab view with the page's index in the fragment's tabViews and
 * hands it, with the index, to onPagerPageSelected, passing false as the third argument.
 */
package com.alvabex.fragment;

import android.view.View;

import com.alvabex.listener.OnPageChangeListener;

class TabPageChangeListener implements OnPageChangeListener {

    final TabBaceFragment owner;

    TabPageChangeListener(TabBaceFragment owner){
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {

        // An index outside tabViews would throw here, so the list must cover every page.
        View tabView = (View) owner.tabViews.get(position);
        owner.onPagerPageSelected(tabView, position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
