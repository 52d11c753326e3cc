/*
 * Reacts to a click in NearbyFragment's popup list by closing that popup when it exists and then
 * starting the global search activity from the fragment's host activity.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.NewGloabalSearchActivity;

/**
 * 搜索菜单点击: 关闭菜单, 打开全局搜索.
 */
class NearbyItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyFragment fragment;

    NearbyItemClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // popupMenu may be null, so the dismiss is guarded. The search opens either way, and since
        // position and id are ignored, every item does the same thing.
        if (fragment.popupMenu != null) {
            fragment.popupMenu.dismiss();
        }
        NewGloabalSearchActivity.start(fragment.getActivity());
    }
}
