/*
 * Forwards page selections from the pager to an AlvaBexTabBaceFragment, passing the selected tab
 * view from its tabViews list with first set to false; scroll callbacks are ignored.
 */
package com.alvabex.fragment;

import android.view.View;

import com.alvabex.listener.OnPageChangeListener;

class FragmentPageChangeListener implements OnPageChangeListener {

    final AlvaBexTabBaceFragment fragment;

    FragmentPageChangeListener(AlvaBexTabBaceFragment topoChangeListener) {
        fragment = topoChangeListener;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int selectedPage) {
        // selectedPage must be a valid index into tabViews.
        View provider = ((AlvaBexTabBaceFragment)fragment).tabViews.get(selectedPage);
        fragment.onPageSelected(provider, selectedPage, false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
