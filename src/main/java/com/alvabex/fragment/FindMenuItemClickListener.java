/*
 * Reacts to a click in FindFragment's search menu by closing that menu when it exists and then
 * starting the global search activity from the fragment's host activity.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.NewGloabalSearchActivity;

/**
 * 搜索菜单点击: 关闭菜单, 打开全局搜索.
 */
class FindMenuItemClickListener implements AdapterView.OnItemClickListener {

    final FindFragment fragment;

    FindMenuItemClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // searchMenu may be null, so the dismiss is guarded. The search opens either way, and
        // since position and id are ignored, every item does the same thing.
        if (fragment.searchMenu != null) {
            fragment.searchMenu.dismiss();
        }
        NewGloabalSearchActivity.start(fragment.getActivity());
    }
}
